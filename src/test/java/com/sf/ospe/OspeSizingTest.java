/*
 * Runs the sample sizing jobs: init loads configuration, logging and static tables and builds the
 * rpm and reduced-moment lookups that every updateLists call here shares. Each sample enters its
 * motions like the motion panel and computes the drive lists; the table models then list rows and
 * set the selection in the project, in that order. Other tests call init, sampleA, addMotion and
 * listed directly.
 */
package com.sf.ospe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.ui.OspeDriveAndGuideTableModel;
import com.sf.ospe.ui.OspeMotorAndGearTableModel;
import com.sf.ospe.util.OspeLog;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sample runs of the sizing jobs, from the inputs through updateLists and the result tables.
 */
public class OspeSizingTest {

	private static OspeRPM rpm;
	private static OspeReducedMoments rm;

	@BeforeClass
	public static void init() {
		OspeConfig.init();
		OspeLog.setup();
		OspeStaticData.init();
		rpm = new OspeRPM();
		rm = new OspeReducedMoments();
	}

	/** Enters a motion as the motion panel does: it starts where the previous one ends. */
	public static void addMotion(OspeProjectData p, int row, double sTo, double t, double pause) {
		OspeMotionInputs motions = p.getMotionInputs();
		if (row == motions.size()) {
			motions.add(p.getLoadInputArray()[0]);
		}
		OspeMotionInput m = motions.get(row);
		m.setSTo(sTo);
		// Each motion starts where the previous one ends, the first at 0; the distance is signed,
		// so 500 to 0 gives -500.
		m.setSFrom(row == 0 ? 0.0 : motions.get(row - 1).getSTo());
		m.setS(m.getSTo() - m.getSFrom());
		m.setT(t);
		m.setPause(pause);
		// A motion that cannot be computed fails the test at once.
		assertTrue(m.calcMissingValues());
	}

	/** Sample run A: carriage, horizontal, top; 10 kg at l_z 50; 500 mm there and back. */
	public static OspeProjectData sampleA(String region) {
		OspeProjectData p = new OspeProjectData(region);
		p.getMainSelection().setStrokeLength(500);
		p.getLoadInputArray()[0].setMass(10);
		p.getLoadInputArray()[0].setPMassZ(50);
		addMotion(p, 0, 500, 1.5, 0.5);
		addMotion(p, 1, 0, 1.5, 0.5);
		assertTrue(p.getMotionInputs().isValid());
		// The lists are computed only after the cycle has been checked valid.
		p.updateLists(rpm, rm);
		return p;
	}

	/** The rows the drive and guide tab lists, with the first one selected. */
	public static List<OspeDriveAndGuide> listed(OspeProjectData p) {
		OspeDriveAndGuideTableModel model = new OspeDriveAndGuideTableModel();
		model.updateFromProject(p);
		List<OspeDriveAndGuide> rows = new ArrayList<OspeDriveAndGuide>();
		for (int i = 0; i < model.getRowCount(); i++) {
			// Selecting a row in the model writes it into the project's drive and guide list,
			// where getSelected reads it back.
			model.setSelected(i);
			rows.add(p.getDriveAndGuideList().getSelected());
		}
		// Row 0 is selected again, so callers find the first row selected.
		model.setSelected(0);
		return rows;
	}

	static List<String> names(List<OspeDriveAndGuide> rows) {
		List<String> names = new ArrayList<String>();
		for (OspeDriveAndGuide dg : rows) {
			names.add(dg.toString());
		}
		return names;
	}

	@Test
	public void sampleAListsBeltScrewAndGuidedDrivesInBothRegions() {
		for (String region : new String[] { "1", "2" }) {
			List<OspeDriveAndGuide> rows = listed(sampleA(region));
			boolean belt = false, screw = false, guided = false;
			for (OspeDriveAndGuide dg : rows) {
				belt |= dg.getDrive().getType() == OspeDrive.TYPE_BELT;
				screw |= dg.getDrive().getType() == OspeDrive.TYPE_SCREW;
				guided |= dg.getGuide() != null;
				// Sum of loads and drive moment load are fractions, above 0 and at most 1, for
				// every listed row.
				assertTrue(dg.getSumOfLoads() > 0 && dg.getSumOfLoads() <= 1);
				assertTrue(dg.getAntriebsMoment() > 0 && dg.getAntriebsMoment() <= 1);
			}
			assertTrue(region, belt && screw && guided);
		}
	}

	@Test
	public void beltFilterMovesAHiddenScrewSelectionAndFindsDisplayedRows() {
		OspeProjectData p = sampleA("2");
		OspeDriveAndGuideTableModel model = new OspeDriveAndGuideTableModel();
		model.updateFromProject(p);
		int screw = 0;
		// Index of the first screw row in the model.
		while (model.getDriveAndGuide(screw).getDrive().getType() != OspeDrive.TYPE_SCREW) {
			screw++;
		}
		model.setSelected(screw);
		// Filtering to belts hides the selected screw row, and the selection moves to the first
		// shown row.
		model.filterByType(OspeDrive.TYPE_BELT);
		assertEquals(model.getDriveAndGuide(0), p.getDriveAndGuideList().getSelected());
		for (int row = 0; row < model.getRowCount(); row++) {
			String name = model.getDriveAndGuide(row).getDrive().getName();
			// find maps each shown combination back to a row holding the same drive.
			assertEquals(name, model.getDriveAndGuide(model.find(model.getDriveAndGuide(row))).getDrive().getName());
		}
	}

	@Test
	public void regionsListDifferentDrives() {
		List<String> eu = names(listed(sampleA("1")));
		List<String> us = names(listed(sampleA("2")));
		assertNotEquals(eu, us);
		// HMRB08 is listed only in region 1 and ODS-120B-20 only in region 2.
		assertTrue(eu.contains("Drive/Guide: (HMRB08, -)") && !us.contains("Drive/Guide: (HMRB08, -)"));
		assertTrue(us.contains("Drive/Guide: (ODS-120B-20, -)") && !eu.contains("Drive/Guide: (ODS-120B-20, -)"));
	}

	@Test
	public void sampleAFirstDriveOffersServoStepperAndGearedMotors() {
		OspeProjectData p = sampleA("2");
		listed(p);
		OspeMotorAndGearTableModel model = new OspeMotorAndGearTableModel();
		model.updateFromProject(p);
		model.update(p);
		boolean servo = false, stepper = false, geared = false;
		for (int i = 0; i < model.getRowCount(); i++) {
			OspeMotorAndGear mg = model.getMotorAndGear(i);
			assertTrue(mg.isValid() && mg.isAvailable());
			servo |= mg.getGear() == null && mg.getMotor().getType() == OspeMotor.TYPE_SERVO;
			stepper |= mg.getGear() == null && mg.getMotor().getType() == OspeMotor.TYPE_STEP;
			geared |= mg.getGear() != null && mg.getMotor().getType() != OspeMotor.TYPE_NONE;
			// Every offered combination stays within torque loads of 1 and an inertia ratio of 10.
			assertTrue(mg.getMaxTorqueLoad() <= 1 && mg.getAvgTorqueLoad() <= 1 && mg.getTraegheitsVerhaeltnis() <= 10);
		}
		assertTrue(servo && stepper && geared);
		assertEquals(model.getMotorAndGear(0), p.getMotorAndGearList().getSelected());
	}

	/** Sample run B with motions of the given time: rod, horizontal, mount type 2; 5 kg at l_x 50. */
	private static OspeProjectData sampleB(double t) {
		OspeProjectData p = new OspeProjectData("2");
		p.getMainSelection().setLoadType(OspeDrive.LOAD_TYPE_ROD);
		p.getMainSelection().setMountType(2);
		p.getMainSelection().setStrokeLength(300);
		p.getLoadInputArray()[0].setMass(5);
		p.getLoadInputArray()[0].setPMassX(50);
		// No pause; the motion time t is the value these tests vary.
		addMotion(p, 0, 300, t, 0);
		addMotion(p, 1, 0, t, 0);
		p.updateLists(rpm, rm);
		return p;
	}

	@Test
	public void sampleBRodListsEthWithLifetimeAndSafetyAndSbrDrive() {
		OspeProjectData p = sampleB(1);
		boolean eth = false, sbr = false;
		for (OspeDriveAndGuide dg : listed(p)) {
			if (dg.getDrive().getName().startsWith("ETH")) {
				eth = true;
				assertFalse(dg.getSpindelLebensdauerAsString().trim().equals("-"));
				// 600 mm/s is rounded up to the 750 mm/s row of the safety distance table
				assertEquals(OspeStaticData.sicherheitsweg.getSicherheitsweg(dg.getDrive().getName(), 0.75),
						dg.getSafetyLength(p.getMotionInputs()), 1e-9);
				assertTrue(dg.getSafetyLength(p.getMotionInputs()) > 0);
			}
			sbr |= dg.getDrive().getName().matches("OSP-E\\d+SBR.*");
		}
		assertTrue(eth && sbr);
	}

	@Test
	public void rodDriveTravelMomentDoesNotDependOnAcceleration() {
		List<OspeDriveAndGuide> slow = listed(sampleB(2));
		int rods = 0;
		for (OspeDriveAndGuide fast : listed(sampleB(1))) {
			// Rod screw drives, such as SBR and STR names.
			if (fast.getDrive().getName().matches("OSP-E\\d+S.R.*")) {
				// The same combination from the 2 s run, found by its text.
				OspeDriveAndGuide same = slow.get(names(slow).indexOf(fast.toString()));
				assertEquals(same.getVerfahrDrehmoment(), fast.getVerfahrDrehmoment(), 1e-9);
				// Halving the time raises the peak moment but leaves the travel moment as it is.
				assertTrue(fast.getMaxDrehmoment() > same.getMaxDrehmoment());
				rods++;
			}
		}
		assertTrue(rods > 0);
	}

	@Test
	public void driveMomentLoadIsTheWorstMotionInEitherOrder() {
		OspeProjectData fastFirst = new OspeProjectData("2");
		OspeProjectData fastLast = new OspeProjectData("2");
		for (OspeProjectData p : new OspeProjectData[] { fastFirst, fastLast }) {
			p.getMainSelection().setStrokeLength(500);
			p.getLoadInputArray()[0].setMass(10);
			// The same two motions, fast at 0.8 s and slow at 3 s, in swapped order.
			addMotion(p, 0, 500, p == fastFirst ? 0.8 : 3, 0.5);
			addMotion(p, 1, 0, p == fastFirst ? 3 : 0.8, 0.5);
			p.updateLists(rpm, rm);
		}
		List<OspeDriveAndGuide> last = listed(fastLast);
		for (OspeDriveAndGuide first : listed(fastFirst)) {
			OspeDriveAndGuide same = last.get(names(last).indexOf(first.toString()));
			// The drive moment load must not depend on which motion comes first.
			assertEquals(first.toString(), same.getAntriebsMoment(), first.getAntriebsMoment(), 1e-9);
		}
	}

	@Test
	public void sampleCExtensionListsBvDrive() {
		OspeProjectData p = new OspeProjectData("2");
		p.getMainSelection().setLoadType(OspeDrive.LOAD_TYPE_OTHER);
		p.getMainSelection().setDrivePosition(OspeMainSelectionInput.POS_VERTICAL);
		p.getMainSelection().setStrokeLength(400);
		p.getLoadInputArray()[0].setMass(3);
		// 3 kg moved 400 mm up and back, 1 s each way, with the drive vertical.
		addMotion(p, 0, 400, 1, 0);
		addMotion(p, 1, 0, 1, 0);
		p.updateLists(rpm, rm);
		List<OspeDriveAndGuide> rows = listed(p);
		assertFalse(rows.isEmpty());
		for (OspeDriveAndGuide dg : rows) {
			// Every listed drive has a name of the form OSP-E, a size, then BV.
			assertTrue(dg.getDrive().getName().matches("OSP-E\\d+BV.*"));
		}
	}
}

/*
 * Builds drives and guides from semicolon-separated rows in the layout of the data tables and
 * checks what the constructors derive from the name alone, how the maximum moment follows three
 * rpm bands, which guides a drive may combine with, and the moment that guide friction puts on the
 * drive.
 */
package com.sf.ospe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Drive types from their names, and which guides combine with which drives.
 */
public class OspeDriveRulesTest {

	/** A drive row of the tables: the name, three text fields, 33 values and the region. */
	static OspeDrive drive(String name, double load, String maxMomByRpm) {
		// Fields 5 to 9 carry the load with a decimal comma as in the tables, 2.5 becoming 2,5;
		// fields 10 to 34 are 1; maxMomByRpm supplies the last three values and 12 the region.
		StringBuilder line = new StringBuilder(name + ";25;x;x");
		for (int field = 5; field <= 34; field++) {
			line.append(';').append(field <= 9 ? String.valueOf(load).replace('.', ',') : "1");
		}
		return new OspeDrive(line + ";" + maxMomByRpm + ";12");
	}

	static OspeGuide guide(String name, String type, double load) {
		// Same scheme for a guide: name, series, a code and the guide type, then fields 5 to 9
		// with the load, 10 to 37 with 1, and the region.
		StringBuilder line = new StringBuilder(name + ";series;0001;" + type);
		for (int field = 5; field <= 37; field++) {
			line.append(';').append(field <= 9 ? String.valueOf(load).replace('.', ',') : "1");
		}
		return new OspeGuide(line + ";12");
	}

	private static void assertKind(String name, int type, int loadType, boolean integrated) {
		OspeDrive d = drive(name, 1, "0;0;0");
		assertEquals(name, type, d.getType());
		assertEquals(name, loadType, d.getLoadType());
		assertEquals(name, integrated, d.isIntegratedGuide());
		// An external guide is expected only for carriage drives without an integrated guide.
		assertEquals(name, loadType == OspeDrive.LOAD_TYPE_CARRIAGE && !integrated, d.externalGuidePossible());
	}

	@Test
	public void namesGiveTypeLoadTypeAndIntegratedGuide() {
		assertKind("OSP-E25B", OspeDrive.TYPE_BELT, OspeDrive.LOAD_TYPE_CARRIAGE, false);
		assertKind("OSP-E32SB", OspeDrive.TYPE_SCREW, OspeDrive.LOAD_TYPE_CARRIAGE, false);
		assertKind("OSP-E25BHD", OspeDrive.TYPE_BELT, OspeDrive.LOAD_TYPE_CARRIAGE, true);
		assertKind("OSP-E32BH2", OspeDrive.TYPE_BELT, OspeDrive.LOAD_TYPE_CARRIAGE, true);
		assertKind("OSP-E25BV", OspeDrive.TYPE_BELT, OspeDrive.LOAD_TYPE_OTHER, false);
		assertKind("OSP-E25SBR-5", OspeDrive.TYPE_SCREW, OspeDrive.LOAD_TYPE_ROD, false);
		assertKind("OSP-E32STR-4", OspeDrive.TYPE_SCREW, OspeDrive.LOAD_TYPE_ROD, false);
		assertKind("ODS-120B-20", OspeDrive.TYPE_BELT, OspeDrive.LOAD_TYPE_CARRIAGE, true);
		assertKind("ODS-120S-10", OspeDrive.TYPE_SCREW, OspeDrive.LOAD_TYPE_CARRIAGE, true);
		assertKind("HMRB08", OspeDrive.TYPE_BELT, OspeDrive.LOAD_TYPE_CARRIAGE, true);
		assertKind("HMRS11", OspeDrive.TYPE_SCREW, OspeDrive.LOAD_TYPE_CARRIAGE, true);
		assertKind("ETH032M10 Inline", OspeDrive.TYPE_SCREW, OspeDrive.LOAD_TYPE_ROD, true);
	}

	@Test
	public void maxMomentFollowsRpmBandsOnlyWhenAllThreeAreSet() {
		// With all three bands set, rpm 99, -100 and 300 fall into different bands: 4.0, 3.8 and
		// 3.5.
		OspeDrive banded = drive("OSP-E32SB", 1, "4;3,8;3,5");
		assertEquals(4.0, banded.getMaxMom(99), 1e-9);
		assertEquals(3.8, banded.getMaxMom(-100), 1e-9);
		assertEquals(3.5, banded.getMaxMom(300), 1e-9);
		// A zero band switches the bands off, and the 1.0 from the row's ordinary fields is
		// returned.
		assertEquals(1.0, drive("OSP-E32SB", 1, "4;0;3,5").getMaxMom(50), 1e-9);
	}

	@Test
	public void guidesCombineByTypeSizeNameAndCapacity() {
		OspeDrive belt = drive("OSP-E25B", 1, "0;0;0");
		OspeDrive screw = drive("OSP-E25SB", 1, "0;0;0");
		assertTrue(new OspeDriveAndGuide(belt, null).isValid());
		// A belt drive takes a roller guide of its size but neither a sliding nor a ball guide.
		assertTrue(new OspeDriveAndGuide(belt, guide("PS 25/35", "Rollenfuehrung", 2)).isValid());
		assertFalse(new OspeDriveAndGuide(belt, guide("PS 25/35", "Gleitführung", 2)).isValid());
		assertFalse(new OspeDriveAndGuide(belt, guide("HD 25", "Kugelumlaufführung", 2)).isValid());
		// The screw drive of the same size does take the ball guide; guides of another size, 32
		// against 25 or 25 against 32, are refused.
		assertTrue(new OspeDriveAndGuide(screw, guide("HD 25", "Kugelumlaufführung", 2)).isValid());
		assertFalse(new OspeDriveAndGuide(screw, guide("PL 32", "Rollenfuehrung", 2)).isValid());
		assertFalse(new OspeDriveAndGuide(drive("OSP-E32B", 1, "0;0;0"), guide("PL 25", "Rollenfuehrung", 2)).isValid());
		// names ending in B never take an SL guide
		assertFalse(new OspeDriveAndGuide(screw, guide("SL 25", "Gleitführung", 2)).isValid());
		assertTrue(new OspeDriveAndGuide(drive("OSP-E25ST", 1, "0;0;0"), guide("SL 25", "Gleitführung", 2)).isValid());
		// Same type and size, but a guide with capacity 1, equal to the drive's, is refused.
		assertFalse(new OspeDriveAndGuide(screw, guide("PL 25", "Rollenfuehrung", 1)).isValid());
	}

	@Test
	public void guideFrictionOnTheDriveTakesTheRailDistanceInMillimetres() {
		OspeDriveAndGuide dg = new OspeDriveAndGuide(drive("OSP-E25SB", 1, "0;0;0"), guide("PL 25", "Rollenfuehrung", 2));
		OspeLoadInput load = new OspeLoadInput(1);
		// 1 Nm over rails 1 mm apart with friction 1: 2000 N, plus the guide's 1 kg weight, on a 1 mm lever
		assertEquals(2.00981, dg.getMYCausedByGuideAllMotions(new OspeLoadData(1, 0, 0, 0, 0), new OspeMotionInputs(load), load,
				new OspeMainSelectionInput(), true, false), 1e-9);
	}
}

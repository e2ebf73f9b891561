/*
 * Builds a real OspeMainFrame on the event thread around a project from OspeSizingTest and drives
 * its panels by clicking buttons found by their text. Each test then checks the project object,
 * not only the widgets. The frame is kept in a field so @After can restore the UK locale, call
 * enableRestart and dispose it whether the test passed or failed. Static setup reuses
 * OspeProductOverviewTest.init for config, sizing data and pictures.
 */
package com.sf.ospe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.OspeController;
import com.sf.ospe.OspeMotorAndGear;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.OspeRPM;
import com.sf.ospe.OspeReducedMoments;
import com.sf.ospe.OspeRegion;
import com.sf.ospe.OspeSizingTest;
import com.sf.ospe.OspeZubehoer;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeTimeValuePair;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The input and result panels of a main window on sample run A keep the project's data and
 * selections while the user works in them.
 */
public class OspePanelsTest {

	/**
	 * The running test's frame; set by frame() and disposed in close.
	 */
	private OspeMainFrame frame;

	@BeforeClass
	public static void init() {
		OspeProductOverviewTest.init();
	}

	private OspeMainFrame frame(final OspeProjectData project) throws Exception {
		// invokeAndWait creates the frame on the event thread and assigns the field before frame()
		// returns. The region "2" accessory and controller tables match sampleA("2").
		SwingUtilities.invokeAndWait(() -> frame = new OspeMainFrame(project, new OspeRegion(), new OspeRPM(),
				new OspeReducedMoments(), new OspeZubehoer("2"), new OspeController("2")));
		return frame;
	}

	@After
	public void close() throws Exception {
		// The locale is global, and one test switches it to German, so it must be reset before the
		// next test builds its frame.
		OspeI18n.setLocale(Locale.UK);
		frame.enableRestart();
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/**
	 * Depth-first search that adds every descendant of the given type, nested ones included, to
	 * found and returns that same list.
	 */
	private static <T> List<T> all(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				all((Container) child, type, found);
			}
		}
		return found;
	}

	@Test
	public void languageSwitchKeepsTheMotorAndGearSelection() throws Exception {
		OspeProjectData p = OspeSizingTest.sampleA("2");
		frame(p);
		final JTable table = all(frame.motorAndGearPanel, JTable.class, new ArrayList<JTable>()).get(0);
		SwingUtilities.invokeAndWait(() -> {
			// componentShown(null) fills the panel as showing it would, and it must come before
			// the selection, since row 2 has to exist; both run on the event thread.
			frame.motorAndGearPanel.componentShown(null);
			table.setRowSelectionInterval(2, 2);
		});
		OspeMotorAndGear selected = p.getMotorAndGearList().getSelected();
		// Selecting the table row must set the same object as the project's selected motor and
		// gear.
		assertSame(((OspeMotorAndGearTableModel) table.getModel()).getMotorAndGear(2), selected);
		// The German item is found by its English text, which is valid only before the switch;
		// afterwards the same object must still be selected.
		SwingUtilities.invokeAndWait(OspeUiTest.findButton(frame.getJMenuBar(), "German")::doClick);
		assertSame(selected, p.getMotorAndGearList().getSelected());
	}

	@Test
	public void openingAndClickingKeepLoadsAndEachCaseKeepsItsExternalGuide() throws Exception {
		OspeProjectData p = OspeSizingTest.sampleA("2");
		// Mount type 1 and the second load case's external guide are set before the frame is
		// built, so opening the window must keep them.
		p.getMainSelection().setMountType(1);
		p.getLoadInputArray()[1].setUseExternalGuide(true);
		frame(p);
		// After clicking "Side", the first load keeps its mass of 10 from the sample and the
		// second case keeps its external guide.
		SwingUtilities.invokeAndWait(OspeUiTest.findButton(frame.mainSelectionPanel, "Side")::doClick);
		assertEquals(10, p.getLoadInputArray()[0].getMass(), 0);
		assertTrue(p.getLoadInputArray()[1].isUseExternalGuide());
		// Switching to case 2 and then case 3 must not carry case 2's external guide over to case
		// 3.
		SwingUtilities.invokeAndWait(frame.loadDataPanel.rbLoad2::doClick);
		SwingUtilities.invokeAndWait(frame.loadDataPanel.rbLoad3::doClick);
		assertTrue(p.getLoadInputArray()[1].isUseExternalGuide());
		assertFalse(p.getLoadInputArray()[2].isUseExternalGuide());
	}

	@Test
	public void profileShowsTheTimedMotionsAfterOneWithoutTime() throws Exception {
		// a motion to 500 mm, a new one there without a time yet, and one back to 0
		OspeProjectData p = new OspeProjectData("2");
		OspeSizingTest.addMotion(p, 0, 500, 1.5, 0.5);
		p.getMotionInputs().add(p.getLoadInputArray()[0]);
		p.getMotionInputs().get(1).setSFrom(500);
		p.getMotionInputs().get(1).setSTo(500);
		OspeSizingTest.addMotion(p, 2, 0, 1.5, 0.5);
		frame(p);
		// The "display" button opens the motion profile window, which is then found as a showing
		// OspeMovementProfil among all windows.
		SwingUtilities.invokeAndWait(OspeUiTest.findButton(frame.motionDataPanel, OspeI18n.get("display"))::doClick);
		OspeMovementProfil profil = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof OspeMovementProfil && w.isShowing()) {
				profil = (OspeMovementProfil) w;
			}
		}
		// wayList is private, so reflection reads the profile's points; the last point's time is
		// the length of the whole profile.
		Field way = OspeMovementProfil.class.getDeclaredField("wayList");
		way.setAccessible(true);
		List<?> points = (List<?>) way.get(profil);
		// both timed motions of 1.5 s with their 0.5 s pauses
		assertEquals(4.0, ((OspeTimeValuePair) points.get(points.size() - 1)).getTime(), 1e-6);
		SwingUtilities.invokeAndWait(profil::dispose);
	}

	@Test
	public void motorTypeWithoutRowsClearsTheBars() throws Exception {
		// On the sample's motor and gear panel, choosing the "None" motor type must zero every
		// progress bar and show "-" in at least one label.
		frame(OspeSizingTest.sampleA("2"));
		SwingUtilities.invokeAndWait(() -> frame.motorAndGearPanel.componentShown(null));
		SwingUtilities.invokeAndWait(OspeUiTest.findButton(frame.motorAndGearPanel, "None")::doClick);
		for (JProgressBar bar : all(frame.motorAndGearPanel, JProgressBar.class, new ArrayList<JProgressBar>())) {
			assertEquals(0, bar.getValue());
		}
		List<String> texts = new ArrayList<String>();
		for (JLabel label : all(frame.motorAndGearPanel, JLabel.class, new ArrayList<JLabel>())) {
			texts.add(label.getText());
		}
		assertTrue(texts.contains("-"));
	}
}

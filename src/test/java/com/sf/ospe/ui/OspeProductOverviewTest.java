/*
 * Builds a main frame around sampleA("2") and refreshes its product overview on the event thread.
 * It checks that the ordered stroke in the field and in the project is the recommended length,
 * that a stroke past the drive's maximum turns the label red and adds the explanation, and the ODS
 * recommended length. Its init is also the static setup of OspePanelsTest.
 */
package com.sf.ospe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.OspeController;
import com.sf.ospe.OspeDriveAndGuide;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.OspeRPM;
import com.sf.ospe.OspeReducedMoments;
import com.sf.ospe.OspeRegion;
import com.sf.ospe.OspeSizingTest;
import com.sf.ospe.OspeZubehoer;
import com.sf.ospe.io.OspeImageLoader;
import com.sf.ospe.util.OspeI18n;

import java.awt.Color;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The product overview orders the recommended length and marks an ordered stroke past the
 * drive's maximum.
 */
public class OspeProductOverviewTest {

	@BeforeClass
	public static void init() {
		// Config, log, UK locale and static data come from OspeUiTest.init, the sizing data from
		// OspeSizingTest.init, and the pictures are loaded last for the frame.
		OspeUiTest.init();
		OspeSizingTest.init();
		OspeI18n.setLocale(Locale.UK);
		OspeImageLoader.loadImages("./config/pictureMapping.cfg", "./config/images");
	}

	@Test
	public void orderedStrokeIsRecommendedLengthAndTooLongIsMarked() throws Exception {
		final OspeProjectData project = OspeSizingTest.sampleA("2");
		final OspeMainFrame[] frame = new OspeMainFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new OspeMainFrame(project, new OspeRegion(), new OspeRPM(),
				new OspeReducedMoments(), new OspeZubehoer("2"), new OspeController("2")));
		try {
			final OspeProductOverviewPanel overview = frame[0].productOverviewPanel;
			SwingUtilities.invokeAndWait(() -> {
				// updateData runs before updateLabels so the labels are computed from the
				// refreshed data.
				overview.updateData();
				overview.updateLabels();
			});
			// OSP-E25B: stroke 500 + 2 x 60 (its travel per revolution, at least 50)
			assertEquals("OSP-E25B", project.getDriveAndGuideList().getSelected().getDrive().getName());
			// The field and the project must both hold the same 620.
			assertEquals(620, overview.inputBestellhub.getDoubleValue(), 1e-9);
			assertEquals(620, project.getBestellhub(), 1e-9);
			assertFalse(overview.labelErklaerung.getText().contains(OspeI18n.get("max_stroke_exceeded")));

			SwingUtilities.invokeAndWait(() -> {
				// Only updateLabels runs after typing 3001, so the red label and the explanation
				// come from the typed stroke alone.
				overview.inputBestellhub.setDoubleValue(3001);
				overview.updateLabels();
			});
			assertEquals(Color.RED, overview.labelBestellhub.getForeground());
			assertTrue(overview.labelErklaerung.getText().contains(OspeI18n.get("max_stroke_exceeded")));

			// ODS drives add their additional length: 500 + 2 x 100 + 40
			for (OspeDriveAndGuide dg : OspeSizingTest.listed(project)) {
				if (dg.getDrive().getName().startsWith("ODS")) {
					assertEquals(740, dg.getRecommendedLength(500, project.getMotionInputs()), 1e-9);
				}
			}
		} finally {
			// The finally block disposes the frame even when an assertion fails, so no window is
			// left for later tests.
			frame[0].enableRestart();
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}
}

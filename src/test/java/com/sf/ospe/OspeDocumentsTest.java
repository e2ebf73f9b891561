/*
 * Builds sample run A the way the result tabs do, turns the technical data document and the bill
 * of materials into compact XML, checks for expected fragments and renders both to PDF in a
 * temporary folder. The last test writes the project file, reads it back and checks that read
 * returns null for files that are not projects. computedSampleA relies on the sizing setup that
 * init runs first.
 */
package com.sf.ospe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.ui.OspeMotorAndGearTableModel;
import com.sf.ospe.util.OspeI18n;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The documents of a computed project and their PDF, and the project file.
 */
public class OspeDocumentsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void init() {
		OspeSizingTest.init();
		// The asserted texts are the English ones, so the locale is fixed before any document is
		// built.
		OspeI18n.setLocale(Locale.UK);
	}

	/** Sample run A with the first drive and the first motor selected, as the result tabs do. */
	private static OspeProjectData computedSampleA() {
		OspeProjectData p = OspeSizingTest.sampleA("2");
		p.setCustomer("Test customer");
		p.setDescription("Pick and place axis");
		// Selects the first drive and guide row before the motor model is filled, in the order the
		// tabs use.
		OspeSizingTest.listed(p);
		// updateFromProject and then update fill the motor and gear list and leave its first row
		// selected, as OspeSizingTest also checks.
		OspeMotorAndGearTableModel model = new OspeMotorAndGearTableModel();
		model.updateFromProject(p);
		model.update(p);
		// The ordered stroke is the drive's recommended length for a 500 mm stroke and these
		// motions; the document passes it into the product code asserted below.
		p.setBestellhub(p.getDriveAndGuideList().getSelected().getRecommendedLength(500, p.getMotionInputs()));
		return p;
	}

	private static String xml(OspeDocument doc) {
		// Compact output puts no whitespace between elements, so neighbouring cells can be matched
		// as one string.
		return new XMLOutputter(Format.getCompactFormat()).outputString(doc);
	}

	private File pdf(OspeDocument doc) throws Exception {
		File pdf = new File(tmp.getRoot(), "doc.pdf");
		PDFTransformer.transform2PDF(doc, new File(OspeConfig.getTechDataStyleSheet()), pdf.getPath());
		byte[] bytes = Files.readAllBytes(pdf.toPath());
		// A real PDF: more than 1000 bytes and starting with the %PDF header; ISO-8859-1 maps each
		// byte to exactly one char.
		assertTrue(bytes.length > 1000);
		assertEquals("%PDF", new String(bytes, 0, 4, "ISO-8859-1"));
		return pdf;
	}

	@Test
	public void technicalDataHoldsInputsAndResultsAndBecomesPdf() throws Exception {
		OspeProjectData p = computedSampleA();
		String xml = xml(new OspeTechDataDoc(p, new OspeZubehoer("2")));
		assertTrue(xml.contains("<title>Technical data EL- Sizing</title>"));
		assertTrue(xml.contains("<value>Pick and place axis</value>"));
		assertTrue(xml.contains("<value>Carriage</value>"));
		assertTrue(xml.contains("<value>Belt drive OSP-E25B</value>"));
		assertTrue(xml.contains("<bold>OSP-E25B-<italic>0</italic>-00620-0M</bold>"));
		assertTrue(xml.contains("<value>Servo motor SMH82, 3.8 Nm, 3000 rpm</value>"));
		// the two motions: position 500 and back to 0 in 1.5 s
		assertTrue(xml.contains("<cell>500.0</cell><cell>500.0</cell><cell>1.500</cell>"));
		// The return motion ends at 0 and its length is negative.
		assertTrue(xml.contains("<cell>0.0</cell><cell>-500.0</cell><cell>1.500</cell>"));
		assertFalse(xml.contains("#"));
		pdf(new OspeTechDataDoc(p, new OspeZubehoer("2")));
	}

	@Test
	public void billOfMaterialsHoldsCodesAccessoriesAndAmplifierAndBecomesPdf() throws Exception {
		OspeProjectData p = computedSampleA();
		OspeStuecklisteDoc doc = new OspeStuecklisteDoc(p, new OspeZubehoer("2"), new OspeController("2"));
		String xml = xml(doc);
		assertTrue(xml.contains("<bold>OSP-E25B-<italic>0</italic>-00620-0M</bold>"));
		assertTrue(xml.contains("<bold>SMH82</bold><bold>30</bold><bold>38</bold><bold>M9</bold><italic>4</italic><italic>R</italic><italic>2</italic><bold>0</bold>"));
		assertTrue(xml.contains("<value>RS-K 2NC 5M</value>"));
		assertTrue(xml.contains("<bold>MOK55-</bold><italic>005</italic>"));
		assertTrue(xml.contains("<value>PS-24V-5A</value>"));
		// the amplifier code reads as in Controller.csv, the marked character in italics
		assertTrue(xml.contains("<bold>C3S025V2<italic>F</italic>10I10T10M00</bold>"));
		assertFalse(xml.contains("not found"));
		pdf(doc);
	}

	@Test
	public void projectFileKeepsInputsAndSelectionAndRejectsForeignFiles() throws Exception {
		OspeProjectData p = computedSampleA();
		File file = new File(tmp.getRoot(), "axis.elsi");
		// write reports success as true, and false when the target folder does not exist.
		assertTrue(p.write(file.getPath()));
		assertFalse(p.write(new File(tmp.getRoot(), "missing/axis.elsi").getPath()));
		OspeProjectData read = OspeProjectData.read(file.getPath());
		assertNotNull(read);
		assertEquals(500, read.getMainSelection().getStrokeLength(), 0);
		assertEquals(10, read.getLoadInputArray()[0].getMass(), 0);
		assertEquals(2, read.getMotionInputs().size());
		// A triangle over 0.5 m in 1.5 s gives 0.75 s per ramp, 0.667 m/s and 0.889 m/s²; the
		// minus marks the return and survives the round trip.
		assertEquals(-0.888889, read.getMotionInputs().get(1).getAMax(), 1e-6);
		assertEquals("Test customer", read.getCustomer());
		// The project name read back is the path of the file it came from.
		assertEquals(file.getPath(), read.getProjectName());
		assertEquals(p.getDriveAndGuideList().getSelected().toString(), read.getDriveAndGuideList().getSelected().toString());
		assertEquals(p.getMotorAndGearList().getSelected().toString(), read.getMotorAndGearList().getSelected().toString());

		// Plain text, a serialized object of another class and a missing file all make read return
		// null.
		File broken = new File(tmp.getRoot(), "broken.elsi");
		Files.write(broken.toPath(), "not a project".getBytes());
		assertNull(OspeProjectData.read(broken.getPath()));
		File foreign = new File(tmp.getRoot(), "foreign.elsi");
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new FileOutputStream(foreign))) {
			out.writeObject(new java.awt.Point(1, 2));
		}
		assertNull(OspeProjectData.read(foreign.getPath()));
		assertNull(OspeProjectData.read(new File(tmp.getRoot(), "missing.elsi").getPath()));
	}
}

/*
 * Tests the table-driven rules against the tables in config/. It covers which drive, gear and
 * motor combinations the mapping allows, which accessory row a drive and guide with an optional
 * motor and gear picks, the product codes that row yields, and which amplifier covers given
 * currents at a voltage. Tests that need altered tables copy config/ into a temporary folder,
 * point ospe.path at the copy and call OspeConfig.init again. The @After step clears the property
 * and re-reads the config, so later tests see the shipped tables again. main and java run the
 * table loading in a separate JVM so a test can check its exit status.
 */
package com.sf.ospe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.util.OspeLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that tie the tables together: motor and gear mapping, accessory rows and the
 * amplifier choice, read from the shipped tables.
 */
public class OspeTablesTest {

	/**
	 * Mapping for region "1", shared by every test in the class and built once in init after the
	 * config and the log are set up.
	 */
	private static OspeMapping mapping;

	@BeforeClass
	public static void init() {
		OspeConfig.init();
		OspeLog.setup();
		mapping = new OspeMapping("1");
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A copy of config/ with one table's text replaced (null removes it); returns its ospe.path. */
	private String configWith(String table, String text) throws IOException {
		// Each call gets a new folder under the rule's temporary folder, so one test can build
		// several altered copies without them clashing; the returned path is the folder that holds
		// config/, not config/ itself.
		File root = tmp.newFolder();
		File config = new File(root, "config");
		config.mkdir();
		// The relative path "config" makes the tests depend on running from the project root. Only
		// plain files at the top level are copied, and the named table is skipped so that it is
		// either rewritten below or left missing.
		for (File f : new File("config").listFiles()) {
			if (f.isFile() && !f.getName().equals(table)) {
				Files.copy(f.toPath(), new File(config, f.getName()).toPath());
			}
		}
		if (text != null) {
			// ISO-8859-1 matches table(), so text read there and written here keeps its bytes
			// unchanged.
			Files.write(new File(config, table).toPath(), text.getBytes("ISO-8859-1"));
		}
		return root.getPath();
	}

	private static String table(String name) throws IOException {
		// ISO-8859-1 maps each byte to one char, so any table text round-trips through configWith
		// without decoding errors.
		return new String(Files.readAllBytes(new File("config", name).toPath()), "ISO-8859-1");
	}

	@After
	public void backToConfig() {
		// Without clearing the property, OspeConfig.init would keep reading the last test's
		// temporary copy.
		System.clearProperty("ospe.path");
		OspeConfig.init();
	}

	/** Loads the motors and gears of region 1 as a project does; the tables come from ospe.path. */
	public static void main(String[] args) {
		// This is the child JVM's main class in missingMotorTableEndsTheProgramWithFailureStatus:
		// building the motor and gear list is the step that reads the motor tables from ospe.path.
		OspeConfig.init();
		OspeLog.setup();
		new OspeMotorAndGearList("1", new OspeMapping("1"));
	}

	/** Runs java with the tests' class path in the given folder, its output to out; returns its exit status. */
	public static int java(File dir, File out, String... args) throws Exception {
		// Uses the java executable of the running JVM and its class path, so the child sees the
		// same program and test classes; args follow, with JVM options first and then the main
		// class.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(args));
		// stderr is merged into stdout and both go to out; waitFor blocks until the child ends and
		// returns its exit status.
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(out).start().waitFor();
	}

	@Test
	public void missingMotorTableEndsTheProgramWithFailureStatus() throws Exception {
		// Servo.csv is left out of the copy, so the child running main must end with status 1; its
		// output goes to a throwaway temporary file.
		assertEquals(1, java(new File("."), tmp.newFile(), "-Dospe.path=" + configWith("Servo.csv", null), OspeTablesTest.class.getName()));
	}

	@Test
	public void blankLineBeforeMappingHeaderAndEmptyLastMomentAreRead() throws Exception {
		// The mapping table gets one empty line before its header and must still be read.
		System.setProperty("ospe.path", configWith("Zuordnung.csv", "\n" + table("Zuordnung.csv")));
		OspeConfig.init();
		assertTrue(new OspeMapping("1").combinationIsValid("OSP-E32B", null, SMH60));
		// the last row loses its last stroke value; the rows before it still cap the moment
		System.setProperty("ospe.path", configWith("Momente.csv", table("Momente.csv").trim().replaceAll(";[^;]*$", ";")));
		OspeConfig.init();
		assertEquals(1.7, new OspeReducedMoments().getReducedMoment("ETH032M10 Inline", 300, 0.6, 5), 1e-9);
	}

	/**
	 * Motor order strings; within each string only the leading word names a different motor, and
	 * the rest is the same in all three.
	 */
	private static final String SMH60 = "SMH60 30 13 X X 4 R 2 0";
	private static final String SMH82 = "SMH82 30 38 X X 4 R 2 0";
	private static final String MH105 = "MH105 30 90 X X 4 R 2 0";

	@Test
	public void mappingNeedsDriveGearAndMotorMarks() {
		// The three-argument form checks drive, gear and motor, where a null gear means no gear;
		// the two-argument form below checks a gear against a motor alone.
		assertTrue(mapping.combinationIsValid("OSP-E32B", null, SMH60));
		// marked 'y' for the drive: only with a gear, and only with a gear that takes the motor
		assertFalse(mapping.combinationIsValid("OSP-E32B", null, MH105));
		assertTrue(mapping.combinationIsValid("OSP-E32B", "PLE80-5", MH105));
		assertFalse(mapping.combinationIsValid("OSP-E32B", "PLE60-3", MH105));
		// the drive row must mark the gear
		assertFalse(mapping.combinationIsValid("OSP-E25B", "PLE80-5", SMH82));
		assertTrue(mapping.combinationIsValid("OSP-E25B", "PLE60-5", "-"));
		// a drive without a row takes nothing
		assertFalse(mapping.combinationIsValid("XYZ", null, SMH60));
		// With no drive, PLE60-3 takes SMH60 but not "-", and a null gear with SMH60 is valid.
		assertTrue(mapping.combinationIsValid("PLE60-3", SMH60));
		assertFalse(mapping.combinationIsValid("WG60-3", SMH82));
		assertFalse(mapping.combinationIsValid("PLE60-3", "-"));
		assertTrue(mapping.combinationIsValid(null, SMH60));
		// a drive alone needs its row
		assertTrue(mapping.combinationIsValid("OSP-E32B", null, null));
		assertFalse(mapping.combinationIsValid("XYZ", null, null));
	}

	@Test
	public void mappingRowsAreFilteredByRegion() {
		// The HMRB08 row is present for region "1" but not for region "2", so the same question
		// gets opposite answers.
		assertTrue(mapping.combinationIsValid("HMRB08", null, SMH82));
		assertFalse(new OspeMapping("2").combinationIsValid("HMRB08", null, SMH82));
	}

	private static OspeMotorAndGear mg(String motor, String gear) {
		// A null motor still gives a default OspeMotor object, never null, while a null gear stays
		// null. The row text is semicolon-separated with the name first.
		OspeMotor m = motor == null ? new OspeMotor() : new OspeMotor(motor + ";0;1;0;0;3000;1;0;0;1;230;0;0;0;0;0;0;0;0;0;0;0;3;12", OspeMotor.TYPE_SERVO);
		OspeGear g = gear == null ? null : new OspeGear(gear + ";Planetengetriebe;0;3;40;20;0;0;6000;0,96;0;0,1;0;12");
		return new OspeMotorAndGear(m, g);
	}

	@Test
	public void accessoryRowMatchesDriveGuideGearAndMotor() {
		// The accessory table for region "2", the region in which the drives below have rows.
		OspeZubehoer z = new OspeZubehoer("2");
		OspeDrive drive = OspeDriveRulesTest.drive("OSP-E25B", 1, "0;0;0");
		OspeDriveAndGuide alone = new OspeDriveAndGuide(drive, null);
		OspeDriveAndGuide guided = new OspeDriveAndGuide(drive, OspeDriveRulesTest.guide("PL 25", "Rollenfuehrung", 2));

		// The last two characters of the drive code follow the case: "00" for the drive alone,
		// "0M" with a motor, "0R" with motor and gear, "G0" when the boolean is true, and "GM"
		// with a guide and a motor.
		assertEquals("OSP-E25B-|0-#####-00", z.getProductCodeDrive(z.getMatchingLine(alone, null, false)));
		int motorOnly = z.getMatchingLine(alone, mg(SMH82, null), false);
		assertEquals("OSP-E25B-|0-#####-0M", z.getProductCodeDrive(motorOnly));
		// The row turns the "X X" fields of SMH82 into a single "M9"; the STM string at the end
		// comes back unchanged.
		assertEquals("SMH82 30 38 M9 4 R 2 0", z.getProductCodeMotor(motorOnly, SMH82));
		assertEquals("MOK55-|005", z.getMKabel(motorOnly));
		int geared = z.getMatchingLine(alone, mg(SMH82, "PLE60-3"), false);
		assertEquals("OSP-E25B-|0-#####-0R", z.getProductCodeDrive(geared));
		assertEquals("-A1", z.getProductCodeGear(geared));
		// A gear without a motor picks the same row as the gear with SMH82.
		assertEquals(z.getProductCodeDrive(geared), z.getProductCodeDrive(z.getMatchingLine(alone, mg(null, "PLE60-3"), false)));
		assertEquals("OSP-E25B-|0-#####-G0", z.getProductCodeDrive(z.getMatchingLine(alone, null, true)));
		assertEquals("OSP-E25B-|0-#####-GM", z.getProductCodeDrive(z.getMatchingLine(guided, mg(SMH82, null), false)));

		// HMRB08 has no row in region "2", so the index is -1. Getters given -1 return "<not
		// found>" rather than failing, and a null drive and guide also gives -1.
		int none = z.getMatchingLine(new OspeDriveAndGuide(OspeDriveRulesTest.drive("HMRB08", 1, "0;0;0"), null), null, false);
		assertEquals(-1, none);
		assertEquals("<not found>", z.getEndlagenschalter(none));
		assertEquals(-1, z.getMatchingLine(null, null, false));
		assertEquals("STM X X 1 X X 2", z.getProductCodeMotor(motorOnly, "STM X X 1 X X 2"));
	}

	@Test
	public void amplifierIsTheSmallestThatCoversCurrentsAtTheMotorVoltage() {
		OspeController eu = new OspeController("1");
		// Arguments are two currents and a voltage. At 230 and 240 V a V2 unit is chosen, growing
		// with the current, and 400 V picks a V4 unit. At 48 V a P7 unit is chosen. Currents too
		// high for any unit, a voltage of 0, or region "2" without rows all give "".
		assertEquals("C3S025V2|F10I10T10M00", eu.getName(0.5, 2, 230));
		assertEquals("C3S063V2|F10I10T10M00", eu.getName(3, 2, 240));
		assertEquals("C3S075V4|F10I10T10M00", eu.getName(3, 2, 400));
		assertEquals("P70530-|SDN", eu.getName(1, 1, 48));
		assertEquals("P70360-|SDN", eu.getName(1, 6, 48));
		assertEquals("", eu.getName(1, 20, 48));
		assertEquals("", eu.getName(1, 1, 0));
		assertEquals("", new OspeController("2").getName(3, 2, 400));
	}
}

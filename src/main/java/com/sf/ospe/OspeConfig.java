/*
 * Resolves where the program's configuration lives and hands out full paths to its CSV tables,
 * style sheet, images and help pages, plus a few settings read from a config file. init must run
 * first. It takes the base directory from the system property ospe.path, or "." when that property
 * is missing or empty, and sets tablePath to that directory plus "config". It then reads
 * config/elsizing.cfg line by line as key=value pairs, and these override the defaults for the log
 * file, log level, test mode, test file names and region codes. All state is static, so every
 * caller sees the values left by the last init.
 */
package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;

/**
 * Provides configuration data for different modules, mainly the file names
 * The class provides accessor functions; the data is initialized by calling init
 * @see #init, which reads an 'elsizing.cfg' file from the config subdirectory
 */
public class OspeConfig {

	/**
	 * Tag passed to OspeLog so that messages from this class can be told apart.
	 */
	private static final String CLASS = "OspeConfig";
	
	// base path for the config directory
	private static String ospePath;
	
	/**
	 * Every table getter starts with this value, so calling one before init gives a path that
	 * begins with "null".
	 */
	private static String tablePath;
	
	private static final String drehzahlFile = "Drehzahlen.csv";
	private static final String momenteFile = "Momente.csv";
	private static final String mitnehmerFile = "Mitnehmer.csv";
	private static final String kolbenstangeFile = "Kolbenstange.csv";
	private static final String auslegerachseFile = "Auslegerachse.csv";

	private static final String fuehrungFile = "Fuehrung.csv";
	private static final String knickungFile = "Knickung.csv";
	private static final String lebensdauerFile = "Lebensdauer.csv";
	private static final String seitenkraftFile = "Seitenkraft.csv";
	private static final String sicherheitswegFile = "Sicherheitsweg.csv";

	private static final String mappingFile = "Zuordnung.csv";
	private static final String servoFile = "Servo.csv";
	private static final String stepperFile = "Stepper.csv";
	private static final String gearFile = "Gear.csv";
	private static final String zubehoerFile = "Zubehoer.csv";
	private static final String controllerFile = "Controller.csv";

	// System properties
	public static final String FILE_SEP = System.getProperty("file.separator");
	public static final String USER_DIR = System.getProperty("user.dir");
	public static final String USER_HOME = System.getProperty("user.home");

	// Prefix for new project names
	public static final String NEW_PROJECT_PREFIX = "New p";
	
	// Region codes
	private static String regionEU = "DE";
	private static String regionUS = "US";

	// Test mode flag
	protected static boolean testMode = false;

	// Test file names
	protected static String testFileDaG = "test_drive_and_guide.txt";
	protected static String testFileMaG = "test_motor_and_gear.txt";
	
	// Default log file name
	protected static String logFile = System.getProperty("java.io.tmpdir") + FILE_SEP + "EL-sizing.log";
	
	// Default log level
	protected static int logLevel = 2;
	
	// XSL style sheet for output of technical data after calculation
	protected static String techDataStyleSheet = "techData.xsl";
	
	public static void init() {

		ospePath = ".";
		try {
			// System.getProperty returns null for an undefined property instead of throwing, so
			// the null check below is what handles the usual missing case.
			ospePath = System.getProperty("ospe.path");
		}
		catch(Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.WARN, "System property 'ospe.path' undefined. Using current directory");
		}
		
		// Falls back to the working directory; for example, an unset property leads to the config
		// file "./config/elsizing.cfg" on a system that uses "/" as its separator.
		if((ospePath == null) || (ospePath.length() == 0)) {
			ospePath = ".";
		}
		
		tablePath = ospePath + FILE_SEP + "config";
		
		// read the config to set the path variables
		String configPath = ospePath + FILE_SEP + "config" + FILE_SEP + "elsizing.cfg";
		OspeFileReader reader = new OspeFileReader(configPath);
		try {
			// handle lines one-by-one
			String line;
			while((line = reader.readLine()) != null) {
				// Only lines that split into exactly two parts are used: "key=" gives one part and
				// "a=b=c" gives three, so both are skipped, as are blank lines and lines without
				// '='.
				String[] parts = line.split("=");
				if(parts.length != 2) {
					continue;
				}
				
				// Keys match without regard to case, and keys not listed below are ignored.
				String key = parts[0].trim();
				String value = parts[1].trim();
				
				// Initialize local variables from the configuration file
				if(key.equalsIgnoreCase("log.file")) {
					logFile =value;
				}
				else if(key.equalsIgnoreCase("log.level")) {
					// A value that is not an integer throws NumberFormatException, which the catch
					// below handles by ending the program.
					logLevel = Integer.parseInt(value);
				}
				else if(key.equalsIgnoreCase("test")) {
					// Any value other than "yes" in any case, such as "true", turns test mode off.
					if(value.equalsIgnoreCase("yes")) {
						testMode = true;
					}
					else {
						testMode = false;
					}
				}
				else if(key.equalsIgnoreCase("test.file.drive_and_guide")) {
					testFileDaG = value;
				}
				else if(key.equalsIgnoreCase("test.file.motor_and_gear")) {
					testFileMaG = value;
				}
				else if(key.equalsIgnoreCase("region.eu")) {
					regionEU = value;
				}
				else if(key.equalsIgnoreCase("region.us")) {
					regionUS = value;
				}
			}
		}
		catch(Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "Reading file " + configPath);
			OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
			// A read or parse failure ends the whole process with status 1 instead of returning to
			// the caller.
			System.exit(1);
		}
		finally {
			// make sure to close the file reader
			reader.close();
		}
	}
		
	public static String getLogFile() {
		
		return logFile;
	}

	public static int getLogLevel() {
		
		return logLevel;
	}

	public static String getAuslegerachseFile() {
		
		return tablePath + FILE_SEP + auslegerachseFile;
	}

	public static String getDrehzahlFile() {
		
		return tablePath + FILE_SEP + drehzahlFile;
	}
	
	public static String getMomenteFile() {
		
		return tablePath + FILE_SEP + momenteFile;
	}
	
	public static String getFuehrungFile() {
		
		return tablePath + FILE_SEP + fuehrungFile;
	}
	
	public static String getKolbenstangeFile() {
		
		return tablePath + FILE_SEP + kolbenstangeFile;
	}
	
	public static String getMitnehmerFile() {
		
		return tablePath + FILE_SEP + mitnehmerFile;
	}
	
	public static String getGearFile() {
		
		return tablePath + FILE_SEP + gearFile;
	}
	
	public static String getMappingFile() {
		
		return tablePath + FILE_SEP + mappingFile;
	}
	
	public static String getServoFile() {
		
		return tablePath + FILE_SEP + servoFile;
	}

	public static String getStepperFile() {
		
		return tablePath + FILE_SEP + stepperFile;
	}

	public static String getZubehoerFile() {
		
		return tablePath + FILE_SEP + zubehoerFile;
	}

	public static String getControllerFile() {
		
		return tablePath + FILE_SEP + controllerFile;
	}

	public static String getKnickungFile() {
		
		return tablePath + FILE_SEP + knickungFile;
	}

	public static String getLebensdauerFile() {
		
		return tablePath + FILE_SEP + lebensdauerFile;
	}

	public static String getSeitenkraftFile() {
		
		return tablePath + FILE_SEP + seitenkraftFile;
	}

	public static String getSicherheitswegFile() {
		
		return tablePath + FILE_SEP + sicherheitswegFile;
	}
	
	public static String getTechDataStyleSheet() {
		
		// The style sheet is looked up in the config directory, like the CSV tables.
		return tablePath + FILE_SEP + techDataStyleSheet;
	}

	public static String getPictureMapping() {
		
		// Unlike the table getters, these paths use a fixed "/" separator and build on ospePath
		// directly.
		return ospePath + "/config/pictureMapping.cfg";
	}

	public static String getPictureFolder() {
		
		return ospePath + "/config/images";
	}

	public static String getOnlineHelp() {
		
		return ospePath + "/config/help/Online-help_Test_0.1.htm";
	}
	
	public static String getTermsOfUse() {
		
		// Returns the same file as getOnlineHelp.
		return ospePath + "/config/help/Online-help_Test_0.1.htm";
	}
	
	public static String getTestFileDaG() {
		
		return testFileDaG;
	}
	
	public static String getTestFileMaG() {
		
		return testFileMaG;
	}

	public static boolean isTestMode() {
		
		return testMode;
	}

	protected static String getRegionEU() {
		
		// The defaults are "DE" and "US" unless init read region.eu or region.us.
		return regionEU;
	}

	protected static String getRegionUS() {
		
		return regionUS;
	}
}

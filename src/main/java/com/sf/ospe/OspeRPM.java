package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

/**
 * Collects various RPM data
 */
public class OspeRPM {
	/** the class, used for logging */
	private static final String CLASS = "OspeRPM";
	/** Drive name patterns (lower case), one per table column */
	private static final String COL_NAMES[] = { 
			"osp-e25sb[^r]*", "osp-e32sb[^r]*", "osp-e50sb[^r]*",
			"osp-e25st[^r]*", "osp-e32st[^r]*", "osp-e50st[^r]*",
			"osp-e25sbr.*",   "osp-e32sbr.*",   "osp-e50sbr.*",
			"osp-e25str.*",   "osp-e32str.*",   "osp-e50str.*",
			"hmrs08.*",       "hmrs11.*",       "hmrs15.*",
			"hmrs18.*",       "hmrs24.*",       "eth032m05.*",
			"eth032m10.*",    "eth032m16.*",    "eth050m05.*",
			"eth050m10.*",    "eth050m20.*",    "eth080m05.*",
			"eth080m10.*",    "eth080m32.*",    "eth100m10.*",
			"eth100m20.*",    "eth125m10.*",    "eth125m20.*"
	};
	/**
	 * One rpm column per name pattern; patterns and file columns must stay in the same order.
	 */
	private static final int N_COL = COL_NAMES.length;

	/** number of rows	 */
	private static final int N_ROW = 100;

	/** row header: stroke length */
	private static final double strokes[] = new double[N_ROW];

	/** rpm[drive][stroke]. */
	private static final double rpm[][] = new double[N_COL][N_ROW];

	/** 
	 * total number of stroke entries used. Is initialized with 0, but in the constructor
	 * initialized the the number of valid strokes defined in the table.
	 */	
	private int nRow = 0;
	
	/**
	 * Reads the RPM table from the configured file.
	 */
	public OspeRPM() {
		String fileName = OspeConfig.getDrehzahlFile();
		OspeFileReader reader = new OspeFileReader(fileName);
		try {
			int iStroke = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				// The -1 limit keeps empty trailing fields, so column i + 1 is always present when
				// the row is complete.
				line = line.trim();
				String tokens[] = line.split(";", -1);
				OspeLog.print(CLASS, OspeLog.Level.DEBUG, "line=" + line);
				OspeLog.print(CLASS, OspeLog.Level.DEBUG, "tokens.length=" + tokens.length);
				// Sicherheitshalber gegen Probleme mit dem Dezimalpunkt und Komma
				double stroke = OspeUtil.getDoubleGerman(tokens[0]);
				// Only rows whose first field exceeds 1.0 become table rows; other lines are
				// skipped.
				if (stroke > 1.0) {
					// The tables are static and shared; each new instance overwrites them, and
					// more than N_ROW valid rows end the program through the catch below.
					strokes[iStroke] = stroke;
					for (int i = 0; i < N_COL; ++i) {
						OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    i=" + i);
						// Sicherheitshalber gegen Probleme mit dem Dezimalpunkt und Komma
						rpm[i][iStroke] = OspeUtil.getDoubleGerman(tokens[i + 1]);
					}
					++iStroke;
				}
			}
			nRow = iStroke;
		} catch (Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + fileName);
			OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
			// Any read or parse error terminates the program.
			System.exit(1);
		} finally {
			reader.close();
		}
	}

	/**
	 * @return the maximum RPM for the drive type defined by the given name,
	 * at given stroke length
	 * @param name drive combination name, e.g. ETH050M10 Parallel
	 * @param stroke stroke length
	 */
	public double getMaxRPM(String name, double stroke) {
		int iCol = -1;
		for (int i = 0; i < N_COL; ++i) {
			// The whole lower-cased name must match; the first matching pattern wins, and "[^r]*"
			// keeps names with an r after "sb" or "st" out of the plain columns.
			if (name.toLowerCase().matches(COL_NAMES[i])) {
				iCol = i;
				break;
			}
		}
		if (iCol == -1) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Max. RPM not found for " + name);
			return 0.0;
		}
		int iRow = -1;
		for (int i = 0; i < nRow; ++i) {
			// Rounds up to the next tabulated stroke, e.g. rows 1000 and 1500 with stroke 1200
			// select 1500; beyond the last row the result is 0.0.
			if (strokes[i] >= stroke) {
				iRow = i;
				break;
			}
		}
		if (iRow == -1) {
			return 0.0;
		}
		return rpm[iCol][iRow];
	}

	
	/**
	 * Note: For testing only.
	 * 
	 * @param args
	 *            command line arguments, are ignored.
	 */
	public static void main(String[] args) {
		OspeConfig.init();
		OspeLog.setup();
		OspeRPM rpm = new OspeRPM();
		String name = "";
		double stroke = 0.0;
		name = "ETH050M10 Parallel";
		stroke = 1200.0;
		OspeLog.print(CLASS, OspeLog.Level.ERROR, "testing rpm: " + name +
				" - " + stroke + " => " + rpm.getMaxRPM(name, stroke));
	}
}

/*
 * Loads a table of maximum forces indexed by load case, drive and stroke from the configured file,
 * then answers lookups by linear interpolation over stroke. The first row holds the stroke axis
 * from column 4 on. Each later row holds one drive and load case, three rows per drive.
 * getMaxForce finds the drive by name prefix and the first matching stroke bracket, then
 * interpolates between the two neighbouring table values.
 */
package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;
import com.sf.ospe.util.OspeUtil;

public class OspeKnickung {
	private static final String CLASS = "OspeKnickung";
	
	//todo create getter
	private static final int N_STROKE = 49;
	private static final int N_DRIVE = 15;
	private static final int N_LOAD_CASE = 3;
	
	protected double[] strokes = new double[N_STROKE];  // 1. lin 
	protected String[] drives = new String[N_DRIVE];    // 2. col
	protected double[][][] fMax = new double[N_LOAD_CASE][N_DRIVE][N_STROKE]; // load case (Kr,Kt,Kb), drive, stroke

	public OspeKnickung () {
		String knickungFile = OspeConfig.getKnickungFile();
		OspeFileReader reader = new OspeFileReader(knickungFile);
		
		try {
			int lineNo = 0;
			String[] tokens;
			String row, prefix = "";

			while ((row = reader.readLine()) != null) {
				row = row.trim();
				// The limit of 53 keeps trailing empty fields and stops splitting after column 52.
				// That covers four leading columns and the 49 stroke columns.
				tokens = row.split(";", N_STROKE+4);
				OspeLog.print(CLASS, Level.DEBUG, "Token [Length:"+ tokens.length +"] = "+ row);
				if (lineNo == 0) { // read strokes
					for (int i=4; i< tokens.length; i++) {
						strokes[i-4] = OspeUtil.getDoubleGerman(tokens[i]);
					}
				} else { // 0-14 4-52
					// Rows after the first cycle through the load cases. Row 1 gives load case
					// index 0 of drive 0, row 4 gives index 0 of drive 1, and row 5 gives index 1
					// of drive 1.
					int loadCase = (lineNo-1) % N_LOAD_CASE;
					int drive = (lineNo-1) / N_LOAD_CASE;

					// Column 1 is kept in prefix for later rows until another row has more than
					// one character there. The drive name is therefore column 0 followed by the
					// last such value.
					if (tokens[1].length()>1) prefix = tokens[1];
					drives[drive] = tokens[0] + prefix;
					
					for (int i=4; i< tokens.length; i++) {
						fMax[loadCase][drive][i-4] = OspeUtil.getDoubleGerman(tokens[i]);
					}
				}
				lineNo++;
			}
		} catch (Exception e) {
			OspeLog.print(CLASS, Level.ERROR, "Error reading file "+ knickungFile);
			OspeLog.logStackTrace(CLASS, Level.ERROR, e);
			System.exit(1); //todo handle error message
		} finally {
			reader.close();
		}
	}
	
	public double getMaxForce(String drive, int loadCase, double stroke) {
		int s = -1;
		// Starting at 1 keeps s at least 1, so s-1 is always a valid index. A stroke at or below
		// strokes[1] uses the first bracket, and one above strokes[48] leaves s at -1.
		for (int i=1; i<N_STROKE; i++) {
			if (strokes[i]>=stroke) {
				s = i; // Hub
				break;
			}
		}

		int d = -1;
		for (int i=0; i<N_DRIVE; i++) {
			// The table name is used as a regular expression followed by ".*", so it must match
			// the start of the upper-cased input. The first entry in table order that matches
			// wins.
			if (drive.toUpperCase().matches(drives[i]+".*")) { // regexp
				d = i; // Antrieb
				break;
			}
		}
		
		// Every rejected input returns 0.0 after an error is logged.
		double result = 0.0;
		if (d==-1) {
			OspeLog.print(CLASS, Level.ERROR, "Drive '"+ drive +"' not found in table.");
		} else if (s==-1) {
			OspeLog.print(CLASS, Level.ERROR, "Invalid stroke '"+ stroke +"'.");
		} else if (loadCase<1 || loadCase>N_LOAD_CASE) {
			OspeLog.print(CLASS, Level.ERROR, "Invalid load case '"+ loadCase +"'.");
		} else {
			double left = fMax[loadCase-1][d][s-1];
			double right = fMax[loadCase-1][d][s];
			// Example: strokes 400 and 500 around a stroke of 420, with forces 1000 and 800, give
			// 1000 + (800 - 1000) * 20 / 100 = 960.
			result = left + (right - left) * (stroke - strokes[s-1]) / (strokes[s] - strokes[s-1]);
		}
		
		return result;
	}
		
	public static void main(String[] args) {
		// Config and logging are set up first because the constructor takes the file path from
		// OspeConfig.
		OspeConfig.init();
		OspeLog.setup();
		
		OspeKnickung knickung = new OspeKnickung();
		
		//Print
		OspeLog.print(CLASS, Level.ERROR, "Strokes -----------------------------------");
		for (int i=0; i<N_STROKE; i++) {
			OspeLog.print(CLASS, Level.ERROR, String.format("%.2f", knickung.strokes[i]));
		}
		OspeLog.print(CLASS, Level.ERROR, "Drives -----------------------------------");
		for (int i=0; i<N_DRIVE; i++) {
			OspeLog.print(CLASS, Level.ERROR, String.format("%s", knickung.drives[i]));
		}
		for (int i=0; i<N_LOAD_CASE; i++) {
			for (int i1=0; i1<N_DRIVE; i1++) {
				for (int i2=0; i2<N_STROKE; i2++) {
					OspeLog.print(CLASS, Level.ERROR, 
							String.format("%d %s %.2f", i+1, knickung.drives[i1], knickung.fMax[i][i1][i2]));
				}
			}
		}
		
		// TEST
		String drive = "ETH032M10 Inline";
		int loadCase = 3;
		double stroke = 420;
		double maxForce = knickung.getMaxForce(drive, loadCase, stroke);
		OspeLog.print(CLASS, Level.ERROR, String.format("%s %d %.2f -> %.2f", drive, loadCase, stroke, maxForce));
		stroke = 400;
		maxForce = knickung.getMaxForce(drive, loadCase,  stroke);
		OspeLog.print(CLASS, Level.ERROR, String.format("%s %d %.2f -> %.2f", drive, loadCase, stroke, maxForce));
		stroke = 20000;
		maxForce = knickung.getMaxForce(drive, loadCase, stroke);
		OspeLog.print(CLASS, Level.ERROR, String.format("%s %d %.2f -> %.2f", drive, loadCase, stroke, maxForce));
	}

}

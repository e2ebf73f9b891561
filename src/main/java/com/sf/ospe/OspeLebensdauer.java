/*
 * Loads life values against force for a fixed list of drives from the configured file, and
 * interpolates a life value for a given drive and force. The file is read by absolute line number.
 * Each block starts with one force row shared by its two or three drives, followed by one life row
 * per drive in DRIVES order. getLebensdauer picks the drive by name prefix, finds the force
 * bracket and interpolates linearly between the two life values.
 */
package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;
import com.sf.ospe.util.OspeUtil;

public class OspeLebensdauer {
	
	public static final String CLASS = "OspeLebensdauer";
	
	//@formatter:off
	private static final String[] DRIVES = {
			"ETH032M05", "ETH032M10", "ETH032M16", 
			"ETH050M05", "ETH050M10", "ETH050M20", 
			"ETH080M05", "ETH080M10", "ETH080M32", 
			"ETH100M10", "ETH100M20", 
			"ETH125M10", "ETH125M20"};
	//@formatter:on
	
	private static final int N_DRIVE = DRIVES.length; 
	
	/**
	 * fMax[d] and lebensdauer[d] are parallel rows for DRIVES[d]. Drives in one block get separate
	 * arrays parsed from the same force row.
	 */
	private double[][] fMax;
	private double[][] lebensdauer;
	
	public OspeLebensdauer() {
		
		String lebensdauerFile = OspeConfig.getLebensdauerFile();
		OspeFileReader reader = new OspeFileReader(lebensdauerFile);
		
		fMax = new double [N_DRIVE][];
		lebensdauer = new double[N_DRIVE][];
		
		try {
			int lineNo = 0;
			String[] tokens;
			String row;
					
			while ((row = reader.readLine()) != null) {
				row = row.trim();
				tokens = row.split(";");
				switch (lineNo) {
					case 1:
						fMax[0] = tokenArrayToDoubleArray(tokens, 2);
						fMax[1] = tokenArrayToDoubleArray(tokens, 2);
						fMax[2] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 2:
						lebensdauer[0] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 3:
						lebensdauer[1] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 4:
						lebensdauer[2] = tokenArrayToDoubleArray(tokens, 2);
						break;

						
					case 7:
						fMax[3] = tokenArrayToDoubleArray(tokens, 2);
						fMax[4] = tokenArrayToDoubleArray(tokens, 2);
						fMax[5] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 8:
						lebensdauer[3] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 9:
						lebensdauer[4] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 10:
						lebensdauer[5] = tokenArrayToDoubleArray(tokens, 2);
						break;
						
					case 13:
						fMax[6] = tokenArrayToDoubleArray(tokens, 2);
						fMax[7] = tokenArrayToDoubleArray(tokens, 2);
						fMax[8] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 14:
						lebensdauer[6] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 15:
						lebensdauer[7] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 16:
						lebensdauer[8] = tokenArrayToDoubleArray(tokens, 2);
						break;
						
					case 19:
						fMax[9] = tokenArrayToDoubleArray(tokens, 2);
						fMax[10] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 20:
						lebensdauer[9] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 21:
						lebensdauer[10] = tokenArrayToDoubleArray(tokens, 2);
						break;
						
					case 24:
						fMax[11] = tokenArrayToDoubleArray(tokens, 2);
						fMax[12] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 25:
						lebensdauer[11] = tokenArrayToDoubleArray(tokens, 2);
						break;
					case 26:
						lebensdauer[12] = tokenArrayToDoubleArray(tokens, 2);
						break;
				}
				lineNo++;
			}	
		} catch (Exception e) {
			OspeLog.print(CLASS, Level.ERROR, "Error reading file "+ lebensdauerFile);
			OspeLog.logStackTrace(CLASS, Level.ERROR, e);
			System.exit(1); //todo handle error message
		} finally {
			reader.close();
		}
	}
		
	private double[] tokenArrayToDoubleArray(String[] array, int startIndex) {
		// The result length is array.length-2, which matches the start index of 2 passed by every
		// call. The result therefore holds each column from index 2 on.
		double[] result = new double [array.length-2];
		for (int i=0; i<result.length; i++) result[i] = OspeUtil.getDoubleGerman(array[i+startIndex]);
		return result;
	}
	
	public double getLebensdauer(String drive, double force) {
		double result = 0.0;
		
		int d = 0;
		boolean driveFound = false;
		while (d < N_DRIVE) { //check all drives
			// Drives are tested in DRIVES order, and the first name that matches the start of the
			// upper-cased input wins. An input with no match leaves result at 0.0.
			if (drive.toUpperCase().matches(DRIVES[d]+".*"))  { // regexp
				driveFound = true;
				break;
			}
			d++;
		}

		if (driveFound) {
			double left, right;
			// Uses the first grid point above the force, so a force equal to a grid point takes
			// the bracket to its right. A force at or above the last grid point returns 0.0, and
			// one below fMax[d][0] extrapolates from the first bracket. The life row must be at
			// least as long as the force row.
			for (int f=1; f<fMax[d].length; f++) {
				if (force < fMax[d][f]) {
					left = lebensdauer[d][f-1];
					right = lebensdauer[d][f];
					// Example: forces 2000 and 4000 with life values 800 and 200, and a force of
					// 3500, give 800 + (200 - 800) * 1500 / 2000 = 350.
					result = left + (right - left) * (force - fMax[d][f-1]) / (fMax[d][f] - fMax[d][f-1]);
					break;
				}
			}
		}
		
		return result;
	}

	public static void main(String[] args) {
		// Config and logging must be set up first, since the constructor takes the file path from
		// OspeConfig.
		OspeConfig.init();
		OspeLog.setup();
		
		OspeLebensdauer lebensdauer = new OspeLebensdauer();
		
		//PRINT Test ---------------------------------------------------------------------------
		for (int i=0; i<N_DRIVE; i++) { //check all drives
			for (int i1=0; i1<lebensdauer.lebensdauer[i].length; i1++) { // and all load values
				OspeLog.print(CLASS, Level.ERROR, String.format("%s %10.2f %10.2f", DRIVES[i], lebensdauer.fMax[i][i1], lebensdauer.lebensdauer[i][i1]));
			}		
		}
		
		// TEST -------------------------------------------------------------------------------
		String drive = "ETH080M10";
		double force = 3500;
		double result = lebensdauer.getLebensdauer(drive, force);
		OspeLog.print(CLASS, Level.ERROR, String.format("%s f=%10.2f => ld=%.2f", drive, force, result));
	}
}

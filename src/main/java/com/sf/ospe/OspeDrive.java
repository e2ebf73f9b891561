package com.sf.ospe;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import java.io.Serializable;
import java.util.StringTokenizer;

/** Class for the Drive type
 *  The drive data needs to be respected for further data processing
 */
public class OspeDrive implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeDrive";
	
	public final static int TYPE_BELT = 0;
	public final static int TYPE_SCREW = 1;

	public final static int LOAD_TYPE_CARRIAGE = 0;
	public final static int LOAD_TYPE_ROD = 1;
	public final static int LOAD_TYPE_OTHER = 2; 
	
	// Minimum safety length
	public static final double MIN_SAFETY_LENGTH = 50.;

	// The ID or name of the drive
	private String name;

	// Parameters specific to the individual drive
	// Type of drive - 0: Belt / 1: Screw. This is taken from the drive name.
	private int type;
	private int loadType;
	// Integrated guide - true / false. This is taken from the drive name.
	private boolean integratedGuide;
	// Available space between end stops
	private double sLin;

	// group the load data and motion data into objects of their own
	private OspeLoadData loadData;
	private OspeMotionData motionData;
	
	// Motor data needs to be available. It can be entered/changed manually
	protected double maxMom;
	protected double[] maxMomByRPM;
	protected double leerMom;
	protected double trgh0, trgh100;
	// Friction coefficient
	protected double reibKoeff;
	// Moving mass
	protected double bewMasse0, bewMasse100;
	// Distance between drive and center of gravity of the payload. Needed for belt drives
	protected double lZentZ;
	protected double dSR, dAddLength;
	
	/**
	 * Constructor
	 * @param line A row from the Mitnehmer.csv, Kolbenstange.csv or Auslegerachse.csv file separated by semicolons
	 */
	public OspeDrive(String line) {
		// StringTokenizer drops empty fields, so every cell must be filled. One empty cell shifts
		// all later values one column to the left. A row needs at least 34 fields, or nextToken
		// throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(line, ";");
		
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "number of tokens: " + st.countTokens());

		double mLoad;
		double mLastFrameTol, mLastFrame, mFrameTol, mDrive;
		double sCarLoad, sLastFrameTol, sLastFrame, sFrameTol, sDrive;
			
		// Column layout, counted from 1: 1 is the name, 2-4 are unused, 5-9 are the m values,
		// 10-13 the s values and sLin, 14-17 the moments, 18-20 are unused, 21 is reibKoeff, and
		// 22-23 are sFrameTol and sDrive.
		name = st.nextToken();
		st.nextToken();
		st.nextToken();
		st.nextToken();
		mLoad = OspeUtil.getDoubleGerman(st.nextToken());
		mLastFrameTol = OspeUtil.getDoubleGerman(st.nextToken());
		mLastFrame = OspeUtil.getDoubleGerman(st.nextToken());
		mFrameTol = OspeUtil.getDoubleGerman(st.nextToken());
		mDrive = OspeUtil.getDoubleGerman(st.nextToken());

		sCarLoad = OspeUtil.getDoubleGerman(st.nextToken());
		sLastFrameTol = OspeUtil.getDoubleGerman(st.nextToken());
		sLin = OspeUtil.getDoubleGerman(st.nextToken());
		sLastFrame = OspeUtil.getDoubleGerman(st.nextToken());
		
		maxMom = OspeUtil.getDoubleGerman(st.nextToken());
		leerMom = OspeUtil.getDoubleGerman(st.nextToken());
		trgh0 = OspeUtil.getDoubleGerman(st.nextToken());
		trgh100 = OspeUtil.getDoubleGerman(st.nextToken());

		st.nextToken();
		st.nextToken();
		st.nextToken();
		reibKoeff = OspeUtil.getDoubleGerman(st.nextToken());
	
		sFrameTol = OspeUtil.getDoubleGerman(st.nextToken());
		sDrive = OspeUtil.getDoubleGerman(st.nextToken());

		// skip the columns 24 to 29
		for(int i = 24; i <= 29; i++) {
			st.nextToken();
		}
		
		bewMasse0 = OspeUtil.getDoubleGerman(st.nextToken());
		bewMasse100 = OspeUtil.getDoubleGerman(st.nextToken());
		
		lZentZ = OspeUtil.getDoubleGerman(st.nextToken()); // in mm
		dSR = OspeUtil.getDoubleGerman(st.nextToken());
		dAddLength = OspeUtil.getDoubleGerman(st.nextToken()); // "zusätzlicher Verfahrweg"

		// Optional columns with the maximum moment depending on the shaft speed
		maxMomByRPM = new double[3];
		// Columns 35-37 are optional. If any of them is present, all three must be, or nextToken
		// throws.
		if(st.hasMoreTokens()) {
			String mValue1 = st.nextToken();
			maxMomByRPM[0] = OspeUtil.getDoubleGerman(mValue1);
			String mValue2 = st.nextToken();
			maxMomByRPM[1] = OspeUtil.getDoubleGerman(mValue2);
			String mValue3 = st.nextToken();
			maxMomByRPM[2] = OspeUtil.getDoubleGerman(mValue3);
		}
		else {
			maxMomByRPM[0] = maxMomByRPM[1] = maxMomByRPM[2] = 0.;
		}
		
		// mDrive is passed before mFrameTol, which is the reverse of their column order. The same
		// holds for sDrive and sFrameTol.
		loadData = new OspeLoadData(mLoad, mLastFrameTol, mLastFrame, mDrive, mFrameTol);
		motionData = new OspeMotionData(sCarLoad, sLastFrameTol, sLastFrame, sDrive, sFrameTol);

		// matches() tests the whole name. A name is a belt drive if it is "OSP-E", digits and "B",
		// or "ODS-" with "B-" at positions 8-9, or "HMRB". All other names are screw drives.
		if(name.matches("OSP-E\\d*B.*|ODS-...B-.*|HMRB.*")) {
			type = TYPE_BELT;
		}
		else {
			type = TYPE_SCREW;
		}
		
		// Determine load type. Distinguished by carriage, rod and other
		if(name.matches("OSP-E\\d*BV.*")) {
			loadType = LOAD_TYPE_OTHER;
		}
		else if (name.matches("OSP-E\\d*S.R.*") || name.matches("ETH.*")) {
			loadType = LOAD_TYPE_ROD;
		}
		else {
			loadType = LOAD_TYPE_CARRIAGE;
		}

		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, name + " " + loadType + "");

		// Determine if an external guide can be used or if the drive has an integrated guide
		if(name.matches("OSP-E\\d*BH[D2].*") || name.matches("ODS-.*") || name.matches("HMR.*") 
				|| name.matches("ETH.*")) {
			integratedGuide = true;
		}
		else {
			integratedGuide = false;
		}
	}
	
	/**
	 * Determine whether an external guide can be used or not. This can only be done for drives that
	 * carry the load on a carriage and do not have an integrated guide
	 * @return True - external guide possible / False - external guide not possible
	 */
	public boolean externalGuidePossible() {
		
		// Only drives for which this is true get combinations with external guides in the drive
		// and guide list.
		if(loadType == LOAD_TYPE_CARRIAGE && !integratedGuide) {
			return true;
		}

		return false;
	}
	
	/**
	 * Create a string representation of the current drive for debugging
	 */
	@Override
	public String toString() {
		
		String desc = "Drive: " + name + "(" + type + " " + loadType + " " + integratedGuide + ")\n" +
			loadData + "\n" + motionData;
	
		return desc;
	}
	
	/**
	 * @return the loadData
	 */
	public OspeLoadData getLoadData() {
		return loadData;
	}

	/**
	 * @return the motionData
	 */
	public OspeMotionData getMotionData() {
		return motionData;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the sLin
	 */
	public double getSLin() {
		return sLin;
	}

	/**
	 * @return the loadType
	 */
	public int getLoadType() {
		return loadType;
	}
	
	/**
	 * @return type Drive type: BELT or screw
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * @return True - Uses an integrated guide / False - Uses an external guide
	 */
	public boolean isIntegratedGuide() {
		return integratedGuide;
	}

	/**
	 * @return the bewMasse0
	 */
	public double getBewMasse0() {
		return bewMasse0;
	}

	/**
	 * @return the bewMasse100
	 */
	public double getBewMasse100() {
		return bewMasse100;
	}

	/**
	 * @return the leerMom
	 */
	public double getLeerMom() {
		return leerMom;
	}

	/**
	 * @return the lZentZ
	 */
	public double getLZentZ() {
		return lZentZ;
	}
	
	/**
	 * @return the maxMom
	 */
	public double getMaxMom() {
		return maxMom;
	}

	/**
	 * @parameter shaftSpeed
	 * @return the maximum moment depending on the shaft speed
	 */
	public double getMaxMom(double shaftSpeed) {
		
		// The speed bands use the absolute speed: below 100 selects the first value, below 300 the
		// second, otherwise the third. Example: -250 selects maxMomByRPM[1]. If any of the three
		// values is at most 0.01, which includes the case where the optional columns were absent,
		// the single maxMom applies instead.
		if(maxMomByRPM[0] > 0.01 && maxMomByRPM[1] > 0.01 && maxMomByRPM[2] > 0.01) {
			if(Math.abs(shaftSpeed) < 100.) return maxMomByRPM[0];
			else if (Math.abs(shaftSpeed) < 300.) return maxMomByRPM[1];
			else return maxMomByRPM[2];
		}
		else {
			return maxMom;
		}
	}
	
	/**
	 * @return the reibKoeff
	 */
	public double getReibKoeff() {
		return reibKoeff;
	}

	/**
	 * @return the trgh0
	 */
	public double getTrgh0() {
		return trgh0;
	}

	/**
	 * @return the trgh100
	 */
	public double getTrgh100() {
		return trgh100;
	}

	/**
	 * @return the dSR
	 */
	public double getDSR() {
		return dSR;
	}

	/**
	 * @return the dAddLength
	 */
	public double getDAddLength() {
		return dAddLength;
	}

	public static void main(String[] args) {

	}
}

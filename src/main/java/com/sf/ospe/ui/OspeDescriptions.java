package com.sf.ospe.ui;

import com.sf.ospe.OspeDrive;
import com.sf.ospe.OspeGear;
import com.sf.ospe.OspeGuide;
import com.sf.ospe.OspeMotor;
import com.sf.ospe.util.OspeI18n;

/**
 * OspeDescriptions: collects description strings for all types of {@link OspeDrive}, {@link OspeGuide} and {@link OspeMotor} / {@link OspeGear} models.
 * In case of non-plausible or missing input values, a simple dash is returned.
 */
public class OspeDescriptions {
  
	/**
	 * Generates a descriptive String for a {@link OspeDrive} Object. The language is determined by {@link OspeI18n}.
	 * If at any point the input parameters are not valid, the returned {@link String} will hold just a dash.  
	 * @param drive - the {@link OspeDrive} Object that needs to be textualised
	 * @return description to be used by the GUI 
	 */
	public static String getDriveDescription(OspeDrive drive){
		// The dash is returned for a null drive, and is the fallback if no lookup happens.
		String driveDescription = "-";

		if(drive != null){
			// The i18n key is the name with all spaces removed, e.g. "Belt Drive 40" becomes
			// "BeltDrive40". A null name throws a NullPointerException here.
			String keyName = drive.getName().replaceAll(" ", "");
			driveDescription = OspeI18n.get(keyName);
		}

		return driveDescription;
	}


	/**
	 * Generates a descriptive String for a {@link OspeGuide} Object. The language is determined by {@link OspeI18n}.
	 * If at any point the input parameters are not valid, the returned {@link String} will hold just a dash.  
	 * @param guide - the {@link OspeGuide} Object that needs to be textualised
	 * @return description to be used by the GUI 
	 */
	public static String getGuideDescription(OspeGuide guide){
		String guideDescription = "-";

		if(guide != null){
			String keyName = guide.getName().replaceAll(" ", "");
			guideDescription = OspeI18n.get(keyName);
		}

		return guideDescription;
	}


	/**
	 * Generates a descriptive String for a {@link OspeMotor} Object. The language is determined by {@link OspeI18n}.
	 * If at any point the input parameters are not valid, the returned {@link String} will hold just a dash.  
	 * @param motor - the {@link OspeMotor} Object that needs to be textualised
	 * @return description to be used by the GUI 
	 */
	public static String getMotorDescription(OspeMotor motor){
		String motorDescription = "-";

		// A motor whose name trims to "-" counts as no motor, so the dash is returned without a
		// lookup.
		if(motor != null && !motor.getName().trim().equals("-")){
			// Same key rule as for drives: spaces are removed, so "AC Motor 1" looks up
			// "ACMotor1".
			String keyName = motor.getName().replaceAll(" ", "");
			motorDescription = OspeI18n.get(keyName);
		}

		return motorDescription;
	}


	/**
	 * Generates a descriptive String for a {@link OspeGear} Object. The language is determined by {@link OspeI18n}.
	 * If at any point the input parameters are not valid, the returned {@link String} will hold just a dash.  
	 * @param gear - the {@link OspeGear} Object that needs to be textualised
	 * @return description to be used by the GUI 
	 */
	public static String getGearDescription(OspeGear gear){
		String gearDescription = "-";

		if(gear != null){
			// Same key rule as for drives. A gear with a null name throws instead of returning the
			// dash.
			String keyName = gear.getName().replaceAll(" ", "");
			gearDescription = OspeI18n.get(keyName);
		}

		return gearDescription;
	}
}

package com.sf.ospe;

/**
 * This class holds information about the current build of the application.
 */
public class OspeVersion {

	/**
	 * Fixed build constants. BUILD_YEAR and BUILD_MONTH must match BUILD_TIME by hand.
	 */
	public static final String VERSION = "2.2.4";

	public static final String BUILD_TIME = "22.12.2015 09:22:55";

	public static final String BUILD_YEAR = "2015";
	public static final String BUILD_MONTH = "12";
	
}

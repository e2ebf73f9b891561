/*
 * Holds four shared calculation objects in public static fields; they stay null until init()
 * creates a new instance of each.
 */
package com.sf.ospe;

public class OspeStaticData {

	public static OspeKnickung knickung = null;
	public static OspeLebensdauer lebensdauer = null;
	public static OspeSeitenkraft seitenkraft = null;
	public static OspeSicherheitsweg sicherheitsweg = null;
	
	public static void init() {
		knickung = new OspeKnickung();
		lebensdauer = new OspeLebensdauer();
		seitenkraft = new OspeSeitenkraft();
		sicherheitsweg = new OspeSicherheitsweg();
	}

}

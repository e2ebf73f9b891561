/*
 * Starts the application by setting up global services in a fixed order before any window exists.
 * Config comes first, because the first messages after logging setup report the log file and level
 * taken from it. Images, i18n and static data follow, then the look and feel and the terms-of-use
 * check. Last, objects built from one region are created, a project file named by the first
 * argument is optionally loaded, and everything is passed to the main frame.
 */
package com.sf.ospe;

import com.sf.ospe.io.OspeImageLoader;
import com.sf.ospe.ui.OspeMainFrame;
import com.sf.ospe.ui.OspeTermsOfUse;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.util.Locale;

import javax.swing.UIManager;

import sfutil.ui.SFSimpleErrorDialog;

/**
 * Main class of the EL-Sizing tool.
 */
public class OspeMain {
	private static final String CLASS = "OspeMain";

    public OspeMain() {
    }

    public static void main(final String[] args) {
    	OspeConfig.init();      // Initialize config

    	OspeLog.setup();        // Initialize logging mechanism

        OspeLog.print(CLASS, OspeLog.Level.ERROR, "Logging to " + OspeConfig.getLogFile() + " at level " + OspeConfig.getLogLevel() + ".");
    	OspeLog.print(CLASS, OspeLog.Level.ERROR, "Running with JRE: " + System.getProperty("java.version"));

    	OspeLog.print(CLASS, OspeLog.Level.WARN, "Loading images...");
        OspeImageLoader.loadImages("./config/pictureMapping.cfg", "./config/images");

    	OspeLog.print(CLASS, OspeLog.Level.WARN, "Setting up i18n...");
    	OspeI18n.setup();           // Initialize i18n
    	OspeI18n.setLocale(Locale.getDefault());      // Determine default i18n
    	
    	OspeLog.print(CLASS, OspeLog.Level.WARN, "Setting up static data...");
    	OspeStaticData.init();
    	
    	try{
        	// If this Windows look and feel cannot be loaded, the exception is caught and only
        	// logged, and Swing keeps its current look and feel.
        	UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
        }
        catch ( Exception e ){
        	OspeLog.print(CLASS, OspeLog.Level.ERROR, "Could not set LookAndFeel.");
        }
        
        // Check if user agrees to terms of use...
        OspeTermsOfUse.check();

        // Each of these objects takes the same region id, so all of them work for one region.
        OspeRegion region = new OspeRegion();
        OspeProjectData projectData = new OspeProjectData(region.getRegionId());
        OspeController controller = new OspeController(region.getRegionId());
        OspeZubehoer zubehoer = new OspeZubehoer(region.getRegionId());
        
        // Only the first argument is used. If reading it yields null, an error dialog is shown and
        // a fresh project for the region replaces it, so startup continues either way.
        if ( args.length > 0 ){
        	OspeLog.print(CLASS, OspeLog.Level.ERROR, "Argument: " + args[0]);
        	projectData = OspeProjectData.read(args[0]);
            
            if ( projectData == null ){
                SFSimpleErrorDialog.showMyDialog(
                		null,
                		1,
                        "Input file '" + args[0] + "' has invalid format.", 
                        "EL-Sizing");
            	projectData = new OspeProjectData(region.getRegionId());
            }
        }
        
        // Create main frame
        OspeLog.print(CLASS, OspeLog.Level.STATUS, "Starting with Java Version " + System.getProperties().getProperty("java.version"));
        OspeRPM rpm = new OspeRPM();
        OspeReducedMoments rm = new OspeReducedMoments();
		// The frame is created only for its constructor's effect. The reference is never used,
		// which is why the warning is suppressed.
		@SuppressWarnings("unused")
		OspeMainFrame mainFrame = new OspeMainFrame(projectData, region, rpm, rm, zubehoer, controller);
    }
}

/*
 * Starts the application behind a splash image and can restart it. main sets up logging, shows the
 * splash, copies the command-line arguments into a static field and calls startApplication, which
 * first disposes a given main frame (after enableRestart) and shows the splash again. It then
 * calls SFSystem.sleep(1) and OspeMain.main with the saved arguments.
 */
package com.sf.ospe;

import com.sf.ospe.ui.OspeMainFrame;
import com.sf.ospe.util.OspeLog;

import java.net.URL;

import sfutil.io.SFSystem;

public class OspeSplasher {

    private static final String CLASS = "OspeSplasher";

    private static final URL SPLASH = ClassLoader.getSystemResource("config/images/splash.jpg");

    private static String[] arguments = null;

    public static void main(String[] args) {
       
        OspeLog.setup();

        OspeSplashWindow.splash(SPLASH);

        // save arguments from main method
        if (args != null) {
            // When args is null, arguments stays null, and every later start passes that null on.
            int nargs = args.length;
            arguments = new String[nargs];
            for (int i = 0; i < nargs; i++) {
                arguments[i] = args[i];
            }
        }
        
        startApplication(null);
    }

    public static void startApplication(OspeMainFrame ospeMainFrame) {

        if (ospeMainFrame != null) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR,
                    "Restarting main frame...");
            ospeMainFrame.enableRestart();
            ospeMainFrame.dispose();
            ospeMainFrame = null;
            OspeSplashWindow.splash(SPLASH);
        } else {
            OspeLog.print(CLASS, OspeLog.Level.ERROR,
                    "Starting main frame...");
        }
        
        SFSystem.sleep(1);
        OspeMain.main(arguments);
    }
}

/*
 * Shows an undecorated window, centred on the screen, that draws an image with title, release and
 * notice text laid over it at fixed positions. Each splash call builds a new window whose
 * constructor starts a thread that disposes it after SFSystem.sleep(5). The window also disposes
 * itself when focus passes to another window of the same application. The static instance holds
 * the last window shown; once a second window is shown, isInitialStart stays false and later calls
 * paint explicitly.
 */
package com.sf.ospe;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.net.URL;

import javax.swing.JFrame;

import sfutil.io.SFSystem;

/**
 * Splash screen showing the release name on start up.
 */
public final class OspeSplashWindow extends JFrame implements WindowFocusListener, Runnable {

	private final static long serialVersionUID = 1322744042489212140L;

	private static final String[] MONTHS = new String[] { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };
	private static final String YEAR = OspeVersion.BUILD_YEAR;
	/**
	 * BUILD_MONTH must parse to a number from 1 to 12, for example "1" gives January; any other
	 * value fails class initialisation.
	 */
	private static final String MONTH = MONTHS[Integer.parseInt(OspeVersion.BUILD_MONTH) - 1];
	private static final char[] TITLE = "EL Sizing".toCharArray();
	private static final char[] RELEASE = ("Release ").concat(MONTH).concat(" ").concat(YEAR).toCharArray();
	private static final char[] LICENSE = "Licensed Materials - Property of Acme Motion".toCharArray();
	private static final char[] COPYRIGHT = "\u00a9 Acme Motion Corp., All rights reserved.".toCharArray();
	private static final char[] PRODUCT = ("EL-Sizing is a product of Acme Motion ").concat(YEAR).toCharArray();

	private Image image;

	private boolean paintCalled = false;
	private static boolean isInitialStart = true;
	private static OspeSplashWindow instance;

	private OspeSplashWindow(Image image) {
		// Start thread to stop the splash screen automatically.
		new Thread(this).start();
		this.image = image;
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(image, 0);
		try {
			// Blocks until the image is loaded so that getWidth and getHeight in splash return
			// real sizes instead of -1; an interrupt just ends the wait.
			mt.waitForID(0);
		} catch (InterruptedException ignore) {
		}
	}

	@Override
	public void run() {
		SFSystem.sleep(5);
		dispose();
	}

	public static void invokeMain(String className, String[] args) {
		try {
			// Calls the static main of the named class by reflection. Any failure, including a
			// missing class or method, is rethrown as an InternalError carrying the original
			// cause.
			Class.forName(className).getMethod("main", new Class[] { String[].class })
					.invoke(null, new Object[] { args });
		} catch (Exception e) {
			InternalError error = new InternalError("Failed to invoke main method");
			error.initCause(e);
			throw error;
		}
	}

	public static void splash(URL imageURL) {
		if (imageURL != null) {
			splash(Toolkit.getDefaultToolkit().createImage(imageURL));
		}
	}

	public static void splash(Image splashImage) {
		if (splashImage != null) {
			if (instance != null) {
				isInitialStart = false;
			}
			instance = new OspeSplashWindow(splashImage);
			instance.setFocusable(true);
			instance.addWindowFocusListener(instance);
			instance.setUndecorated(true);
			// Example: a 1920-pixel-wide screen and a 600-pixel-wide image give x = 960 - 300 =
			// 660; y is derived the same way from the heights.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Center the window.
			int x = (screenSize.width / 2) - (splashImage.getWidth(instance) / 2);
			int y = (screenSize.height / 2) - (splashImage.getHeight(instance) / 2);
			instance.setSize(splashImage.getWidth(instance), splashImage.getHeight(instance));
			instance.setLocation(x, y);
			instance.setVisible(true);
			// Paint explicitly when the splash is shown again.
			if (!isInitialStart) {
				instance.paint(instance.getGraphics());
			}
		}
	}

	/**
	 * Disposes the last window shown; the timer thread and the focus listener dispose their own
	 * window. The instance reference is kept after dispose.
	 */
	public static void disposeSplash() {
		if (instance != null) {
			instance.dispose();
		}
	}

	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
		g.setFont(new Font("Arial", Font.BOLD, 38));
		g.drawChars(TITLE, 0, TITLE.length, 46, 323);
		g.setFont(new Font("Arial", Font.BOLD, 12));
		g.drawChars(RELEASE, 0, RELEASE.length, 49, 356);
		g.setFont(new Font("Arial", Font.PLAIN, 11));
		g.drawChars(LICENSE, 0, LICENSE.length, 49, 383);
		g.drawChars(COPYRIGHT, 0, COPYRIGHT.length, 49, 396);
		g.drawChars(PRODUCT, 0, PRODUCT.length, 49, 409);
		if (!paintCalled) {
			paintCalled = true;
		}
	}

	@Override
	public void windowGainedFocus(WindowEvent event) {
	}

	@Override
	public void windowLostFocus(WindowEvent event) {
		// The opposite window is null when focus moves to another application or to no window, so
		// only a switch to another window of this application closes the splash.
		if (event.getOppositeWindow() != null) {
			dispose();
		}
	}
}

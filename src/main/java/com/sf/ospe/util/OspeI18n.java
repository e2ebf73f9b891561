/*
 * Loads user-interface texts for the default locale's language from a properties resource on the
 * system class path and serves them by case-insensitive key. setLocale or setup must run before
 * get or getWithColon, because both read the table that setup fills. setup also records the
 * terms-of-use and help page URLs, each null when its resource is absent, and a help PDF path that
 * is only built as a string, never looked up.
 */
package com.sf.ospe.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JComponent;

import sfutil.ui.SFSimpleErrorDialog;

public class OspeI18n {

	private static final String CLASS = "OspeI18n";
    protected static final String I18N_PATH = "config/i18n/";
    protected static final String I18N_FILE_PATH = "config\\i18n\\";
    private static Properties table = null;
    private static URL termsOfUseURL = null;
    private static URL onlineHelpURL = null;
    private static String onlineHelpPDF = null;

    public static void setLocale(Locale l) {
	Locale.setDefault(l);
	JComponent.setDefaultLocale(l);
	setup();
    }

    public static void setup() {
	String lang = Locale.getDefault().getLanguage();
    	OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Getting i18n file name.");
	// For language "de" the resource names become config/i18n/de.txt, de_terms.html and
	// de_help.html, while the PDF path uses the backslash form.
	String file = I18N_PATH + lang + ".txt";
	String touFile = I18N_PATH + lang + "_terms.html";
	String ohpFile = I18N_PATH + lang + "_help.html";
	onlineHelpPDF = I18N_FILE_PATH + lang + "_help.pdf";
	OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "i18n file name is " + file + ".");

	// try loading the terms of use and online help files
	termsOfUseURL = ClassLoader.getSystemResource(touFile);
	onlineHelpURL = ClassLoader.getSystemResource(ohpFile);

	// try loading the language file
	URL furl = ClassLoader.getSystemResource(file);
	if (null == furl) {
	    String msg = "Language file " + file + " not found. Using default.";
	    SFSimpleErrorDialog.showMyDialog(1, msg, "EL- Sizing Error");
	    // After the dialog, English is loaded instead of the requested language.
	    file = I18N_PATH + "en.txt";
	    OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "i18n file name is " + file + ".");
	    furl = ClassLoader.getSystemResource(file);
	}

	Properties prop = new Properties();
	try (InputStream in = furl.openStream()) {
	    prop.load(in);
	} catch (IOException e) {
	    SFSimpleErrorDialog.showMyDialog(1, "Could not open URL '" + furl + "'.", "EL- Sizing Error");
	  System.exit(1);
	}

	// make the keys case insensitive
	table = new Properties();
	// Keys are lowercased. If two keys differ only in case, the one iterated last wins, and the
	// key set's order is not defined.
	for (Iterator iter = prop.keySet().iterator(); iter.hasNext(); ) {
	    String key = (String)iter.next();
	    table.setProperty(key.toLowerCase(), prop.getProperty(key));
	}
	OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "i18n setup completed.");

    }

    public static String get(String s) {
	// A missing key returns the key in its original case wrapped in '#', e.g. "Mass" gives
	// "#Mass#".
	return table.getProperty(s.toLowerCase(), "#" + s + "#");
    }

    public static String getWithColon(String s) {
	return table.getProperty(s.toLowerCase(), "#" + s + "#").concat(": ");
    }

    public static URL getTermsOfUse() {
	return termsOfUseURL;
    }

    public static URL getOnlineHelp() {
	return onlineHelpURL;
    }

    public static String getOnlineHelpPDF() {
	return onlineHelpPDF;
    }

    public static void main(String args[]) {
    }
}

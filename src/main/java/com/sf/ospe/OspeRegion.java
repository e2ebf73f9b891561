/*
 * Resolves the application region once, when the object is built. It first reads the region key of
 * a properties file in the user's home directory. If that key is missing or blank, it derives the
 * region from the default locale's country, and if that also fails it falls back to US with a
 * warning. setRegion writes an id back to the same file without touching the resolved field, so
 * only instances created afterwards see the change.
 */
package com.sf.ospe;

import static com.sf.ospe.util.OspeLog.Level.ERROR;
import static com.sf.ospe.util.OspeLog.Level.STATUS;
import static com.sf.ospe.util.OspeLog.Level.WARN;

import com.sf.ospe.util.OspeConstants.OspeRegions;
import com.sf.ospe.util.OspeLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Properties;

public class OspeRegion implements Serializable {
	private static final long serialVersionUID = -483823120636148483L;

	private static final String CLASS = OspeRegion.class.getSimpleName();

	private static final String FILE_NAME = ".el-sizing_profile";
	private static final String PROP_REGION = "region";

	/**
	 * Only the constructor assigns this, and it always leaves it non-null because any unresolved
	 * id falls back to US.
	 */
	private OspeRegions region = null;

	public OspeRegion() {
		String regionId = getRegionIdFromProfile();
		// A key holding only whitespace counts as missing, so the locale is consulted instead.
		if (regionId == null || regionId.trim().equals("")) {
			regionId = getRegionIdFromLocale();
		}
		if (regionId != null) {
			region = getRegionById(regionId);
		}
		// Reached both when the profile or locale id equals no constant's id and when the locale
		// produced no id at all.
		if (region == null) {
			region = OspeRegions.US;
			OspeLog.print(CLASS, WARN, "Cannot resolve region Id '" + regionId + "'! Using default region '" + region + "'.");
		}
	}

	public OspeRegions getEnumRegion() {
		return region;
	}

	public String getRegionId() {
		String regionId = null;
		if (region != null) {
			regionId = region.getRegionId();
		}
		return regionId;
	}

	private String getRegionIdFromProfile() {
		String regionId = null;
		// loadProperties returns an empty set when the file is absent, so a first run yields null
		// here and the locale path is taken.
		Properties prop = loadProperties(FILE_NAME);
		if (prop.containsKey(PROP_REGION)) {
			regionId = prop.getProperty(PROP_REGION);
		}
		OspeLog.print(CLASS, STATUS, "Fetching region Id '" + regionId + "' from profile.");
		return regionId;
	}

	private String getRegionIdFromLocale() {
		String regionId = null;

		Locale locale = Locale.getDefault();
		OspeLog.print(CLASS, WARN, "Found actual locale '" + locale.getCountry() + "'.");
		// EU is tested before US, so a country listed in both maps to EU; a locale without a
		// country goes to the unsupported branch and null is returned.
		if (!locale.getCountry().isEmpty() && OspeConfig.getRegionEU().indexOf(locale.getCountry()) > -1) {
			// locale is EU, set default region to EU
			regionId = OspeRegions.EU.getRegionId();
		} else if (!locale.getCountry().isEmpty() && OspeConfig.getRegionUS().indexOf(locale.getCountry()) > -1) {
			// locale is US, set default region to US
			regionId = OspeRegions.US.getRegionId();
		} else {
			OspeLog.print(CLASS, WARN, "Locale '" + locale.getCountry() + "' is not supported!");
		}
		OspeLog.print(CLASS, WARN, "Fetching region Id '" + regionId + "' from locale.");
		return regionId;
	}

	/**
	 * @param region region to store in the user profile
	 */
	public void setRegion(OspeRegions region) {
		if (region != null) {
			// The existing file contents are loaded first so that other keys survive when the
			// whole file is rewritten by saveProperties.
			Properties prop = loadProperties(FILE_NAME);
			prop.setProperty(PROP_REGION, region.getRegionId());
			OspeLog.print(CLASS, WARN, "Saving new region '" + region.name() + "'.");
			saveProperties(prop, FILE_NAME);
		}
	}

	private String getPathName(String fileName) {
		return OspeConfig.USER_HOME + OspeConfig.FILE_SEP + fileName;
	}

	private Properties loadProperties(String fileName) {
		String pathName = getPathName(fileName);
		Properties prop = new Properties();
		try (InputStream is = new FileInputStream(pathName)) {
			prop.load(is);
		} catch (FileNotFoundException e) {
			OspeLog.print(CLASS, WARN, "Failed to read file '" + fileName + "'! " + e.getMessage());
		} catch (IOException e) {
			OspeLog.print(CLASS, ERROR, "Failed to load '" + fileName + "'! " + e.getMessage());
		}
		return prop;
	}

	private void saveProperties(Properties prop, String fileName) {
		String pathName = getPathName(fileName);
		try (OutputStream os = new FileOutputStream(pathName)) {
			prop.store(os, "Properties File of EL- Sizing");
		} catch (FileNotFoundException e) {
			OspeLog.print(CLASS, WARN, "Failed to write file '" + fileName + "'! " + e.getMessage());
		} catch (IOException e) {
			OspeLog.print(CLASS, ERROR, "Failed to store '" + fileName + "'! " + e.getMessage());
		}
	}

	private OspeRegions getRegionById(String regionId) {
		OspeRegions region = null;
		// The loop does not break, so if two constants shared an id the later one would win; null
		// is returned when none matches.
		for (OspeRegions r : OspeRegions.values()) {
			if (r.getRegionId().equals(regionId)) {
				region = r;
			}
		}
		return region;
	}
}

package com.sf.ospe.io;

import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Utility class to provide static access to all needed images. Handles the
 * loading of images during application start. No further methods have to be
 * invoked to do this.
 * 
 */
public final class OspeImageLoader {

	private static final String CLASS = "OspeImageLoader";

	// data structure to store all images - accesible during the complete
	// lifetime of the application
	private static final Map<String, BufferedImage> IMGS = new Hashtable<String, BufferedImage>();

	/**
	 * Private constructor to prevent creation of object of this utility class.
	 */
	private OspeImageLoader() {
	}

	/**
	 * Loads all images. Reads the name of the image files out of the passed
	 * image mapping file and stores the images in a hash map which is an
	 * internal data structure of this class. Images can be accessed with the
	 * {@code getImage} method with the help of the keys found in the mapping
	 * file. During processing errors are logged if any problem
	 * occurs. {@code System.exit()} will NOT be called.
	 *
	 * @param mappingFile
	 *            the full qualified path to the file containing the image names
	 *            including their id's
	 * @param imageDir
	 *            the full qualified path to the directory containing all images
	 *            (pictures)
	 * @return {@code true} if all images were loaded successful, {@code false}
	 *         if any error occured. In any case not all images had been loaded
	 *         during further processing.
	 */
	public static boolean loadImages(String mappingFile, String imageDir) throws NullPointerException,
			IllegalArgumentException {

		// test given parameters
		if (mappingFile == null || imageDir == null) {
			throw new NullPointerException("Parameter is undefined");
		}

		if (mappingFile.equals("") || imageDir.equals("")) {
			throw new IllegalArgumentException("Parameter is undefined");
		}

		// test file and directory
		File mappingF = new File(mappingFile);

		if (!mappingF.exists() || !mappingF.isFile() || !mappingF.canRead()) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Image mapping file '" + mappingFile
					+ "' does not exist, is not a proper file or cannot be read");
			return false;
		}

		File imageD = new File(imageDir);

		if (!imageD.exists() || !imageD.isDirectory()) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Image directory '" + imageDir
					+ "' does not exist or is not a proper directory");
			return false;
		}

		// parse mapping file
		Map<String, String> mappings = parseMappingFile(mappingF);

		// An empty map means either no entries or a parse error; both stop loading.
		if (mappings.isEmpty()) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Image mapping file '" + mappingFile
					+ "' is assumed to be empty or any error occured while" + " parsing the file");
			return false;
		}

		// load images
		for (String key : mappings.keySet()) {

			// Only ids listed in IMAGE_MAPPING_LIST are loaded.
			if (!OspeConstants.IMAGE_MAPPING_LIST.contains(key)) {
				OspeLog.print(CLASS, OspeLog.Level.WARN, "Unknown image mapping id '" + key + "' found - will be ignored");
				continue;
			}

			// load image
			File img = new File(OspeUtil.addFileToPath(imageDir, mappings.get(key)));

			try {
				// do not overwrite values!
				if (!IMGS.containsKey(key)) {
					BufferedImage image = ImageIO.read(img);
					if (image == null) {
						throw new IOException("No reader for " + img);
					}
					IMGS.put(key, image);
				} else {
					OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Key '" + key + "' is already stored"
							+ " - second occurence will be ignored");
				}
			} catch (IOException e) {
				OspeLog.print(CLASS, OspeLog.Level.ERROR, "Image '" + img.getAbsolutePath() + "' could" + " not be loaded");
				// The first unreadable image stops loading. Images stored before it stay in IMGS.
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the image identified by the given key.
	 *
	 * @param key
	 *            the key where the image is associated with
	 * @return the image identified by the given key - {@code null} if the image
	 *         could not be found
	 */
	public static Image getImage(String key) throws NullPointerException, IllegalArgumentException {
		// test parameter
		if (key == null) {
			throw new NullPointerException("Parameter is undefined");
		}

		if (key.equals("")) {
			throw new IllegalArgumentException("Parameter is undefined");
		}

		// Null for any key that was never loaded successfully.
		return IMGS.get(key);
	}

	/**
	 * Parses the given mapping file and returns a map representing its
	 * contents.
	 *
	 * @param file
	 *            the mapping file to read from
	 * @return a map containing all key / value pairs found in the file - an
	 *         empty map if any error occured (e.g. {@code FileNotFoundException}
	 *         is thrown)
	 */
	private static Map<String, String> parseMappingFile(File file) {
		Map<String, String> map = new Hashtable<String, String>();
		OspeFileReader reader = new OspeFileReader(file);

		try {
			while (reader.isReady()) {
				String line = reader.readLine();

				if (line == null) {
					continue;
				}

				line = line.trim();

				// skip comments and empty lines
				if (line.matches("#.*") || line.length() <= 0) {
					continue;
				}

				// skip lines not corresponding to mapping convention
				if (!line.matches(".*=.*")) {
					continue;
				}

				try {
					// parse line
					String[] split = line.split("=");

					// this check needs to be done, because a line like 'key=
					// filename=' could exist
					if (split.length != 2) {
						// One malformed line discards the whole mapping, including lines already
						// read.
						OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Line '" + line + "' does not match the "
								+ "convention '<mapping name> = < file name>'.");
						return new Hashtable<String, String>();
					}

					map.put(split[0].trim(), split[1].trim());
				} catch (Exception e) {
					OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Failed to parse line '" + line + "'" + e);
					return new Hashtable<String, String>();
				}
			}
		} catch (FileNotFoundException e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Image mapping file '" + file.getAbsolutePath() + "' not found" + e);
			return new Hashtable<String, String>();
		} catch (IOException e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "ERROR: Failed to read from file '" + file.getAbsolutePath() + "'" + e);
			return new Hashtable<String, String>();
		} finally {
			reader.close();
		}

		return map;
	}

	/**
	 * DEBUG method
	 */
	public static void main(String[] args) {

		if (!loadImages("./config/pictureMapping.cfg", "./config/images")) {
			System.err.println("failed to load images");
		} else {
			System.out.println("Images loaded successfully");
		}

		// A second load keeps the images already stored.
		loadImages("./config/pictureMapping.cfg", "./config/images");

		Image image = getImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_BOTTOM);

		if (image != null) {
			System.out.println(image.toString());
		}
	}

}

package com.sf.ospe.ui;

import com.sf.ospe.io.OspeImageLoader;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeLog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * A panel that draws a lower and an upper image, both centered
 * 
 */
public class OspeImagePanel extends OspePanel {

    private static final long serialVersionUID = 1L;

    private static final String CLASS = "RLSizingImagePanel";

    /**
     * Either image may be null and paint skips it. The upper image is drawn after the lower one,
     * so it covers it where they overlap.
     */
    private Image upperImage = null;
    private Image lowerImage = null;

    /**
     * Constructor. Takes the keys to the images, and a parent container.
     * 
     * @param lowerImageKey
     * @param upperImageKey
     * @param container
     * @throws NullPointerException
     * @throws IllegalArgumentException
     * @throws Exception
     */

    public OspeImagePanel(String lowerImageKey,
                          String upperImageKey,
                          Container container)
            throws NullPointerException, IllegalArgumentException, Exception {

        super(container);

        setLayout(new BorderLayout());

        // A null or empty key is skipped, not rejected, so construction fails only when a
        // non-empty key names no image.
        if (!addImage(lowerImageKey, upperImageKey)) {
            throw new Exception("Image could not be loaded");
        }

    }

    /**
     * Replaces the images in this panel
     * 
     * @param lowerImageKey
     * @param upperImageKey
     * @return <code>true</code> if replacement of images was successful
     * @throws NullPointerException
     * @throws IllegalArgumentException
     */

    public boolean replaceImage(
            String lowerImageKey,
            String upperImageKey)
            throws NullPointerException, IllegalArgumentException {

        if (lowerImageKey == null) {
            throw new NullPointerException("Image mapping key is not specified");
        }

        if (lowerImageKey.equals("")) {
            throw new IllegalArgumentException("Image mapping key is not specified");
        }

        // A null or empty upper key keeps the current upper image. If the upper lookup fails, a
        // newly loaded lower image has already replaced the old one.
        if (!addImage(lowerImageKey, upperImageKey)) {
            return false;
        } else {
            updateUI();
        }

        return true;

    }

    /**
     * Replaces the background image of this panel
     *
     * @param bgImageKey
     * @return <code>true</code> if replacement of the background image was successful
     * @throws NullPointerException
     * @throws IllegalArgumentException
     */

    public boolean replaceBackgroundImage(String bgImageKey)
            throws NullPointerException, IllegalArgumentException {

        if (bgImageKey == null) {
            throw new NullPointerException("Image mapping key is not specified");
        }

        if (bgImageKey.equals("")) {
            throw new IllegalArgumentException("Image mapping key is not specified");
        }

        String mappingKey = bgImageKey;

        // Keys already ending in "_bg" are used as they are, so "sky" and "sky_bg" both look up
        // "sky_bg".
        if (!bgImageKey.endsWith(OspeConstants.IMAGE_POSTFIX_BG)) {
            mappingKey = bgImageKey + OspeConstants.IMAGE_POSTFIX_BG;
        }

        // A null upper key leaves the current upper image in place.
        return replaceImage(mappingKey, null);

    }

    /**
     * Replaces the foreground image of this panel
     * 
     * @param fgImageKey
     * @param fgSuffix
     * @return <code>true</code> if replacement of the foreground image was successful
     * @throws NullPointerException
     * @throws IllegalArgumentException
     */

    public boolean replaceForegroundImage(
            String fgImageKey,
            String fgSuffix)
            throws NullPointerException, IllegalArgumentException {

        OspeLog.print(CLASS,
                         OspeLog.Level.STATUS,
                         "Replacing foreground image: key=" + fgImageKey + ", postfix=" + fgSuffix);

        if (fgImageKey == null) {
            throw new NullPointerException("Parameter is not specified");
        }

        if (fgImageKey.equals("")) {
            throw new IllegalArgumentException("Parameter is not specified");
        }

        String mappingKey = fgImageKey;

        // The suffix is never added to a "_bg" key. "car" with "_hi" gives "car_hi", but "car_bg"
        // stays "car_bg".
        if (fgSuffix != null &&
                !fgSuffix.equals("") &&
                !fgImageKey.endsWith(OspeConstants.IMAGE_POSTFIX_BG)) {
            mappingKey = fgImageKey + fgSuffix;
        }

        // The old upper image is overwritten before the null check, so a failed lookup leaves no
        // upper image at all.
        upperImage = OspeImageLoader.getImage(mappingKey);

        if (upperImage == null) {
            OspeLog.print(CLASS,
                             OspeLog.Level.ERROR,
                             "ERROR: No image exists that's " +
                                     "represented by mapping key '" + mappingKey + "'");
            return false;
        }

        updateUI();

        return true;

    }

    /**
     * Removes upper image
     */

    public void removeForegroundImage() {
        upperImage = null;
        updateUI();
    }

    /**
     * Removes both (lower and upper) images
     */

    public void removeAllImages() {
        lowerImage = null;
        upperImage = null;
        updateUI();
    }

    /**
     * Draws this panel
     * 
     * @param g
     */

    public void paint(Graphics g) {

        // The images are painted over whatever the superclass draws.
        super.paint(g);

        Graphics2D g2D = (Graphics2D) g;

        int panelW = getWidth();
        int panelH = getHeight();

        if (lowerImage != null) {
            // AWT returns -1 while a size is still unknown. Passing this panel as observer lets it
            // repaint once the image has loaded.
            int imageW = lowerImage.getWidth(this);
            int imageH = lowerImage.getHeight(this);
            // Centers the image. A 400 px panel and a 300 px image give startX 50. An image wider
            // than the panel gets a negative start and is cropped equally on both sides.
            int startX = Math.round((panelW - imageW) * 0.5f);
            int startY = Math.round((panelH - imageH) * 0.5f);
            g2D.drawImage(lowerImage, startX, startY, this);
        }

        if (upperImage != null) {
            int imageW = upperImage.getWidth(this);
            int imageH = upperImage.getHeight(this);
            int startX = Math.round((panelW - imageW) * 0.5f);
            int startY = Math.round((panelH - imageH) * 0.5f);
            g2D.drawImage(upperImage, startX, startY, this);
        }

    }

    /**
     * Adds images to the panel
     * 
     * @param lowerImageKey
     * @param upperImageKey
     */

    private boolean addImage(String lowerImageKey, String upperImageKey) {

        // An empty key leaves lowerImage unchanged instead of clearing it.
        if (lowerImageKey != null && !lowerImageKey.equals("")) {

            lowerImage = OspeImageLoader.getImage(lowerImageKey);

            if (lowerImage == null) {
                OspeLog.print(CLASS,
                                 OspeLog.Level.ERROR,
                                 "ERROR: No (lower) image exists that's " +
                                         "represented by mapping key '" + lowerImageKey + "'");
                return false;
            }

        }

        if (upperImageKey != null && !upperImageKey.equals("")) {

            // This runs only if any requested lower image loaded.
            upperImage = OspeImageLoader.getImage(upperImageKey);

            if (upperImage == null) {
                OspeLog.print(CLASS,
                                 OspeLog.Level.ERROR,
                                 "ERROR: No (upper) image exists that's " +
                                         "represented by mapping key '" + upperImageKey + "'");
                return false;
            }

        }

        return true;

    }

}

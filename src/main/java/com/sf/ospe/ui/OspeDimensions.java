package com.sf.ospe.ui;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * OspeDimensions: Definition of default sizes and dimensions of the EL-sizing's user interface.
 */
public interface OspeDimensions {

	/* Standard button dimensions
	 */
	static final Dimension BUTTON_SIZE = new Dimension(145, 25);
	/**
	 * Same 25-pixel height as BUTTON_SIZE, 20 pixels wider.
	 */
	static final Dimension BUTTON_SIZE_XL = new Dimension(165, 25);


	/* Dimension for legend labels on the main UI
	 */
	static final Dimension LEGEND_LABEL_SIZE = new Dimension(40, 15);


	// Standard input field dimensions 
	static final Dimension NUMBER_INPUT_FIELD_SIZE = new Dimension(60,20);
	/**
	 * Both input fields are 20 pixels high. String fields are 40 pixels wider than number fields.
	 */
	static final Dimension STRING_INPUT_FIELD_SIZE = new Dimension(100,20);


	//standard dimensions for main windows
	static final Dimension MAIN_WINDOW_SIZE = new Dimension(1024,735);
	/**
	 * Width by height in pixels, as java.awt.Dimension takes them.
	 */
	static final Dimension MOVEMENT_WINDOW_SIZE = new Dimension(700,640);

	/* Dimensions of the panels inside the main panel
	 */
	static final Dimension MAIN_PANEL_SIZE = new Dimension(100, 170);
	static final Dimension IMAGE_PANEL_SIZE = new Dimension(200, 222);


	/* default gaps for horizontal alignment
	 */
	public static final int HORIZONTAL_GAP = 5;


	/* reasonable defaults for insets
	 */
	static final Insets STANDARD_INSETS = new Insets(2, 2, 2, 2);

}

package com.sf.ospe.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class shall support to work with panels.
 */
public class OspePanel extends JPanel implements SwingConstants, OspeDimensions {

	private static final long serialVersionUID = 1L;

	/**
	 * Only stored here. The panel is not added to the parent.
	 */
	protected Container parent = null;	// parent of the panel

	/**
	 * Constructor
	 * 
	 * @param parent	Parent of the panel
	 */
	public OspePanel(Container parent) {
		this.parent = parent;
	}

	
	/**
	 * Constructor
	 * 
	 * @param parent	Parent of the panel
	 * @param layout	Layout for the panel
	 */
	public OspePanel(Container parent, LayoutManager layout) {
		this.parent = parent;
		this.setLayout(layout);
	}
	

	/**
	 * Add JComponent with GridBagLayout and given constraints.
	 * 
	 * @param c			Component to add
	 * @param x			grid x position
	 * @param y			grid y position
	 * @param width		width in grids
	 * @param height	height in grids
	 * @param wX		width weight in grids
	 * @param wY		height weight in grids
	 * @param fill		GridBagConstraints.* fill type
	 * @param anchor	GridBagConstraints.* anchor         
	 */
	private void addGridBagComponent(Component c, int x, int y, 
									 int width, int height, 
									 double wX, double wY, 
									 int fill,  int anchor) {
		// initialize
		GridBagLayout gbl = (GridBagLayout)this.getLayout();
		// The layout is cast to GridBagLayout, so these helpers require a panel built with that
		// layout. A fresh constraints object per call keeps components from sharing settings.
		GridBagConstraints gbc = new GridBagConstraints();

		// default constraints
		gbc.fill = fill;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = wX;
		gbc.weighty = wY;
		// Every component gets the same shared insets.
		gbc.insets = STANDARD_INSETS;
		gbc.anchor = anchor;
		gbl.setConstraints(c, gbc);               
		// add Component
		this.add(c); 
	}

	
	/**
	 * Place component in grid (filled).
	 * 
	 * @param c			Component to add
	 * @param x			grid x position
	 * @param y			grid y position
	 * @param width		width in grids
	 * @param height	height in grids
	 * @param wX		width weight in grids
	 * @param wY		height weight in grids
	 */
	void addGridBagComponentFill(Component c, int x, int y, 
										  int width, int height,
										  double wX, double wY) {
		// Stretches in both directions. The anchor matters only if the cell is larger than the
		// fill allows.
		addGridBagComponent(c, x, y, width, height, wX, wY, GridBagConstraints.BOTH, GridBagConstraints.WEST);
	}

	
	/**
	 * Place component in grid (left aligned).
	 * 
	 * @param c			Component to add
	 * @param x			grid x position
	 * @param y			grid y position
	 * @param width		width in grids
	 * @param height	height in grids
	 * @param wX		width weight in grids
	 * @param wY		height weight in grids
	 */
	void addGridBagComponentLeft(Component c, int x, int y, 
										  int width, int height,
										  double wX, double wY) {
		// Keeps the preferred size, pinned to the top-left of the cell.
		addGridBagComponent(c, x, y, width, height, wX, wY, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);
	}

	
	/**
	 * Place component in grid (right aligned).
	 * 
	 * @param c			Component to add
	 * @param x			grid x position
	 * @param y			grid y position
	 * @param width		width in grids
	 * @param height	height in grids
	 * @param wX		width weight in grids
	 * @param wY		height weight in grids
	 */
	void addGridBagComponentRight(Component c, int x, int y, 
										  int width, int height,
										  double wX, double wY) {
		// Keeps the preferred size, pinned to the top-right of the cell.
		addGridBagComponent(c, x, y, width, height, wX, wY, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST);
	}
		
	
	/**
	 * Test implementation of this class.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
	}
}

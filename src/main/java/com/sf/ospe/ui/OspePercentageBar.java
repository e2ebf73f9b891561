package com.sf.ospe.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A simple component to print a percentage bar.
 */
public class OspePercentageBar extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private JProgressBar pb = null;			// progress bar
	private JLabel label = null;			// label showing percentage in digits


	/**
	 * Constructor
	 * 
	 * @param percent value of percentage 0-100
	 */
	public OspePercentageBar(int percent) {
		// set layout to horizontal
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// initialize progress bar 
		this.pb = new JProgressBar();
		this.pb.setBorderPainted(true);
		this.pb.setStringPainted(true);		
		// With string painting on, this text replaces the bar's own percentage, which the label
		// shows instead.
		this.pb.setString("");
		// add components
		this.add(this.pb);
		// Created before setValue(), which writes to this label.
		this.label = new JLabel(" " + percent + "% ");
		this.label.setOpaque(true);
		this.label.setAlignmentX(RIGHT_ALIGNMENT);
		this.label.setPreferredSize(new Dimension(100, 10));
		this.add(this.label);
		// initialize size
		this.setPreferredSize(new Dimension(250, 10));
		// set value
		this.setValue(percent);
	}
	
	
	/**
	 * Set percentage value of bar.
	 * 
	 * @param percent Value between 0-100% 
	 */
	public void setValue(int percent) {
		this.pb.setValue(percent);
		// The label shows the raw number even if the bar limits it to its range. Colour: above 90
		// red, 76 to 90 yellow, otherwise green.
		this.label.setText(" " + percent + "% ");
		// set color depending on value
		if (percent > 90) this.pb.setForeground(Color.RED);
		else if (percent > 75) this.pb.setForeground(Color.YELLOW);
		else this.pb.setForeground(Color.GREEN);
	}


	/**
	 * Test implementation of this class.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
	}
}

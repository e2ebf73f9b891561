package com.sf.ospe.ui;

import com.sf.ospe.OspeConfig;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeTimeValuePair;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * Shows the movent profil based on the given points of the ospe file.
 */
public class OspeMovementProfil extends JDialog
							 implements OspeDimensions, ActionListener {

	private static final long serialVersionUID = 1L;

	private static final String CLASS			= "OspeMovementProfil";

	private static final String TITLE			= "movement_window_title";
	
	private static final String BUTTON_CLOSE	= "button_close";
	
	private JButton closeButton = null;
		
	private ArrayList<OspeTimeValuePair> wayList 			= new ArrayList<OspeTimeValuePair>();
	private ArrayList<OspeTimeValuePair> speedList 			= new ArrayList<OspeTimeValuePair>();
	private ArrayList<OspeTimeValuePair> accelerationList 	= new ArrayList<OspeTimeValuePair>();

	
	/**
	 * @param sValues	float array of way values
	 * @param vValues	float array of speed values
	 * @param aValues	float array of acceleration values
	 * @param tValues	float array of time values (movement duration)
	 * @param tDelays	float array of acceleration durations
	 * @param tPauses	float array of pause durations after each movement
	 * @param stepIDs	float array of step values for single/double step
	 */
	public OspeMovementProfil(	float[] sValues, 
								float[] vValues,
								float[] aValues,
								float[] tValues,
								float[] tDelays,
								float[] tPauses,
								float[] stepIDs) {
		// The lists must be filled before init(), because init() hands these same list objects to
		// the panel, which stores the references and reads them on every paint.
		prepareValues(sValues,vValues,aValues,tValues,tDelays,tPauses,stepIDs);
		init();
	}
	
	
	/**
	 * Prepare the values needed to display the movement profil
	 * 
	 * @param sValues	float array of way values
	 * @param vValues	float array of speed values
	 * @param aValues	float array of acceleration values
	 * @param tValues	float array of time values (movement duration)
	 * @param tDelays	float array of acceleration durations
	 * @param tPauses	float array of pause durations after each movement
	 * @param stepIDs	float array of step values for single/double step
	 */
	private void prepareValues(float[] sValues, 
							   float[] vValues,
							   float[] aValues, 
							   float[] tValues,
							   float[] tDelays,
							   float[] tPauses,
							   float[] stepIDs) {
		
		// Only the speed curve gets an explicit start point at (0, 0). The way and acceleration
		// curves begin with the first point of the first movement.
		this.speedList.add(new OspeTimeValuePair(0.0f, 0.0f));
		
		int 	direction	 = 1;
		float 	preSValue	 = 0.0f;
		float 	aTime		 = 0.0f; // time of acceleration phase
		float	currentTime	 = 0.0f; // time offset to count duration of each
									 // drive

		for (int i=0; i<sValues.length; i++) {
			
			// All seven arrays are read at index i, so each must be at least as long as sValues.
			float vValue = vValues[i];
			float aValue = aValues[i];
			
			// Direction is reset for every movement. It becomes -1 only when the target is below
			// the previous target, so an equal target counts as positive.
			direction = 1;
			
			if (i > 0 && sValues[i] < sValues[i-1]) {
				direction *= -1;
			}
			// The first movement always starts from way 0.
			if (i > 0) preSValue = sValues[i-1];
			
			// way
			this.wayList.addAll(computeSValues(preSValue, sValues[i], stepIDs[i], vValue, aValue, currentTime, tDelays[i], tValues[i], direction));
			// After the computed curve, the way holds at the target until the end of the movement
			// and through the pause, giving a flat segment.
			this.wayList.add(new OspeTimeValuePair(currentTime + tValues[i], sValues[i]));
			this.wayList.add(new OspeTimeValuePair(currentTime + (tValues[i] + tPauses[i]), sValues[i]));
		
			// speed
			if (Math.abs(tValues[i] / 2.0 - tDelays[i]) < 0.00000001) {
				// The acceleration phase fills exactly half the movement, so the speed profile is
				// a triangle with one peak. The tolerance absorbs float rounding. Example: tValues
				// 10 and tDelays 5 give a peak at t = 5.
				this.speedList.add(new OspeTimeValuePair(currentTime + tValues[i] / 2.0f, vValue));
			}
			else {
				// Otherwise the profile is a trapezoid: top speed is reached after tDelays and
				// held until tValues - tDelays.
				this.speedList.add(new OspeTimeValuePair(currentTime + tDelays[i], vValue));
				this.speedList.add(new OspeTimeValuePair(currentTime + (tValues[i] - tDelays[i]), vValue));
			}
			// Speed drops back to 0 at the end of the movement and stays there through the pause.
			this.speedList.add(new OspeTimeValuePair(currentTime + tValues[i], 0.0f));
			this.speedList.add(new OspeTimeValuePair(currentTime + (tValues[i] + tPauses[i]), 0.0f));
			
			// acceleration
			this.accelerationList.add(new OspeTimeValuePair(currentTime + 0, aValue));
			// Pairs with the same time and different values make vertical edges, so the
			// acceleration is drawn as a step function. Example, first movement: a = 5 over 0..5,
			// then -5 over 5..10, then 0 until 13.
			this.accelerationList.add(new OspeTimeValuePair(currentTime + tDelays[i], aValue));
			this.accelerationList.add(new OspeTimeValuePair(currentTime + tDelays[i], 0.0f));
			this.accelerationList.add(new OspeTimeValuePair(currentTime + (tValues[i] - tDelays[i]), 0.0f));
			this.accelerationList.add(new OspeTimeValuePair(currentTime + (tValues[i] - tDelays[i]), -aValue));
			this.accelerationList.add(new OspeTimeValuePair(currentTime + tValues[i], -aValue));
			this.accelerationList.add(new OspeTimeValuePair(currentTime + tValues[i], 0.0f));
			this.accelerationList.add(new OspeTimeValuePair(currentTime + (tValues[i] + tPauses[i]), 0.0f));
			
			// The next movement starts after this movement's pause. With the sample data in main,
			// starts are 0, 13 and 20.
			currentTime += tValues[i] + tPauses[i];
		}
	}
	
	
	/**
	 * Compute the movement in an accelerated manner
	 * 
	 * @param s0		way value at the start of the movement
	 * @param s1		way value at the end of the movement
	 * @param stepID	step value for single/double step
	 * @param vTotal	speed value
	 * @param aValue	acceleration value
	 * @param tOffset	time offset of the movement
	 * @param aTime		acceleration duration
	 * @param tValue	movement duration
	 * @param direction	direction of the movement (1 or -1)
	 * @return	the calculated list of way values
	 */
	private ArrayList<OspeTimeValuePair> computeSValues(float 	s0,
														float 	s1,
														float 	stepID,
														float 	vTotal,
														float 	aValue,
														float 	tOffset,
														float 	aTime,
														float 	tValue,
														int 	direction) {
		
		ArrayList<OspeTimeValuePair> preVPairs = new ArrayList<OspeTimeValuePair>();
		
		float	prePVector	= 0.0f;
		float 	symmetricSection = 0.0f;
		float	t0 = symmetricSection;		
		float  	t1 = t0 + aTime;
		// Each phase is sampled in 100 steps. aTime must be greater than zero, otherwise the step
		// is zero and the loop never advances. Float accumulation can leave out the exact end
		// time.
		float   u0 = t1 / 100.0f;	// time steps in 1 S sections
		// Sign and scale are folded in once, so the phase follows s0 + 0.5 * p * t^2. Example:
		// aValue 5 and aTime 5 reach s0 + 62500.
		float	p  = direction * aValue * 1000.0f; // milli* coordinates
		float 	s  = direction * stepID;
		
		// section 1
		for (float t=t0; t<=t1; t+=u0) {
			preVPairs.add(new OspeTimeValuePair(tOffset + t, s0 + 0.5f * p * (t*t)));
		}
		
		// Modification to leave the double step
		if (Math.abs(t0 + aTime - (tValue - aTime)) > 0.000001) {
			// The acceleration and deceleration phases do not meet, so two fixed points are joined
			// by a straight line. Example: s0 0, s1 3000, stepID 200, aTime 2, tValue 6 give 200
			// at t = 2 and 2800 at t = 4.
			prePVector = s0 + s; 
			// set point on the middle of double step
			preVPairs.add(new OspeTimeValuePair(tOffset + t0 + aTime, prePVector)); 
			System.out.println("s " + prePVector);
			prePVector = s1 - s;
			preVPairs.add(new OspeTimeValuePair(tOffset + (tValue - aTime), prePVector));
			System.out.println("s " + prePVector);
		}
		
		symmetricSection = tValue - aTime;
		// The step is derived from the start time of the deceleration phase, not its length.
		// Example: tValue 6 and aTime 2 give 0.04 over 4..6, about 51 samples. tValue - aTime must
		// be greater than zero.
		float v0 = symmetricSection / 100.0f;
		
		float tt1 = (tValue - aTime);
		float tt2 = tValue;
		
		// section 3
		for (float t=tt1; t<=tt2; t+=v0) {
			// A mirrored parabola that reaches exactly s1 at t = tValue.
			float y = s1 - 0.5f * p * ((tValue - t)*(tValue - t));
			preVPairs.add(new OspeTimeValuePair(tOffset + t, y));
		}
		
		return preVPairs;
	}
	
	
	/**
	 * Initializing the component
	 */
	private void init() {
		this.setSize(MOVEMENT_WINDOW_SIZE);

		this.setResizable(false);
		this.setTitle(OspeI18n.get(TITLE));
		// Closing the frame disposes the dialog, the same as the close button.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		
		// The panel receives the lists themselves, not copies.
		OspeMovementProfilPanel p = 
			new OspeMovementProfilPanel(this.wayList,
										this.speedList,
										this.accelerationList);
		p.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		cp.add(p, BorderLayout.CENTER);
		
		this.closeButton = new JButton(OspeI18n.get(BUTTON_CLOSE));
		this.closeButton.setMaximumSize(BUTTON_SIZE);
		this.closeButton.setPreferredSize(BUTTON_SIZE);
		this.closeButton.addActionListener(this);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(this.closeButton);
		cp.add(buttonPanel, BorderLayout.SOUTH);		
	}
	
	
	/**
	 * Overrides actionPerformed to react on button press
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "ActionCommand '" + e.getActionCommand() + "'");
		
		// Any JButton source closes the dialog. The close button is the only one registered here.
		if (e.getSource() instanceof JButton) {
			OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "CloseButton has been pressed.");
			OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Close window.");
			exit();
		}
	}
	
	
	/**
	 * Closes the window
	 */
	private void exit() {
		this.dispose();
	}
	
	
	/**
	 * Standalone launcher with three sample movements.
	 */
	public static void main(String[] args) {
		
		/*
		 * Starts the OsepMovementProfil dialog only for testing
		 */
		OspeLog.setup();
		OspeLog.print(CLASS, OspeLog.Level.WARN, "Logging to " + OspeConfig.getLogFile() + " at level " + OspeConfig.getLogLevel() + ".");
				
		OspeI18n.setup();
		OspeI18n.setLocale(Locale.getDefault());
		
		try {
			// set LookAndFeel
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "Could not set LookAndFeel.");
			// Failure to load the Windows look and feel ends the process with -1, so this launcher
			// only starts where that look and feel exists.
			System.exit(-1);
		}
		
		float sValues[] = { 	0,  	3000, 	3000			};
		float vValues[] = { 	4, 		3, 		-2				};
		float aValues[] = { 	5, 		7, 		-1				};
		float tValues[] = { 	10,  	6,  	2				};
		float tDelays[] = { 	5,  	2,  	1				};
		float tPauses[] = { 	3,  	1,  	1				};
		float stepIDs[] = { 	0, 		200, 	200				};
		
		OspeMovementProfil mp = new OspeMovementProfil(sValues,vValues,aValues,tValues,tDelays,tPauses,stepIDs);
		mp.setVisible(true);
	}
}

package com.sf.ospe;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import java.io.Serializable;

public class OspeMotor implements Serializable {

	//*********************************************************************
	//            STATIC (class members)
	//*********************************************************************

	public static final String CLASS = "OspeMotor";

	public static final int TYPE_SERVO = 0;
	public static final int TYPE_STEP  = 1;
	public static final int TYPE_NONE  = 2;

	//********************************************************************
	//            DYNAMIC (object members)
	//********************************************************************

	protected String name;
	protected int type;
	protected double nennDrehzahl;
	protected double nennMom;
	protected double maxMom;
	protected double grenzDrehzahl;
	protected double grenzMom;
	protected double jRotor;
	protected double jBrake;
	protected double wirkungsgrad = 1.0;  // Wirkungsgrad motor (0 .. 1)
	protected double nennSpannung = 230.0;
	protected double k            = 1.0;

	/**
	 * Creates a motor.
	 * Constructor for a motor from a line of a servo or stepper data file.
	 * 
	 * @param line <code>String</code>: a line from the data file
	 * @param type <code>int</code>: either OspeMotor.TYPE_SERVO or OspeMotor.TYPE_STEP
	 */
	public OspeMotor(String line, int type) {
		// Fields are separated by ';' and numbers are read in German format. Column positions are
		// fixed: a servo line needs at least 23 tokens and a stepper line at least 19. Otherwise
		// the array access throws. String.split also drops trailing empty fields.
		String[] tokens = line.split(";");
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Motor: number of tokens: " + tokens.length);

		this.name = tokens[0];
		this.type = type;

		this.nennDrehzahl  = OspeUtil.getDoubleGerman(tokens[5]);
		this.nennMom       = OspeUtil.getDoubleGerman(tokens[2]);

		// Only steppers carry a limit speed and limit torque. Servos get 0.0, so calcAllowedMoment
		// returns nennMom below nominal speed and 0.0 above it.
		if (type == TYPE_STEP) {
			this.grenzDrehzahl = OspeUtil.getDoubleGerman(tokens[18]);
			this.grenzMom      = OspeUtil.getDoubleGerman(tokens[17]);
		} else
			this.grenzDrehzahl = this.grenzMom = 0.0;

		// Stepper max torque is column 8 times column 9. Column 9 is also stored as k below.
		if (type == TYPE_STEP)
			this.maxMom = OspeUtil.getDoubleGerman(tokens[8]) * OspeUtil.getDoubleGerman(tokens[9]);
		else
			this.maxMom = OspeUtil.getDoubleGerman(tokens[22]);

		this.jRotor = OspeUtil.getDoubleGerman(tokens[6]);
		this.jBrake = OspeUtil.getDoubleGerman(tokens[12]);

		this.nennSpannung   = OspeUtil.getDoubleGerman(tokens[10]);
		this.k              = OspeUtil.getDoubleGerman(tokens[9]);


	}

	/**
	 * Placeholder motor. Its 1E20 ratings make speed and torque loads near zero, and its 1E20
	 * rotor inertia makes the inertia ratio near zero. grenzDrehzahl, grenzMom and jBrake stay
	 * 0.0.
	 */
	public OspeMotor() {
		// sets default values
		this.name          = "-";
		this.type          = TYPE_NONE;
		this.nennDrehzahl  = 1E20;
		this.nennMom       = 1E20;
		this.maxMom        = 1E20;
		this.jRotor        = 1E20;
	}

	public String getName()          { return name;}

	/**
	 * Get the motor's type.
	 * 
	 * @return Index of the motor's type (see TYPE_* constants)
	 */
	public int    getType()          { return type; }

	/**
	 * Get the motor's <b>nominal</b> speed from data sheet.
	 * 
	 * @return <code>double</code>: the nominal speed
	 */
	public double getNenndrehzahl()  { return nennDrehzahl; }
	public double getGrenzDrehzahl() { return grenzDrehzahl; }
	public double getJRotor()        { return jRotor; }
	public double getJBrake()        { return jBrake; }

	/**
	 * Get the motor's MAXIMUM TORQUE from data sheet.
	 * 
	 * @return <code>double</code>: the maximum torque
	 */
	public double getMaxMom()        { return maxMom; }


	/**
	 * Get the motor's NOMINAL TORQUE from data sheet.
	 * It represents the maximum moment (torque) that may enter
	 * the motor for long periods.
	 * 
	 * @return <code>double</code>: the nominal torque
	 */
	public double getNennMom()       { return nennMom; }

	/**
	 * Get the motor's EFFICIENCY (Wirkungsgrad).
	 * 
	 * @return <code>double</code>: the motor's efficiency (not as percentage, but as "0 .. 1")
	 */
	public double getWirkungsgrad()  { return wirkungsgrad; }

	public double getNennSpannung()  { return nennSpannung; }

	public double getK()             { return k; }

	//********************************************************************
	//            testing...
	//********************************************************************

	public static void main(String[] args) {
	}

	/**
	 * Calculate the allowed motor torque for a given speed.
	 * For an input speed below the nominal speed, the allowable torque
	 * is the nominal torque.  For an input speed between nominal speed and limit speed,
	 * interpolate linearly between nominal torque (where speed = nominal speed) and  
	 * limit torque (where speed = limit speed). Otherwise 0.
	 * 
	 * @param speed <code>double</code>: the input speed (rpm)
	 * 
	 * @return <code>double</code>: the allowable torque at the given speed
	 */
	public double calcAllowedMoment(double speed) {
		// Example: nominal 1000 rpm at 2.0, limit 3000 rpm at 1.0. At 2000 rpm this gives 2.0 +
		// 1000/2000 * (1.0 - 2.0) = 1.5. If grenzDrehzahl <= nennDrehzahl, the interpolation
		// branch never runs.
		double tq = 0.0;

		if (speed < this.nennDrehzahl)  tq = this.nennMom;
		else if (speed < this.grenzDrehzahl) // interpolate between nominal speed and limit speed
			tq = this.nennMom + (speed - this.nennDrehzahl) / (this.grenzDrehzahl - this.nennDrehzahl) * (this.grenzMom - this.nennMom);
		else									
			tq = 0.0;

		return tq;
	}




}

/*
 * Pairs one motor with an optional gear and decides whether the pair can move a given load. check
 * runs four tests in a fixed order (speed, peak torque, average torque, inertia ratio), each
 * turning a requirement into a ratio against what the motor or gear offers. The first failing test
 * clears isAvailable and returns at once, so fields computed by later steps keep whatever values
 * they held before. The results stay in fields for the getters to read. isValid is a separate flag
 * that only callers set through setValid.
 */
package com.sf.ospe;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeTestFiles;

import java.io.Serializable;

public class OspeMotorAndGear implements Serializable {

	//*********************************************************************
	//            STATIC (class members)
	//*********************************************************************

	public static final String CLASS = "OspeMotorAndGear";

	//********************************************************************
	//            DYNAMIC (object members)
	//********************************************************************

	protected OspeMotor motor = null;
	/**
	 * A null gear means the motor drives the load directly, and check and toString branch on this
	 * throughout.
	 */
	protected OspeGear  gear = null;

	/**
	 * check never reads or changes this flag.
	 */
	protected boolean isValid = false;       // valid combination according to mapping
	/**
	 * check sets this to true on entry, and the first failing test clears it.
	 */
	protected boolean isAvailable = false;        // available combination after calculation
	protected double rpmLoad             = 0.0;
	protected double maxTorqueLoad       = 0.0;
	protected double avgTorqueLoad       = 0.0;
	/**
	 * Stays 1.0 until a check call reaches the inertia step.
	 */
	protected double traegheitsVerhaeltnis = 1.0;
	protected double requiredMotorRPM = 0.0;

	protected double traegheit = 0.0;
	protected double antriebsMoment  = 0.0;
	protected double verfahrMoment   = 0.0;
	protected double halteMoment     = 0.0;

	protected double momRMS = 0.0;

	public OspeMotorAndGear(OspeMotor motor, OspeGear gear) {
		// fill members
		this.motor = motor;
		this.gear = gear;
	}

	public OspeMotor getMotor() { return this.motor; }
	public OspeGear  getGear()  { return this.gear; }

	/**
	 * Orders pairs only by whether a gear is present: -1 when only the first has no gear, 1 when
	 * only the second has none, else 0. Motors keep their relative order within each group when a
	 * stable sort uses this.
	 */
	public static int compare(OspeMotorAndGear ma0, OspeMotorAndGear ma1) {
		if ( (ma0.getGear() == null) && (ma1.getGear() != null) ) return -1;
		if ( (ma0.getGear() != null) && (ma1.getGear() == null) ) return 1;
		return 0;
	}

	@Override
	public String toString() {
		if (gear == null)
			return "Motor: " + motor.getName() + ", gear: <null>";
		else
			return "Motor: " + motor.getName() + ", gear: " + gear.getName();
	}

	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// validation with results from OspeMapping

	public boolean isValid() { return this.isValid; }

	public void setValid(boolean valid) { this.isValid = valid; }

	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// availability check with results from calculation

	/**
	 * Check whether the load (defined by the guide/drive) with the 
	 * motion parameters (defined in the project data) can be moved by this
	 * motor/gear combination.  All checks (speed, max torque, average torque,
	 * inertia) must pass for the combination to be available.
	 * Results will be stored locally in this MotorAndGear.
	 * 
	 * @param projData <code>OspeProjectData</code>: the project data
	 * @param guide <code>OspeDriveAndGuide</code>: the guide/drive doing the moving
	 */
	public void check(OspeProjectData projData, OspeDriveAndGuide guide) {
		// by default, motor/gear is available.  It is proven individually
		// for each condition (speed, torque, ...) below
		this.isAvailable = true;

		//++++++++++++++++++++++++++++++++++++
		// check: speed

		double motorSpeedRequired = projData.getMotionInputs().getVMax() * 1000.0 * 60.0 / guide.getDrive().getSLin();
		// The required speed is vMax * 1000 * 60 / sLin, so vMax 0.5 with sLin 100 gives 300 rpm.
		double motorSpeedAvailable = 0.0;
		// Steppers are limited by their limit speed, while servos and the placeholder motor are
		// limited by nominal speed. The placeholder's nominal speed of 1E20 keeps its ratio near
		// zero.
		if (motor.getType() == OspeMotor.TYPE_STEP)
			motorSpeedAvailable = motor.getGrenzDrehzahl();
		else
			motorSpeedAvailable = motor.getNenndrehzahl();
		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "RPM: required=" + motorSpeedRequired + ", motor=" + motorSpeedAvailable);

		double motorSpeedLoad = 0.0;
		double gearSpeedLoad = 0.0;

		if (gear == null) {
			OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "RPM: required=" + motorSpeedRequired + ", motor=" + motorSpeedAvailable);
			
			requiredMotorRPM = motorSpeedRequired;
			
			// Example: 300 required against 3000 available gives a load of 0.1, which passes.
			motorSpeedLoad = requiredMotorRPM / motorSpeedAvailable;
			OspeTestFiles.writeMaG("required: rpm=" + motorSpeedRequired);
			OspeTestFiles.writeMaG("available: rpm (motor)=" + motorSpeedAvailable);
			if (motorSpeedLoad > 1) {
				this.isAvailable = false;
				OspeTestFiles.writeMaG("FAILED: max RPM (no gear)");
				return;
			}
		} else {
			OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "RPM: required=" + motorSpeedRequired + ", motor=" + motorSpeedAvailable + ", uebers.=" + gear.getUebersetzung() + ", gear="
					+ gear.getMaxDrehzahl());
			OspeTestFiles.writeMaG("required: rpm=" + (motorSpeedRequired * gear.getUebersetzung()));
			OspeTestFiles.writeMaG("available: rpm (motor)=" + motorSpeedAvailable);
			OspeTestFiles.writeMaG("available: rpm (gear)=" + gear.getMaxDrehzahl());
			// The gear multiplies the speed the motor must reach (300 * ratio 5 = 1500). That
			// speed is checked against both the motor limit and the gear's maximum speed.
			requiredMotorRPM = motorSpeedRequired * gear.getUebersetzung();
			motorSpeedLoad = requiredMotorRPM / motorSpeedAvailable;
			gearSpeedLoad  = requiredMotorRPM / gear.getMaxDrehzahl();
			if (motorSpeedLoad > 1 || gearSpeedLoad > 1) {
				this.isAvailable = false;
				OspeTestFiles.writeMaG("FAILED: max RPM (with gear)");
				return;
			}
		}
		// Without a gear, gearSpeedLoad stays 0, so rpmLoad is the motor ratio.
		rpmLoad = motorSpeedLoad > gearSpeedLoad ? motorSpeedLoad : gearSpeedLoad;

		//++++++++++++++++++++++++++++++++++++
		// check: max torque

		if (gear == null) {
			// The load torque is raised by the motor efficiency alone, so 10 at efficiency 0.8
			// needs 12.5.
			antriebsMoment = guide.getMaxDrehmoment() / motor.getWirkungsgrad();
		} else {
			// The gear ratio lowers the motor torque while both efficiencies raise it: 10 / (1.0 *
			// 0.9 * 5) is about 2.22.
			antriebsMoment = guide.getMaxDrehmoment() / (motor.getWirkungsgrad() * gear.getWirkungsgrad() * gear.getUebersetzung());
		}

		double motorMaxTorqueAvailable = 0.0;

		// Servos are compared with their maximum torque. Other motors use calcAllowedMoment at
		// requiredMotorRPM, which gives nominal torque below nominal speed, falls toward the limit
		// torque up to the limit speed, and is 0 beyond it.
		if (motor.getType() == OspeMotor.TYPE_SERVO) {
			motorMaxTorqueAvailable = motor.getMaxMom();
		} else // stepper or placeholder motor
			motorMaxTorqueAvailable = motor.calcAllowedMoment(requiredMotorRPM);

		OspeTestFiles.writeMaG("required: max torque=" + antriebsMoment);
		OspeTestFiles.writeMaG("available: max torque=" + motorMaxTorqueAvailable);
		
		// A ratio above 1.0 fails, and exactly 1.0 passes.
		maxTorqueLoad = antriebsMoment / motorMaxTorqueAvailable;
		if (maxTorqueLoad > 1.0) {
			this.isAvailable = false;
			OspeTestFiles.writeMaG("FAILED: max torque");
			return;
		}

		if (gear == null) {
			// The RMS torque of the guide is scaled the same way as the peak torque above.
			this.verfahrMoment = guide.getRmsDrehmoment() / motor.getWirkungsgrad();
		} else {
			this.verfahrMoment = guide.getRmsDrehmoment()  / (motor.getWirkungsgrad() * gear.getWirkungsgrad() * gear.getUebersetzung());
		}

		//++++++++++++++++++++++++++++++++++++
		// check: average torque

		OspeTestFiles.writeMaG("required: avg torque=" + verfahrMoment);
		OspeTestFiles.writeMaG("available: avg torque=" + motor.getNennMom());
		
		// The average torque is measured against the nominal torque, which the motor may carry for
		// long periods.
		avgTorqueLoad = verfahrMoment / motor.getNennMom();
		if (avgTorqueLoad > 1.0) 
		{
			isAvailable = false;
			OspeTestFiles.writeMaG("FAILED: average torque");
			return;
		}
		if (gear == null) 
		{
			// The holding torque is only stored for getHalteMoment, and no test below reads it.
			halteMoment = guide.getHalteDrehmoment() / motor.getWirkungsgrad();
		} 
		else 
		{
			halteMoment = guide.getHalteDrehmoment() / (motor.getWirkungsgrad() * gear.getWirkungsgrad() * gear.getUebersetzung());
		}

		//++++++++++++++++++++++++++++++++++++
		// check: inertia

		this.traegheit = guide.getTraegheit();
		// Load inertia reaches the motor divided by the square of the ratio, and the gear's own
		// inertia is added after dividing by 10000. With ratio 5, a load of 0.5 contributes 0.02.
		if (gear != null) {
			// calculate inertia of all components present
			traegheit = traegheit / (gear.getUebersetzung() * gear.getUebersetzung()) + gear.getTraegheitsmoment() / 10000.0;
		}

		double motorInertia = motor.getJRotor();
		// Check: brake installed?
		if (projData.getMainSelection().getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
			// Brake inertia counts only when the project's drive position is vertical.
			motorInertia += motor.getJBrake();
		}

		// Example: 0.02 / 0.0001 * 10000 = 2,000,000, far above the limit of 10 that applies to
		// both motor types below.
		traegheitsVerhaeltnis = traegheit / motorInertia * 10000.0;
		OspeTestFiles.writeMaG("inertia (drive)=" + guide.getTraegheit());
		if (gear != null)
			OspeTestFiles.writeMaG("inertia (gear)=" + gear.getTraegheitsmoment());
		else
			OspeTestFiles.writeMaG("inertia (gear)=" + "0");
		OspeTestFiles.writeMaG("inertia (all)=" + traegheit);
		OspeTestFiles.writeMaG("inertia ratio=" + traegheitsVerhaeltnis);
		if (motor.getType() == OspeMotor.TYPE_SERVO) {
			if (traegheitsVerhaeltnis > 10.0) 
			{
				isAvailable = false;
				OspeTestFiles.writeMaG("FAILED: inertia ratio (servo)");
				return;
			}
		} 
		else 
		{
			if (traegheitsVerhaeltnis > 10.0) 
			{
				isAvailable = false;
				OspeTestFiles.writeMaG("FAILED: inertia ratio (stepper)");
				return;
			}
		}

		//++++++++++++++++++++++++++++++++++++
		// RMS moment

		if (gear != null) {
			// This value leaves out the motor efficiency, unlike verfahrMoment. Without a gear it
			// is the guide's raw RMS torque.
			momRMS = guide.getRmsDrehmoment() / (gear.getWirkungsgrad() * gear.getUebersetzung());
		} else {
			momRMS = guide.getRmsDrehmoment();
		}
		OspeTestFiles.writeMaG("M_RMS=" + momRMS);




	}

	/**
	 * Reflects the last check call or setAvailable, whichever came later.
	 */
	public boolean isAvailable() { return this.isAvailable; }

	public void setAvailable(boolean available) 
	{
		this.isAvailable = available;
	}

	/**
	 * These getters return the values from the most recent check, and steps skipped by an early
	 * return leave older values in place.
	 */
	public double getRPMLoad()      { return rpmLoad; }
	public double getMaxTorqueLoad(){ return maxTorqueLoad; }
	public double getAvgTorqueLoad(){ return avgTorqueLoad; }

	public double getTraegheitsVerhaeltnis() {return traegheitsVerhaeltnis; }

	public double getRequiredMotorRPM() {return requiredMotorRPM; }

	public double getTraegheit() {return traegheit; }

	public double getAntriebsMoment() {return antriebsMoment; }
	public double getVerfahrMoment() { return verfahrMoment; }

	public double getHalteMoment() { return halteMoment; }

	public double getMomRMS() { return momRMS; }

	public static void main(String[] args) {
	}

}

package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeTestFiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Class OspeMotorAndGearList.  This class creates the entire list
 * of motor/gear combinations from the data files and checks each
 * entry against a mapping to determine if it is a valid combination
 * for that mapping.  The combinations can then be put through the
 * calculation to determine if they are actually available (can move
 * the load).
 *
 */
public class OspeMotorAndGearList extends OspeLineFilter implements Comparator<Object>, Serializable {
	private static final long serialVersionUID = 1L;
	

	//*********************************************************************
	//            STATIC (class members)
	//*********************************************************************

	private static final String CLASS = "OspeMotorAndGearList";


	//********************************************************************
	//            DYNAMIC (object members)
	//********************************************************************

	
	private ArrayList<OspeMotorAndGear> combinations = null;
	
	/**
	 * Null until setSelected is called.
	 */
	private OspeMotorAndGear selectedCombination = null;

	/**
	 * Create a set of motor/gear combinations.
	 * Each motor is added without gear, and combined with every gear;
	 * a motor/gear combination is added only if it is allowed by the mapping.
	 * Every gear is also added with a placeholder motor.
	 * 
	 * @param series <code>String</code>: the filter value applied to the data file lines
	 * @param mapping <code>OspeMapping</code>: the mapping used to check the combinations
	 */
	public OspeMotorAndGearList(String series, OspeMapping mapping)
	{
		OspeLog.print(CLASS, OspeLog.Level.ERROR, "Creating motor and gear list");
		
		// fill motors from servo and stepper files
		ArrayList<OspeMotor> motors = new ArrayList<OspeMotor>();
		ArrayList<OspeGear> gears = new ArrayList<OspeGear>();

		// Index 0 must be the servo file and index 1 the stepper file; the loop below picks the
		// motor type by index.
		String[] files = new String[] 
								 {
				OspeConfig.getServoFile(),
				OspeConfig.getStepperFile()
								 };

		for(int index=0; index<files.length; index++) {
			OspeFileReader file = new OspeFileReader(files[index]);
			try {

				String line = null;
				while((line = file.readLine()) != null) {
					// After trimming, a line is used only if its first character is neither ';'
					// nor whitespace. This skips empty lines and lines starting with ';'.
					line = line.trim();

					// ignore commented and empty lines
					if (line.matches("[^;\\s].*")) {

						// branch depending on file (servo or step)

						if (index == 0) {
							// servo
							if (filterLine(line, FilterColumn.SERVO, series)) {
								OspeLog.print(CLASS, OspeLog.Level.VERBOSE, line);
								OspeMotor motor = new OspeMotor(line, OspeMotor.TYPE_SERVO);
								OspeLog.print(CLASS, OspeLog.Level.DEBUG, motor.toString());
								motors.add(motor);
							}
						} else {
							// stepper motor
							if (filterLine(line, FilterColumn.STEPPER, series)) {
								OspeLog.print(CLASS, OspeLog.Level.VERBOSE, line);
								OspeMotor motor = new OspeMotor(line, OspeMotor.TYPE_STEP);
								OspeLog.print(CLASS, OspeLog.Level.DEBUG, motor.toString());
								motors.add(motor);


							}
						}
					}
				}
			}catch(Exception ex) {

				OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + files[index]);
				OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, ex);
				// A read or parse error, including a short line, ends the whole process with
				// status 1.
				System.exit(1);
			} finally {
				file.close();
			}
		}

		// fill gears from gear file
		files = new String[] {
				OspeConfig.getGearFile()
		};
		for(int index=0; index<files.length; index++) {
			OspeFileReader file = new OspeFileReader(files[index]);
			try {

				String line = null;
				while((line = file.readLine()) != null) {
					line = line.trim();

					if (line.matches("[^;\\s].*")) {
						if (filterLine(line, FilterColumn.GEAR, series)) {
							OspeLog.print(CLASS, OspeLog.Level.VERBOSE, line);
							OspeGear gear = new OspeGear(line);
							OspeLog.print(CLASS, OspeLog.Level.DEBUG, gear.toString());
							gears.add(gear);
						}
					}
				}
			}catch(Exception ex) {

				// Same handling as for motors.
				OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + files[index]);
				OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, ex);
				System.exit(1);
			} finally {
				file.close();
			}


		}

		
		//++++++++++++++++++++++++++++++++++++++++++++
		// build match list
		OspeLog.print(CLASS, OspeLog.Level.WARN, "Combining " + motors.size() + " motors and " + gears.size() + " gears.");
		
		//++++++++++++++++++++++++++++++++++++++++++++
		combinations = new ArrayList<OspeMotorAndGear>();
		// Every motor always gets a gearless entry. Geared entries are added only if the mapping
		// allows them. The isValid flags stay false until updateByMapping.
		for(OspeMotor motor : motors) {

			// gear = "no gear" -> add motor and no gear as a valid combo
			OspeMotorAndGear mg = new OspeMotorAndGear(motor, null);
			combinations.add(mg);

			for(OspeGear gear : gears) {
				mg = new OspeMotorAndGear(motor, gear);

				// check whether combination is valid for mapping
				if (mapping.combinationIsValid(mg)) combinations.add(mg);
			}
		}
		

                //*****************************************************************************
                // add every gear with a placeholder motor

		OspeMotor motor = new OspeMotor();

		// One placeholder instance is shared by all these entries. After sorting, the gearless
		// entries come first, then the motor/gear entries in file order, then the placeholder
		// entries.
		for(OspeGear gear : gears) {
                    OspeMotorAndGear mg = new OspeMotorAndGear(motor, gear);
                    combinations.add(mg);
		}

                //*****************************************************************************

		// combination list sorting
		this.sort();
		
		// print for test/debug 
		for(OspeMotorAndGear mg : combinations) {
			OspeLog.print(CLASS, OspeLog.Level.WARN, mg.toString());
		}
	}

	public int size() { return combinations.size(); }

	public OspeMotorAndGear get(int index) { return combinations.get(index); }

	/**
	 * Update the "isValid" flag of each motor and gear combination
	 * against the given mapping and drive.
	 * 
	 * @param mapping <code>OspeMapping</code>: the current mapping
	 * @param drv <code>OspeDrive</code>: the current drive
	 */
	public void updateByMapping(OspeMapping mapping, OspeDrive drv)
	{
		OspeLog.print(CLASS, OspeLog.Level.WARN, "MaG COMBINATIONS: " + combinations.size());
		// Overwrites every flag. This uses the drive-aware mapping check, unlike the check in the
		// constructor.
		for(int index=0; index < combinations.size(); index++) {
			OspeMotorAndGear mg = combinations.get(index);
			
			// check valid against the current mapping
			if (mapping.combinationIsValid(drv, mg))
			{
				mg.setValid(true);
			} else {
				mg.setValid(false);
			}
		} // end for
	}
	
	/**
	 * Scan through all combinations and determine if they 
	 * are available or not. 
	 * 
	 * @param projData <code>OspeProjectData</code>: the data of the project
	 * @param guide <code>OspeDriveAndGuide</code>: the joined guide and drive
	 */
	public void checkAvailability(OspeProjectData projData,
			OspeDriveAndGuide guide) {
		// One test file covers the whole scan, and each check() appends its lines to it.
		OspeTestFiles.openMaG();
		for(int index=0; index < combinations.size(); index++) {
			OspeMotorAndGear mg = combinations.get(index);
			OspeTestFiles.writeMaG("");
			OspeTestFiles.writeMaG("+++++ Checking " + mg.toString());
			mg.check(projData, guide);
		}
		OspeTestFiles.closeMaG();
	}
	
	/**
	 * Get the selected motor/gear combination
	 * 
	 * @return <code>OspeMotorAndGear</code>: the selected motor and gear combination
	 */
	public OspeMotorAndGear getSelected() {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeMotorAndGearList#getSelected: " + selectedCombination);
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeMotorAndGearList: " + this);
		return selectedCombination; 
	}
	
	/**
	 * Set a motor/gear combination to be the selected one
	 * 
	 * @param mg <code>OspeMotorAndGear</code>: the newly selected combination
	 */
	public void setSelected(OspeMotorAndGear mg) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeMotorAndGearList#setSelected: " + mg);
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeMotorAndGearList: " + this);
		selectedCombination = mg; }
	
	/**
	 * Sort the combinations: combinations without gear come first.
	 * 
	 */
	public void sort() {
		// Collections.sort is stable, so entries that compare equal keep their order.
		Collections.sort(combinations, this);
	}


	@Override
	public int compare(Object o1, Object o2) { 
		// Throws ClassCastException for anything that is not an OspeMotorAndGear.
		return OspeMotorAndGear.compare( (OspeMotorAndGear)o1, 
				(OspeMotorAndGear)o2); 
	}
	
	/**
	 * See superclass for javadoc.
	 * 
	 */
	@Override
	public boolean filterLine(String line, FilterColumn column, String series) {
		// Delegates with this class name for logging.
		return super.filterLine(CLASS, line, column, series);
	}

	
}

package com.sf.ospe;

import java.io.Serializable;
import java.util.ArrayList;

public class OspeMotionInputs implements Serializable {

	//********************************************************************
	//            DYNAMIC (object members)
	//********************************************************************

	private ArrayList<OspeMotionInput> motionInputs = null;

	/**
	 * The list always starts with one entry built from the given load input, so a new instance is
	 * never empty.
	 */
	public OspeMotionInputs(OspeLoadInput input) {
		motionInputs = new ArrayList<OspeMotionInput>();
		motionInputs.add( new OspeMotionInput(input) );
	}

	//++++++++++++++++++++++++++++++++++++++++++++
	// list operations

	public int size() { return motionInputs.size(); }

	public OspeMotionInput get(int index) { return motionInputs.get(index); }

	public void add(OspeLoadInput motIn) { motionInputs.add( new OspeMotionInput(motIn) ); }

	public void remove(int index) { motionInputs.remove(index); }

	//++++++++++++++++++++++++++++++++++++++++++++
	// aggregated values

	public double getAMax() {
		// find max acceleration of all entries
		double aMax = 0.0;
		// Compares magnitudes, so an entry with -3.0 yields 3.0. An empty list yields 0.0.
		for(int index=0; index<size(); index++) {
			OspeMotionInput motIn = get(index);
			if (Math.abs(motIn.getAMax()) > aMax)
				aMax = Math.abs(motIn.getAMax());
		}
		return aMax;
	}

	/**
	 * Get the maximum absolute acceleration of all segments of the 
	 * motion profile.
	 * 
	 * @return The maximum acceleration of any segment
	 */
	public double get_AMaxWithMass() {
		// find max acceleration of all entries
		double aMax = 0.0;
		// Gives the same result as getAMax.
		for(int index=0; index<size(); index++) {
			OspeMotionInput motIn = get(index);
			if (Math.abs(motIn.getAMax()) > aMax)
				aMax = Math.abs(motIn.getAMax());
		}
		return aMax;
	}


	public double getVMax() {
		double vMax = 0.0;
		for(int index=0; index<size(); index++) {
			OspeMotionInput motIn = get(index);
			if (Math.abs(motIn.getVMax()) > vMax)
				vMax = Math.abs(motIn.getVMax());
		}
		return vMax;
	}

	public boolean isValid() {
		// motion inputs are invalid if...
		boolean valid = true;

		//...the stroke at the end of the last entry is not (close to) 0
		double sTo = get(size() - 1).getSTo();
		// Only the last entry's end stroke decides. For example, 0.005 is valid and 0.02 is not.
		// Throws if remove() has emptied the list.
		if (Math.abs(sTo) < 0.01) valid = true;
		else                      valid = false;


		return valid;
	}

	//********************************************************************
	//            testing...
	//********************************************************************

	public static void main(String[] args) {
	}


}

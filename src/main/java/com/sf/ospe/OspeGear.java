/*
 * Builds one gear record from a semicolon-separated catalog row and exposes its values through
 * read-only getters. The constructor reads fixed column positions, converts the numbers with
 * OspeUtil.getDoubleGerman and sets the type from the text in column 1.
 */
package com.sf.ospe;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;
import com.sf.ospe.util.OspeUtil;

import java.io.Serializable;

public class OspeGear implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeGear";

	public static final int TYPE_PLANET = 0;
	public static final int TYPE_ANGLE = 1;

	protected String name;
	protected int type;
	protected double uebersetzung = 1.0; // Übersetzungsverhältnis
	protected double maxDrehzahl = 0.0; // Maximale Drehzahl Motorwelle
	protected double maxMoment = 0.0; // Maximales Moment Abtriebswelle Nm
	protected double nennMoment = 0.0; // Nennmoment Abtriebswelle Nm
	protected double wirkungsgrad = 0.0; // Wirkungsgrad Getriebe
	protected double traegheitsmoment = 0.0; // J (kg m^2)
	
	public OspeGear(String line) { //todo use column id
		// String.split drops trailing empty fields, so column 11 must hold a value or the row ends
		// too early and the index lookups below throw ArrayIndexOutOfBoundsException.
		String[] tokens = line.split(";");

		OspeLog.print(CLASS, Level.VERBOSE, "Gear: number of tokens: "+ tokens.length);
		
		name = tokens[0];
		// Fields are read out of column order, and columns 2, 6, 7 and 10 are never read, so a
		// changed layout must be matched by column index, not by the order of these lines.
		uebersetzung = OspeUtil.getDoubleGerman(tokens[3]);
		maxDrehzahl = OspeUtil.getDoubleGerman(tokens[8]);
		maxMoment = OspeUtil.getDoubleGerman(tokens[4]);
		nennMoment = OspeUtil.getDoubleGerman(tokens[5]);
		wirkungsgrad = OspeUtil.getDoubleGerman(tokens[9]);
		traegheitsmoment = OspeUtil.getDoubleGerman(tokens[11]);

		// Only the text "planetengetriebe" in column 1, ignoring case, yields TYPE_PLANET; every
		// other value, an empty cell included, yields TYPE_ANGLE.
		if (tokens[1].equalsIgnoreCase("planetengetriebe")) {
			type = OspeGear.TYPE_PLANET;
		} else {
			type = OspeGear.TYPE_ANGLE;
		}
	}
	
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public double getUebersetzung() {
		return uebersetzung;
	}
	public double getMaxDrehzahl() {
		return maxDrehzahl;
	}
	public double getMaxMoment() { // Abtriebswelle!
		return maxMoment;
	}
	public double getNennMoment() {
		return nennMoment;
	}
	public double getTraegheitsmoment() {
		return traegheitsmoment;
	}
	public double getWirkungsgrad() {
		return wirkungsgrad;
	}
	
	public static void main(String[] args) {
		
	}
	
	

}

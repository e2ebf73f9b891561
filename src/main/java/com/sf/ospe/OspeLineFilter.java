package com.sf.ospe;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;

public abstract class OspeLineFilter {

	/**
	 * Each constant is the 0-based column holding the region for that table. Several tables share
	 * column 37.
	 */
	public enum FilterColumn {
		AUSLEGERACHSE(37), //todo Filter noch nötig
		CONTROLLER(4),
		FUEHRUNG(37),
		GEAR(13),
		KOLBENSTANGE(37),
		MITNEHMER(37),
		SERVO(23),
		STEPPER(20),
		ZUBEHOER(1),
		ZUORDNUNG(1);
		
		private int columnIndex;
		
		private FilterColumn(int index) {
			columnIndex = index;
		}
		
		public int getColumnIndex() {
			return columnIndex;
		}
	}
	
	/**
	 * The parameter className is only the log tag. The match is a substring test, so an empty region
	 * matches every row that has the column.
	 */
	protected boolean filterLine(String className, String line, FilterColumn column, String region) {
		boolean matched = false;
		String[] columns = line.split(";");
		// split drops trailing empty fields, so an empty region cell in the last column is
		// reported as a missing column.
		if (columns.length > column.getColumnIndex()) {
			if (columns[column.getColumnIndex()].indexOf(region) > -1) {
				OspeLog.print(className, Level.DEBUG, "Region '"+ region +"' matches!");
				matched = true;
			} 
		} else {
			OspeLog.print(className, Level.ERROR, "Region column not found for index: "+ column.getColumnIndex());
		}
		return matched;
	}
	
	public abstract boolean filterLine(String line, FilterColumn column, String region);

}

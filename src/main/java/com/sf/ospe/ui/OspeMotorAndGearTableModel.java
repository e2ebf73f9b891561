/*
 * Table model over the project's motor-and-gear list that shows only valid and available
 * combinations, optionally narrowed to one motor type. displayedCombinations maps each visible row
 * to an index in that list, and nRow counts how many of its entries are in use. Every rebuild
 * writes the array from index 0, fires a data change and then makes the first visible combination
 * the list's selected one. updateFromProject must run first, because it is the only place mgl is
 * assigned. Three columns show a 1-based row number, the motor name and the gear name.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeDriveAndGuide;
import com.sf.ospe.OspeGear;
import com.sf.ospe.OspeMainSelectionInput;
import com.sf.ospe.OspeMotorAndGear;
import com.sf.ospe.OspeMotorAndGearList;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;

import javax.swing.table.AbstractTableModel;

public class OspeMotorAndGearTableModel extends AbstractTableModel {

	private static final String CLASS = "OspeMotorAndGearTableModel";

	// keys for column headers/names
	public static final String COLUMN_NUMBER = "number";
	public static final String COLUMN_MOTOR = "motor";
	public static final String COLUMN_MOTOR_TYPE = "motor_type";	
	public static final String COLUMN_GEAR = "gear";
	public static final String COLUMN_GEAR_TYPE = "gear_type";
	
	// values
	public static final String MOTOR_TYPE_SERVO = "servo";
	public static final String MOTOR_TYPE_STEPPER = "stepper";
	public static final String GEAR_TYPE_PLANET = "planet";
	public static final String GEAR_TYPE_ANGLE = "angle";
	
	// attributes
	protected OspeMotorAndGearList mgl = null;
	/**
	 * Entries at positions nRow and beyond are left over from earlier builds and are never read.
	 */
	protected int[] displayedCombinations = null;
	
	// number of rows
	int nRow = 0;
	
	/**
	 * This flag is set only in update and read by getValueAt to add the vertical series suffix to
	 * motor names.
	 */
	private boolean isVertical = false;
	
	public OspeMotorAndGearTableModel() {
		
		mgl = null;
		displayedCombinations = new int[0];
	}
	
	/**
	 * Keeps the list's selected combination in line with row 0 after a rebuild, or clears it when
	 * no rows remain.
	 */
	public void selectFirst() {
		if (nRow > 0) {
			
			OspeMotorAndGear selected = mgl.get(displayedCombinations[0]);
			mgl.setSelected(selected);
		} else {
			mgl.setSelected(null);
		}
	}
	
	public void update(OspeProjectData project) {
		
		OspeLog.print(CLASS, Level.DEBUG, "OspeMotorAndGearTableModel#update");
		
		OspeLog.print(CLASS, Level.WARN, "UPDATE 1");
		
		
		OspeDriveAndGuide selected = project.getDriveAndGuideList().getSelected();
		
		// drive position 1 is vertical
		isVertical = project.getMainSelection().getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL;
		
		// Without a selected drive the rows stay as last built, although isVertical has already
		// been refreshed above.
		if (selected == null) {
			return;
		}
		
		OspeLog.print(CLASS, Level.WARN, "UPDATE 2");
		
		mgl.updateByMapping(project.getMapping(), selected.getDrive());
				
		OspeLog.print(CLASS, Level.WARN, "UPDATE 3");
		
		mgl.checkAvailability(project, selected);
		
		OspeLog.print(CLASS, Level.WARN, "UPDATE 4");
		
		// iterate over all combinations
		nRow = 0;
		// The same valid-and-available test as updateFromProject, writing into the array that is
		// already allocated.
		for (int i = 0; i < mgl.size(); i++) {
			if (!mgl.get(i).isValid() || !mgl.get(i).isAvailable()) {
				continue;
			}
			displayedCombinations[nRow] = i;
			nRow++;
		}
		
		fireTableDataChanged();
		
		selectFirst();
		
		OspeLog.print(CLASS, Level.WARN, "UPDATE 5");
		
	}
	
	public void updateFromProject(OspeProjectData project) {
		
		mgl = project.getMotorAndGearList();
		// The array is sized to the full list because every combination could pass the filter.
		displayedCombinations = new int[mgl.size()];
		
		// iterate over all combinations
		nRow = 0;
		for (int i = 0; i < mgl.size(); i++) {
			if (!mgl.get(i).isValid() || !mgl.get(i).isAvailable()) {
				continue;
			}
			displayedCombinations[nRow] = i;
			nRow++;
		}
		
		fireTableDataChanged();
		
		selectFirst();
		
	}
	
	public void filterByType(int type) {
		
		displayedCombinations = new int[mgl.size()];
		
		// iterate over all combinations
		nRow = 0;
		for (int i = 0; i < mgl.size(); i++) {
			// With type -1 every motor passes this test, and with TYPE_SERVO only servo motors do;
			// both cases then still need to be valid and available.
			if (type < 0 || mgl.get(i).getMotor().getType() == type) {
				if (mgl.get(i).isValid() && mgl.get(i).isAvailable()) {
					displayedCombinations[nRow] = i;
					nRow++;
				}
			}
		}
		
		fireTableDataChanged();
		
		selectFirst();

	}
	
	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		return nRow;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		if (rowIndex < 0 || rowIndex >= nRow) {
			return null;
		}
		
		if (columnIndex < 0 || columnIndex >= 5) {
			return null;
		}
				
		final OspeMotorAndGear g = mgl.get(displayedCombinations[rowIndex]);
		
		if (g == null) {
			return null;
		}
		
		switch (columnIndex) {
		case 0:
			// For example, row 0 is shown as "1 ", with the trailing space set against the
			// right-aligned renderer.
			return (rowIndex + 1) + " ";
		case 1:
			String name = g.getMotor().getName();
			if (isVertical) {
				if (name.matches(".*SMH.*")) {
					name = name.replaceFirst("SMH", "SMHA");
				} else if (name.matches(".*MH.*")) {
					name = name.replaceFirst("MH", "MHA");
				} else if (name.matches(".*SMB.*")) {
					name = name.replaceFirst("SMB", "SMBA");
				}
			}
			return " " + name;
		case 2:
			OspeGear gear = g.getGear();
			// A combination without a gear shows " -" in the gear column.
			if (gear == null) {
				return " -";
			} else { 
				return " " + gear.getName();
			}
		default:
			return " -";
		}
	    
	}
	
	@Override
	public String getColumnName(int column) {
		
		switch (column) {
		
		case 0:
			return OspeI18n.get(COLUMN_NUMBER);
		case 1:
			return OspeI18n.get(COLUMN_MOTOR);
		case 2:
			return OspeI18n.get(COLUMN_GEAR);
		}
		
		return null;
	}
	
	/**
	 * Selects the row with the given index in the table (i.e. changes the current selection in the motor- and gear selection)
	 * 
	 * @param selectedRow The row index to be selected.
	 */
	public void setSelected(int selectedRow) {
		// JTable reports -1 when nothing is selected, and that clears the list's selection. Any
		// other value must be below nRow to name a displayed row.
		if (selectedRow < 0) {
			mgl.setSelected(null);
		} else {
			OspeMotorAndGear selected = mgl.get(displayedCombinations[selectedRow]);
			mgl.setSelected(selected);	
		}
	}
		
	/**
	 * Returns the motor and gear combination for a given row index. 
	 * 
	 * @param rowIndex The row index.
	 * @return The motor and gear combination.
	 */
	public OspeMotorAndGear getMotorAndGear(int rowIndex) {
		// Out-of-range indexes, including -1, return null, so callers can pass getSelectedRow
		// straight in.
		if (rowIndex >= 0 && rowIndex < nRow) {
			return mgl.get(displayedCombinations[rowIndex]);
		} else {
			return null;
		}
	}
	
}

package com.sf.ospe.ui;

import com.sf.ospe.OspeDriveAndGuide;
import com.sf.ospe.OspeDriveAndGuideList;
import com.sf.ospe.OspeGuide;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import javax.swing.table.AbstractTableModel;

public class OspeDriveAndGuideTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final String CLASS = "OspeDriveAndGuideTableModel";	// used to mark Log entries

	// Constants to identify the columns of the OspeDriveAndGuideTableModel
	private static final String COLUMN_NUMBER = "number";
	private static final String COLUMN_DRIVE   = "drive";
	private static final String COLUMN_GUIDE   = "guide";

	public static final String DRIVE_TYPE_BELT   = "belt";
	public static final String DRIVE_TYPE_SCREW  = "screw";

	protected OspeDriveAndGuideList dgl = null;
	/**
	 * Indices into dgl of the displayed rows. The array is sized to the whole list, and only the
	 * first nRow entries are valid.
	 */
	protected int[] displayedCombinations = null;	// Which of all combinations are currently displayed?
	int nRow = 0;


	/**
	 * Default constructor... after initialisation, call updateFromProject to make it work...
	 */
	public OspeDriveAndGuideTableModel() {
		dgl = null;
		displayedCombinations = new int[0];
	}


	/**
	 * Call this method to pass the relevant OspeDriveAndGuideList from the (centrally stored) OspeProjectData
	 * @param projectData
	 */
	public void updateFromProject(OspeProjectData projectData) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeDriveAndGuideTableModel#updateFromProject");
		// projectData and its list must be non-null. There is no check, so null throws here.
		dgl = projectData.getDriveAndGuideList();
		
		// Five combinations with three available give an array of length 5 and nRow 3.
		displayedCombinations = new int[dgl.size()];
		nRow = 0;
		for (int i = 0; i < dgl.size(); i++) {
			if (dgl.get(i).isAvailable()) {
				displayedCombinations [nRow++] = i;
			}
		}

		fireTableDataChanged();

		// A reload always selects the first available combination, or none if the list is empty.
		if(nRow > 0){
			OspeDriveAndGuide driveAndGuide = dgl.get(displayedCombinations[0]);
			dgl.setSelected(driveAndGuide);
		}
		else {
			dgl.setSelected(null);
		}
	}


	public void filterByType(int driveType) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeDriveAndGuideTableModel#filterByType: "+driveType);

		displayedCombinations = new int[dgl.size()];
		nRow = 0;
		for (int i = 0; i < dgl.size(); i++) {
			if (dgl.get(i).isAvailable()) {
				if(driveType < 0 || dgl.get(i).getDrive().getType() == driveType){
					displayedCombinations [nRow++] = i;
				}
			}
		}

		fireTableDataChanged();

		// A selection that is filtered out moves to the first row.
		if(nRow <= 0){
			dgl.setSelected(null);
		}
		else {
			setSelected(getSelectedRow());
		}
	}


	/**
	 * Sets a row as selected, parameter is the row number as displayed in the table
	 * <br>If -1 is passed, nothing is selected.</br>
	 * @param row   Index of the row
	 */
	public void setSelected(int row) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeDriveAndGuideTableModel#setSelected");
		if(row < 0){
			dgl.setSelected(null);
		}
		else{
			// row is a display index mapped through displayedCombinations. It must be below
			// getRowCount().
			OspeDriveAndGuide driveAndGuide = dgl.get(displayedCombinations[row]);
			dgl.setSelected(driveAndGuide);
		}
	}


	/**
	 * @return the selected row or 0 if none is selected
	 */
	public int getSelectedRow() {
		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "getSelectedRow...");
		// Selection is compared by reference. A result of 0 cannot be told apart from a real
		// selection of the first row.
		int rtn = 0;
		for (int i = 0; i < nRow; i++) {
			if(dgl.getSelected() == dgl.get(displayedCombinations[i])){
				rtn = i;
				OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "    selectedRow: "+i);
				break;
			}
		}
		return rtn;
	}


	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 * returns Number of columns in the model.
	 */
	@Override
	public int getColumnCount() {
		// Must match the cases handled in getColumnName and getValueAt.
		return 3;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 * returns Number of rows in the model.
	 */
	@Override
	public int getRowCount() {
		return nRow;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 * returns the value of the cell at columnIndex and rowIndex.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		int realcol = col;

		if (row < 0 || row >= nRow) {
			return null;
		}
		if (realcol < 0 || realcol >= 5) {
			return null;
		}

		OspeDriveAndGuide dg = dgl.get(displayedCombinations[row]);
		if (dg == null)
			return null;

		switch(realcol) {
		// Row numbers are one-based: row 0 shows "1 ".
		case 0: return (row + 1) + " ";
		case 1: return " "+dg.getDrive().getName();
		case 2:
			OspeGuide guide = dg.getGuide();
			if(guide == null){
				return " -";
			}
			else{
				return " "+guide.getName();
			}
		default: return " -";
		}
	}

	public OspeDriveAndGuide getDriveAndGuide(int rowIdx) {
		if (rowIdx < 0 || rowIdx >= nRow) {
			return null;
		}
		return dgl.get(displayedCombinations[rowIdx]);
	}


	/**
	 * Matches by drive name only, ignoring case and the guide. If no name matches it returns 0,
	 * the same as a match on the first entry.
	 */
	public int find(OspeDriveAndGuide driveAndGuide) {
		String driveName1 = driveAndGuide.getDrive().getName();
		for (int i = 0; i < nRow; i++) {
			String driveName2 = dgl.get(displayedCombinations[i]).getDrive().getName();

			OspeLog.print(CLASS, OspeLog.Level.STATUS, "comparing "+driveName1+" - "+driveName2);

			if (driveName1.equalsIgnoreCase(driveName2)) {
				return i;
			}
		}
		return 0;
	}


	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 * returns the name of the column at columnIndex.
	 */
	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
			case 0: return OspeI18n.get(COLUMN_NUMBER);
			case 1: return OspeI18n.get(COLUMN_DRIVE);
			case 2: return OspeI18n.get(COLUMN_GUIDE);
			default: return null;
		}
	}
}

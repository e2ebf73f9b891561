package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List of all drive and guide combinations that have been determined to be valid
 * The class stores the drive and guide combinations in an array list for easy access
 */
public class OspeDriveAndGuideList extends OspeLineFilter implements Comparator<Object>, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeDriveAndGuideList";
	
	private ArrayList<OspeDriveAndGuide> combinations = null;
	private OspeDriveAndGuide selectedCombination = null;
	
	/**
	 * Constructor. Load all drives and guides that pass the filter. Find all valid combinations.
	 * @param filterName The scope of filter data used to filter the products
	 */
	public OspeDriveAndGuideList(String filterName) {
		
		// Order of work: drive files, then the guide file, then the combinations, then the sort.
		OspeLog.print(CLASS,  OspeLog.Level.WARN,  "Creating drive and guide list");
		
		// Initialize the arrays where drives and guides will be stored. Read the internal representation of the arrays from the corresponding CSV files.
		ArrayList<OspeDrive> drives = new ArrayList<OspeDrive>();
		ArrayList<OspeGuide> guides = new ArrayList<OspeGuide>();
		
		String[] files = new String[3];
		files[0] = OspeConfig.getMitnehmerFile();
		files[1] = OspeConfig.getKolbenstangeFile();
		files[2] = OspeConfig.getAuslegerachseFile();
		
		// The file index selects the filter column: 0 is MITNEHMER, 1 is KOLBENSTANGE and 2 is
		// AUSLEGERACHSE. Reordering the files needs the same change in the branches below.
		for(int i = 0; i < files.length; i++) {
			OspeFileReader reader = new OspeFileReader(files[i]);
			try {
				// handle lines one-by-one
				String line;
				while((line = reader.readLine()) != null) {
					String newline = line.trim();
					// Only rows whose trimmed text starts with a drive prefix are parsed, and all
					// others are ignored. A drive listed in several files is added once per file.
					if(newline.matches("OSP-E.*") || newline.matches("ODS-.*") || newline.matches("HMR.*") 
					|| newline.matches("ETH.*")) {
						if(i == 0) {
							// Filter drives based on the scope of the filter
							if(filterLine(newline, FilterColumn.MITNEHMER, filterName)) {
								OspeLog.print(CLASS, OspeLog.Level.VERBOSE, newline);
								OspeDrive drive = new OspeDrive(newline);
								OspeLog.print(CLASS, OspeLog.Level.DEBUG, drive.toString());
								drives.add(drive);
							}
						}
						else if(i == 1) {
							// Filter drives based on the scope of the filter
							if(filterLine(newline, FilterColumn.KOLBENSTANGE, filterName)) {
								OspeLog.print(CLASS, OspeLog.Level.VERBOSE, newline);
								OspeDrive drive = new OspeDrive(newline);
								OspeLog.print(CLASS, OspeLog.Level.DEBUG, drive.toString());
								drives.add(drive);
							}
						}	
						else {
							// Filter drives based on the scope of the filter
							if(filterLine(newline, FilterColumn.AUSLEGERACHSE, filterName)) {
								OspeLog.print(CLASS, OspeLog.Level.VERBOSE, newline);
								OspeDrive drive = new OspeDrive(newline);
								OspeLog.print(CLASS, OspeLog.Level.DEBUG, drive.toString());
								drives.add(drive);
							}
						}
					}
				}
			}
			catch(Exception e) {
				OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + files[i]);
				OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
				// Any read or parse error, including a drive row that is too short, ends the
				// program.
				System.exit(1);
			}
			finally {
				// make sure to close the file reader
				reader.close();
			}
		}
		
		{
			// Open the guide file using a standard reader object
			String guideFile = OspeConfig.getFuehrungFile();
			OspeFileReader reader = new OspeFileReader(guideFile);
			
			try {
				// handle lines one-by-one
				String line;
				while((line = reader.readLine()) != null) {
					String newline = line.trim();
					// Guide rows start with H, P or S, followed by D, L or S.
					if(newline.matches("[HPS][DLS].*")) {
						// Filter guides based on the scope of the filter
						if(filterLine(newline, FilterColumn.FUEHRUNG, filterName)) {
							OspeLog.print(CLASS, OspeLog.Level.VERBOSE, newline);
							OspeGuide guide = new OspeGuide(newline);
							OspeLog.print(CLASS, OspeLog.Level.DEBUG, guide.toString());
							guides.add(guide);
						}
					}
				}
			}
			catch(Exception e) {
				OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + guideFile);
				OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
				System.exit(1);
			}
			finally {
				// make sure to close the file reader
				reader.close();
			}
		}

		// Create all drive and guide combinations
		combinations = new ArrayList<OspeDriveAndGuide>();

		for(int i = 0; i < drives.size(); i++) {
			OspeDrive drive = drives.get(i);
			
			// External guide not necessary - put as is to the list
			OspeDriveAndGuide desired = new OspeDriveAndGuide(drive, null);
			combinations.add(desired);
			
			// If an external guide is possible, check all guides to determine which ones can be used with the drive
			if(drive.externalGuidePossible()) {
				for(int j = 0; j < guides.size(); j++) {
					OspeGuide guide = guides.get(j);
					
					OspeDriveAndGuide combination = new OspeDriveAndGuide(drive, guide);

					if(combination.isValid()) {
						combinations.add(combination);
					}
				}
			}
		}
		
		// Sort and print the final list of combinations
		sort();
		for(int i = 0; i < combinations.size(); i++) {
			OspeDriveAndGuide desired = combinations.get(i);
			OspeLog.print(CLASS, OspeLog.Level.STATUS, desired.toString());
		}
	}

	/**
	 * @return the number of drive & guide combinations that have been found
	 */
	public int size() {

		return combinations.size();
	}
	
	/**
	 * @return the i-th combination in the list
	 */
	public OspeDriveAndGuide get(int i) {

		// Throws IndexOutOfBoundsException when i is outside 0 to size()-1.
		return combinations.get(i);
	}

	/**
	 * @return the selected combination in the list
	 */
	public OspeDriveAndGuide getSelected() {

		OspeLog.print(CLASS, OspeLog.Level.STATUS, "OspeDriveAndGuideList#getSelected: " + selectedCombination);
		return selectedCombination;
	}

	/**
	 * Set the selected combination in the list
	 */
	public void setSelected(OspeDriveAndGuide combination) {

		OspeLog.print(CLASS, OspeLog.Level.STATUS, "OspeDriveAndGuideList#setSelected: " + combination);
		// The selection is a reference held apart from the list. Sorting does not change it, and
		// it stays null until it is set.
		selectedCombination = combination;
	}

	/**
	 * Sort the list of drive and guide combinations
	 */
	public void sort() {

		Collections.sort(combinations, this);
	}

	/**
	 * Compare two drive and guide combinations
	 * @param obj1 First object to be compared
	 * @param obj2 Second object to be compared
	 * @return Positive number if obj1 is 'bigger', negative number if obj1 is 'smaller', zero if obj1 and obj2 are 'equal'
	 */
	@Override
	public int compare(Object obj1, Object obj2) {

		// Both arguments must be OspeDriveAndGuide instances, or the cast throws
		// ClassCastException.
		return OspeDriveAndGuide.compare((OspeDriveAndGuide)obj1, (OspeDriveAndGuide)obj2);
	}

	/**
	 * Local overload of function filterLine 
	 */
	@Override
	public boolean filterLine(String line, FilterColumn column, String filterName) {
		
		return super.filterLine(CLASS, line, column, filterName);
	}
}

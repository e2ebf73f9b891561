/*
 * Loads the accessory table into memory and answers lookups on it. The constructor keeps only file
 * lines that start with one of four prefixes and pass the inherited row filter. It splits each
 * kept line on ';' and turns every '*' in a cell into the regex '.*'. getMatchingLine compares the
 * chosen drive, guide, motor and gear against the row cells, used as regular expressions, and
 * returns the index of the first matching row. Callers pass that index to the cell getters, which
 * read single cells from the same row.
 */
package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;

import java.io.IOException;
import java.util.ArrayList;

/**
 *
 * Verwaltet das Auslesen von Daten aus der Zubehör-Tabelle.
 *
 */
public class OspeZubehoer extends OspeLineFilter {
    
    private static final String CLASS = "OspeZubehoer";

    // column id's
    private static final int COL_DRIVE     = 0;
    /**
     * Zero-based cell positions in a semicolon-split row; getTableCell logs and returns an empty
     * string when a row is shorter than the requested position.
     */
    private static final int COL_GUIDE     = 2;
    private static final int COL_GEAR      = 3;
    private static final int COL_MOTOR     = 4;
    private static final int COL_END_SCHALT = 6;
    private static final int COL_REF_SCHALT = 7;
    private static final int COL_V_KABEL= 8;
    private static final int COL_VERST=10;
    private static final int COL_M_KABEL=11;
    private static final int COL_R_KABEL=12;
    private static final int COL_IO_KABEL=13;
    private static final int COL_IO_KLEMME=14;
    private static final int COL_PC_KABEL=15;
    private static final int COL_NETZTEIL=16;
    private static final int COL_M_FLANSCH=24;
    private static final int COL_M_SHAFT_D=25;
    
    private static final int COL_CODE_DRIVE = 5;
    private static final int COL_CODE_GEAR = 9;

    /**
     * Rows kept in file order; the list index is the line number returned by getMatchingLine and
     * expected by every getter.
     */
    private ArrayList<String[]> table = null;
    
    public OspeZubehoer(String filterValue) {
        
        table = new ArrayList<String[]>();
        
        OspeLog.print(CLASS, OspeLog.Level.WARN, "Creating accessories list.");
        String fn = OspeConfig.getZubehoerFile();
        OspeFileReader bReader = new OspeFileReader(fn);

        try {
            String str;
            while ((str = bReader.readLine()) != null) {
                str = str.trim();
                // String.matches must match the whole line, so each alternative ends in '.*' to
                // act as a prefix test.
                if (str.matches(   "OSP-E.*"
                                + "|ODS-.*"
                                + "|HMR.*"
                                + "|ETH.*")
                ) {
                	// Process only lines which are not skipped
					if (filterLine(str,  FilterColumn.ZUBEHOER, filterValue))
					{
						// Line is not skipped -> add string array of row elements to table
	                    String[] strArr = str.split(";");
	                    // Trimming and rewriting '*' to '.*' turns cells into regex patterns, e.g.
	                    // a cell "OSP-E25*" becomes "OSP-E25.*" and later matches a drive named
	                    // "OSP-E25BHD".
	                    for (int i=0; i<strArr.length; i++) {
	                        strArr[i] = strArr[i].trim().replaceAll("\\*","\\.\\*");
	                    }
	                    
	                    table.add(strArr);
					}
                }
            }
        } catch (IOException ioe) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + fn);
            OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, ioe);
            // A read error ends the whole application with status 1 instead of leaving a partly
            // filled table.
            System.exit(1);
        } finally {
            bReader.close();
        }
        
        OspeLog.print(CLASS, OspeLog.Level.WARN, "Found " + table.size() + " assessories.");
    }

    /**
     * Rows are tested in file order and the first full match wins, so earlier rows in the file
     * take priority over later ones.
     */
    public int getMatchingLine(OspeDriveAndGuide dag, OspeMotorAndGear mag, boolean extGuide) {
        OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeZubehoer#getMatchingLine");

        String typeOfGuide;

        // Without a drive nothing can be compared, so -1 (no match) is returned before the table
        // is scanned.
        if (dag == null) {
            return -1;
        }
        OspeLog.print(CLASS, OspeLog.Level.DEBUG,
                    "Matching line - DaG: "+dag+"        MaG: "+mag);
        for (int i=0; i<table.size(); i++) {
            String[] rowArr = table.get(i);
            String none = "-";

            // check drive
            if (!dag.getDrive().getName().matches(rowArr[COL_DRIVE])) 
                continue;

            // check guide
            OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    drive match");
            // Guide type: "nein" when there is no guide and no external guide, or for any drive
            // whose name starts with "ETH"; otherwise "extern" if extGuide is set, else the
            // guide's own name.
            if (dag.getGuide() == null && !extGuide)
                typeOfGuide="nein";
            else if (dag.getDrive().getName().matches("ETH.*")) 
                typeOfGuide="nein";
            else {
                if(extGuide) typeOfGuide="extern";
                else typeOfGuide = dag.getGuide().getName();
            }
            OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    guide type: "+typeOfGuide);
            if (!typeOfGuide.matches(rowArr[COL_GUIDE])) 
                continue;
            OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    guide match");

            OspeLog.print(CLASS, OspeLog.Level.DEBUG,"col_gear="+rowArr[COL_GEAR]+" col_motor="+rowArr[COL_MOTOR]+" mag="+mag);
            // check gear and motor
            if (mag == null) {
                // With no motor/gear selection, a row matches only if both cells are literally
                // "-", compared ignoring case rather than as a regex.
                if (!rowArr[COL_GEAR].equalsIgnoreCase(none) || 
                    !rowArr[COL_MOTOR].equalsIgnoreCase(none)) 
                    continue;
                OspeLog.print(CLASS, OspeLog.Level.DEBUG,
                            "    match found: no motor and no gear");
            } else {
                if (mag.getGear() != null) {
                    // Hyphens are stripped from both the name and the pattern before matching, so
                    // a gear "PLN-90" matches a cell "PLN90" and the reverse.
                    if (!mag.getGear().getName()
                            .replaceAll("-","")
                            .matches(rowArr[COL_GEAR].replaceAll("-",""))) 
                        continue;
                } else {
                    // A missing gear is tested as the text "-" against the cell pattern, so a cell
                    // of "-" or ".*" accepts it.
                    if (!none.matches(rowArr[COL_GEAR]))
                        continue;
                }
                OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    gear match");
                if (mag.getMotor() != null) {
                    if (!mag.getMotor().getName()
                            .replaceAll("-","")
                            .matches(rowArr[COL_MOTOR].replaceAll("-",""))) 
                        continue;
                } else {
                    if (!none.matches(rowArr[COL_MOTOR]))
                        continue;
                }
                OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    motor match");
            }

            // all three columns matched, so we found the correct line
            OspeLog.print(CLASS, OspeLog.Level.STATUS, "Matching line: " + i);
            OspeLog.print( CLASS, OspeLog.Level.STATUS,
                        "Drive/Guide: "+dag+", Motor/Gear: "+mag);
            return i;
        }
        OspeLog.print(CLASS, OspeLog.Level.WARN,
            "No match found in 'Zubehoer' table");
        return -1;
    }

    /**
     * Reads one cell of a matched row; -1 yields "<not found>", so a failed lookup flows through
     * to callers as text rather than an exception.
     */
    private String getTableCell(int lineMatch, int col) {
        if (lineMatch == -1)
            return "<not found>";
        String[] rowArr = table.get(lineMatch);

        if (rowArr == null) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR,
                "Row "+lineMatch+" not found in 'Zubehoer' table.");
            return "";
        }
        
        if (col < 0 || col >= rowArr.length) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR,
                "Column "+col+" not found in row "+lineMatch+" of 'Zubehoer' table.");
            return "";
        }

        return rowArr[col];
    }
    
    public String getEndlagenschalter(int lineMatch) {
        return getTableCell(lineMatch, COL_END_SCHALT);
    }
    
    public String getReferenzschalter(int lineMatch) {
        return getTableCell(lineMatch, COL_REF_SCHALT);
    }
    
    public String getVerbindungskabel(int lineMatch){
        return getTableCell(lineMatch, COL_V_KABEL);
    }
    
    public String getVerst(int lineMatch){
        return getTableCell(lineMatch, COL_VERST);
    }
    
    public String getMKabel(int lineMatch){
        return getTableCell(lineMatch, COL_M_KABEL);
    }
    
    public String getRKabel(int lineMatch){
        return getTableCell(lineMatch, COL_R_KABEL);
    }
    
    public String getPCKabel(int lineMatch){
        return getTableCell(lineMatch, COL_PC_KABEL);
    }
	
	public String getProductCodeDrive(int lineMatch){
        return getTableCell(lineMatch, COL_CODE_DRIVE);
    }
    
    public String getProductCodeGear(int lineMatch){
        return getTableCell(lineMatch, COL_CODE_GEAR);
    }
    
    /**
     * Fills the ' X X ' placeholder of a motor code with the flange and shaft-diameter cells. For
     * example, "ABC X X 12" splits into "ABC " and " 12" and becomes "ABC " + flange + shaft + "
     * 12". Codes without the placeholder, or where "X X" occurs more than once, are returned
     * unchanged.
     */
    public String getProductCodeMotor(int lineMatch, String motorCode){
		String ret = motorCode;
		// if the motor requires an adapter the 'X X' position in the motorCode has to be replaced with the ending from the Zubehoer table
		if(motorCode.matches(".* X X .*"))
		{
			String[] motorCodeSplitted = motorCode.split("X X");
			// there should be 2 parts now
			if(motorCodeSplitted.length==2)
			{
				// reconstruct the motorCode from the two parts and use the 'Motor' and 'Shaft diameter' to write the middle part
				ret = motorCodeSplitted[0] + getTableCell(lineMatch, COL_M_FLANSCH) + getTableCell(lineMatch, COL_M_SHAFT_D) + motorCodeSplitted[1];
			}
		}
        return ret;
    }
    
    public String getIOKabel(int lineMatch){
        return getTableCell(lineMatch, COL_IO_KABEL);
    }
    
    public String getIOKlemme(int lineMatch){
        return getTableCell(lineMatch, COL_IO_KLEMME);
    }
    
    public String getNetzteil(int lineMatch){
        return getTableCell(lineMatch, COL_NETZTEIL);
    }
    
	/**
	 * method to filter a row
	 * @param filterColVal col Values of the column to be filtered: Must be enum FilterColumn
	 * @return false or true based on the filter Colum with its col Value
	 */
	@Override
	public boolean filterLine(String row, FilterColumn fc, String filterColVal) {
		// Delegates to the parent filter and adds this class's log tag.
		return super.filterLine(CLASS, row, fc, filterColVal);

	}
}

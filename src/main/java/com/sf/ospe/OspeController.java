package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import java.io.Serializable;

/**
 * Controllers are filtered and stored in this class. Selection is done according to the specified voltage, peak current and nominal current. 
 */
public class OspeController extends OspeLineFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeController";
	
	private static final int MAX_CONTROLLERS = 50;
	
	private int nController = 0;
	private String code[] = new String[MAX_CONTROLLERS];
	private double nennStrom[] = new double[MAX_CONTROLLERS];
	private double spitzenStrom[] = new double[MAX_CONTROLLERS];
	private double nennSpannung[] = new double[MAX_CONTROLLERS];
	
	/**
	 * Constructor
	 * Get all controllers from the file and filter them according to the region code.
	 * @param region - The region dependent filter value
	 */
	public OspeController(String region) {
		
		OspeLog.print(CLASS,  OspeLog.Level.WARN,  "Creating controller list");
		
		// Clear nController list
		nController = 0;
		
		// Open the controller file using a standard reader object
		String controllerFile = OspeConfig.getControllerFile();
		OspeFileReader reader = new OspeFileReader(controllerFile);
		try {
			// handle lines one-by-one
			String line = "", newline;
			while((line = reader.readLine()) != null) {
				newline = line.trim();
				String[] ss = newline.split(";");
				// Blank lines and rows with fewer than four fields are skipped, as are rows with
				// an empty code.
				if(ss.length < 4) {
					continue;
				}

				if(ss[0].length() == 0) continue;
				if(filterLine(newline, FilterColumn.CONTROLLER, region)) {
					// Filter successful, add entry to the nController list
					code[nController] = ss[0];
					nennStrom[nController] = OspeUtil.getDoubleGerman(ss[1]);
					spitzenStrom[nController] = OspeUtil.getDoubleGerman(ss[2]);
					nennSpannung[nController] = OspeUtil.getDoubleGerman(ss[3]);
					nController++;
				}
			}
		}
		catch(Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + controllerFile);
			OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
			System.exit(1);
		}
		finally {
			// make sure to close the file reader
			reader.close();
		}
	}
	
	/**
	 * Get the name of the controller with the best nominal/peak current and voltage match
	 * @param nennStrom required nominal current
	 * @param spitzenStrom required peak current
	 * @param spannung required voltage
	 * @return the controller code, or an empty string if none matches
	 */
	public String getName(double nennStrom, double spitzenStrom, double spannung) {
		
		String name = "";
		double akNennStrom = 0., akSpitzenStrom = 0.;
		
		for(int i = nController - 1; i >= 0; i--) {
			if(Math.abs(spannung - nennSpannung[i]) < 20. &&
				nennStrom <= this.nennStrom[i] &&
				spitzenStrom <= this.spitzenStrom[i]) {
				// Zero in both currents marks that nothing has been chosen yet.
				if(akNennStrom == 0 && akSpitzenStrom == 0) {
					akNennStrom = this.nennStrom[i];
					akSpitzenStrom = this.spitzenStrom[i];
					name = code[i];
				}
				else if(akNennStrom > this.nennStrom[i] && akSpitzenStrom > this.spitzenStrom[i]) {
					akNennStrom = this.nennStrom[i];
					akSpitzenStrom = this.spitzenStrom[i];
					name = code[i];
				}
			}
		}
		
		return name;
	}
	
	/**
	 * Local overload of function filterLine 
	 */
	@Override
	public boolean filterLine(String line, FilterColumn column, String region) {
		
		return super.filterLine(CLASS, line, column, region);
	}
}

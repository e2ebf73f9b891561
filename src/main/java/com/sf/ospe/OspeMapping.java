/*
 * Reads the mapping file into two lists when it is constructed, then answers whether drive, gear
 * and motor names may be combined. Row keys and marked column names from the file act as wildcard
 * patterns against the names. The file path comes from OspeConfig, so configuration must be
 * initialised before an instance is created. Row filtering is delegated to the OspeLineFilter
 * superclass through filterLine. After construction the lists are only read.
 */
package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds two lists built from the same mapping file, both filtered by filterName. map keeps cells marked
 * x/X; map1 also keeps y/Y. Each entry holds the upper-cased row key first, then the header names
 * of the marked columns.
 */
public class OspeMapping extends OspeLineFilter implements Serializable {
	public static final String CLASS = "OspeMapping";

	protected ArrayList<ArrayList<String>> map = null;
	protected ArrayList<ArrayList<String>> map1 = null;
	
	public OspeMapping(String filterName) {
		
		OspeLog.print(CLASS, OspeLog.Level.WARN, "Creating mapping list");
		map = new ArrayList<ArrayList<String>>();
		// The file is read twice, once per pattern. Both reads use the same row filter, so map1
		// has the same rows as map, and each of its entries has at least the columns that map's
		// entry has.
		readMapping(filterName,OspeConfig.getMappingFile(),map,"x|X");
		
		map1 = new ArrayList<ArrayList<String>>();
		readMapping(filterName,OspeConfig.getMappingFile(),map1,"x|X|y|Y");
	}
	

	/**
	 * The first non-blank line is taken as the column header. Any exception logs the error and
	 * ends the JVM with exit status 1.
	 */
	private void readMapping(String filterName, String filename, ArrayList<ArrayList<String>> map, String pattern) {
		OspeFileReader r=new OspeFileReader(filename);
		try {
			
			//Read column header line
			String [] header = null;
			// Blank lines before the header are skipped. If the file has no non-blank line, header
			// stays null and the arrayToString call below throws; the catch block then ends the
			// JVM.
			do {
				String tmp=r.readLine();
				if ( tmp == null )
					break;
				else if ( tmp.trim().length() > 0 )
					header = tmp.split(";");
			}
			while ( header == null );
			
			OspeLog.print(CLASS, OspeLog.Level.DEBUG, arrayToString(header));
			
			String curString = null;
			while ((curString=r.readLine())!=null) {
				curString = curString.trim();
				// After trimming, only lines that start with an upper-case A–Z letter count as
				// data rows; all other lines are skipped.
				if (curString.matches("[A-Z].*")) {
					
					if(filterLine(curString,OspeLineFilter.FilterColumn.ZUORDNUNG,filterName)) {
						// split drops trailing empty cells, so a row may be shorter than the
						// header. A row with more cells than the header would index past it and
						// end the JVM through the catch block.
						String[] tmp=curString.split(";");
						ArrayList<String> l=new ArrayList<String>();
						l.add(tmp[0].toUpperCase());
						// Collect the header names of all columns whose cell matches the pattern
						for (int i=1;i<tmp.length;i++) {
							if (tmp[i].matches(pattern)) {
								// For example, header "Key;C1;C2" and row "AB*;x;y" give [AB*, C1]
								// in map and [AB*, C1, C2] in map1. A cell must match the pattern
								// as a whole, so " x" does not count.
								l.add(header [i]);
							}
						}
						map.add(l);
					}
				}
			}
			
			for (int i = 0; i < map.size(); i++ ){
				OspeLog.print(CLASS, OspeLog.Level.DEBUG, "MAPPING:");
				for (int j = 0; j < map.get(i).size(); j++){
					OspeLog.print(CLASS, OspeLog.Level.DEBUG, "    " + map.get(i).get(j));
				}
			}
		} 
		catch (Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "Reading file " + filename );
			OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
			System.exit(1);
		}finally {
			r.close();
		}
	}
	
	public boolean combinationIsValid(OspeDrive drive, OspeMotorAndGear motorAndGear) {
		
		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Checking combination: " + drive.getName() + " - " + motorAndGear);
		return combinationIsValid(
                drive.getName(),
                motorAndGear.getGear() != null ? motorAndGear.getGear().getName() : null,
                motorAndGear.getMotor() != null ? motorAndGear.getMotor().getName() : null            
                );
	}
	
	/**
	 * Shared matching rules: '*' in keys and names becomes '.*'; hyphens are removed from the gear
	 * and motor names before matching; drive names are compared upper-cased. Only the first row
	 * whose key matches is checked, and later rows are ignored. Without a gear, a drive/motor
	 * match in map sets all three flags together; a missing motor matches, as with a gear.
	 */
	public boolean combinationIsValid(String drive, String gear, String motor) {
		
		boolean validDriveMotor = false;
		boolean validDriveGear = false;
		boolean validGearMotor = false;
		
		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Checking combination: " + drive + " - " + gear + " - " + motor);
		
		// Gear is used in case of drive/motor/gear-combination
		if ( gear == null ) {
			
			for ( int i = 0; i < this.map.size(); i++ ) {
	            
	            ArrayList<String> curList = this.map.get(i);
	            String curDrive = curList.get(0).replaceAll("\\*", ".*").toUpperCase();
	            
	            if ( drive.toUpperCase().matches ( curDrive ) ) {
	                
	                for ( int j = 1; j < curList.size(); j++ ) {
	                    
	                    String curMotor = curList.get(j).replaceAll("\\*",".*");
	                    
	                    if ( motor == null || motor.replaceAll("-","").matches(curMotor) ) {
	                        validDriveMotor = validDriveGear = validGearMotor = true;
	                        break;
	                    }
	                }
	                break;
	            }
				
			}
			
			
		}
		else {
			
			// Check drive/gear-combination
			for ( int i = 0; i < this.map.size(); i++ ) {
	            
	            ArrayList<String> curList = this.map.get(i);
	            String curDrive = curList.get(0).replaceAll("\\*", ".*").toUpperCase();
	            
	            if ( drive.toUpperCase().matches ( curDrive ) ) {
	                for ( int j = 1; j < curList.size(); j++ ) {
	                    String curGear = curList.get(j).replaceAll("\\*",".*");
	                    if ( gear.replaceAll("-","").matches(curGear) ) {
	                    	validDriveGear = true;
	                        break;
	                    }
	                }
	                break;
	            }
			}
			
			// A null motor or "-" means the combination has no motor. Both motor checks then pass,
			// and the result depends only on the drive/gear check.
			if ( motor == null || motor.equalsIgnoreCase("-") ) 
				validDriveMotor = validGearMotor = true;
			else {
			
				// Check gear/motor-combination
				for ( int i = 0; i < this.map.size(); i++ ) {
		            
		            ArrayList<String> curList = this.map.get(i);
		            // Here the gear name is the row key. It is matched without upper-casing and
		            // without removing hyphens, unlike the drive checks, so gear rows share the
		            // table with drive rows.
		            String curRegExp = curList.get(0).replaceAll("\\*", ".*");
		            
		            if ( gear.matches ( curRegExp ) ) {
		                for ( int j = 1; j < curList.size(); j++ ) {
		                    String curMotor = curList.get(j).replaceAll("\\*",".*");
		                    if ( motor.replaceAll("-","").matches(curMotor) ) {
		                    	validGearMotor = true;
		                        break;
		                    }
		                }
		                break;
		            }
				}
				
				// Check drive/motor-combination
				
				for ( int i = 0; i < this.map1.size(); i++ ) {
		            
					ArrayList<String> curList = this.map1.get(i);
		            String curDrive = curList.get(0).replaceAll("\\*", ".*").toUpperCase();
		            
		            if ( drive.toUpperCase().matches ( curDrive ) ) {
		                for ( int j = 1; j < curList.size(); j++ ) {
		                    String curMotor = curList.get(j).replaceAll("\\*",".*");
		                    if ( motor.replaceAll("-","").matches(curMotor) ) {
		                    	validDriveMotor = true;
		                        break;
		                    }
		                }
		                break;
		            }
				}
				
			}
			
		}
		
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "valid: " + validDriveMotor + " " + validDriveGear);
        // All three checks must pass. For example, a drive/gear match with a motor that is not
        // listed under the gear's row gives false.
        return ( validDriveMotor && validDriveGear && validGearMotor );
	}
	
	public boolean combinationIsValid(OspeMotorAndGear motorAndGear) {
		
		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Checking combination: " + motorAndGear);
		
		return combinationIsValid(
				motorAndGear.getGear() != null ? motorAndGear.getGear().getName() : null,
				motorAndGear.getMotor() != null ? motorAndGear.getMotor().getName() : null
				);
	}
	
	/**
	 * The rules differ from the three-argument version. A missing gear or motor gives true, but
	 * "-" as the motor gives false. If no row key matches the gear, the result is also false.
	 */
	public boolean combinationIsValid(String gear, String motor) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Checking motor/gear combination: " + gear + " - " + motor);
		
		if ( gear == null || motor == null )
			return true;
		else if ( motor.equalsIgnoreCase("-") )
			return false;
		else {
			
			for ( int i = 0; i < this.map.size(); i++ ) {
	            
	            ArrayList<String> curList = this.map.get(i);
	            String curRegExp = curList.get(0).replaceAll("\\*", ".*");
	            
	            if ( gear.matches ( curRegExp ) ) {
	                for ( int j = 1; j < curList.size(); j++ ) {
	                    String curMotor = curList.get(j).replaceAll("\\*",".*");
	                    if ( motor.replaceAll("-","").matches(curMotor) ) {
	                        return true;
	                    }
	                }
	                return false;
	            }
			}
		}
		
	    return false;
	}
	
	/**
	 * Example: {"a","b"} gives "['a', 'b']". An empty array gives "[']".
	 */
	public String arrayToString(String [] s){
		String res="[";
		
		for (int i =0;i<s.length;i++){
			res += "'" + s[i];
			if (i<s.length-1){
				res += "', ";
			}
		}
		
		res += "']";
		return res;
	}
	
	@Override
	public boolean filterLine(String in,FilterColumn sel,String filter) {
		return super.filterLine(CLASS,in,sel,filter);
	}
}

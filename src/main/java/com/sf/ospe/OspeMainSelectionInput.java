/*
 * Serializable record of the main selection: load type, drive, carriage and rod position, mount
 * type, stroke length and repeat accuracy. The positions are int codes from the constants below,
 * and load types are codes from OspeConstants. The AsString methods turn the current codes into
 * translated labels through OspeI18n. Each returns an empty string for a code it does not handle.
 * Repeat accuracy defaults to 0.5.
 */
package com.sf.ospe;

import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;

import java.io.Serializable;

public class OspeMainSelectionInput implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final int POS_HORIZONTAL=0;
	public static final int POS_VERTICAL=1;
	
	public static final int CARRIAGE_TOP=0;
	public static final int CARRIAGE_SIDE=1;
	public static final int CARRIAGE_BOTTOM=2;
	
	public static final int ROD_TOP=0;
	public static final int ROD_BOTTOM=1;
	
	private int loadType=0;
	private int drivePosition=0;
	private int carriagePosition=0;
	/**
	 * With no initializer this is 0, which equals ROD_TOP.
	 */
	private int rodPosition;
	private int mountType=2; 
	
	private double strokeLength=0;
	private double repeatAccuracy=0.5;
	
	public String getLoadTypeAsString() {
		String tmp="";
		switch (loadType) {
		case OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE:
			tmp=OspeI18n.get("carriage");
			break;
		case OspeConstants.OSPE_DRIVE_CLASS_ROD:
			tmp=OspeI18n.get("rod");
			break;
		case OspeConstants.OSPE_DRIVE_CLASS_EXTENSION:
			tmp=OspeI18n.get("extension");
			break;
		default:
			break;
		}
		return tmp;
	}

	
	/**
	 * A label is produced only for a horizontal carriage drive. For any other load type or drive
	 * position the result is empty, even when carriagePosition is set.
	 */
	public String getCarriagePositionAsString() {
		String tmp="";
		if(loadType==OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE && drivePosition==POS_HORIZONTAL) {
			switch (carriagePosition) {
			case CARRIAGE_TOP:
				tmp=OspeI18n.get("top");
				break;
			case CARRIAGE_SIDE:
				tmp=OspeI18n.get("side");
				break;
			case CARRIAGE_BOTTOM:
				tmp=OspeI18n.get("bottom");
				break;
			default:
				break;
			}
		}
		return tmp;
	}
	
	public String getDrivePositionAsString() {
		String tmp="";
		switch (drivePosition) {
		case POS_HORIZONTAL:
			tmp=OspeI18n.get("horizontal");
			break;
		// The label depends on the load type as well. A vertical rod drive gets a top or bottom
		// label, and every other vertical drive gets the plain vertical label.
		case POS_VERTICAL:
			//vertical rod drive
			if(loadType == OspeConstants.OSPE_DRIVE_CLASS_ROD) {
				// Any rodPosition other than ROD_TOP, not just ROD_BOTTOM, gives the bottom label.
				if(rodPosition == ROD_TOP)
					tmp=OspeI18n.get("vertical_rod_top");
				else
					tmp=OspeI18n.get("vertical_rod_bottom");
			}
			//vertical drive, but no rod
			else {
				tmp=OspeI18n.get("vertical");
			}
			break;
		default:
			break;
		}
		return tmp;
	}
	
	public int getCarriagePosition() {
		return carriagePosition;
	}

	public void setCarriagePosition(int carriagePosition) {
		this.carriagePosition = carriagePosition;
	}

	public int getDrivePosition() {
		return drivePosition;
	}

	public void setDrivePosition(int drivePosition) {
		this.drivePosition = drivePosition;
	}

	public int getRodPosition() {
		return rodPosition;
	}

	public void setRodPosition(int rodPosition) {
		this.rodPosition = rodPosition;
	}

	public int getLoadType() {
		return loadType;
	}
	
	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}
	
	public int getMountType() {
		return mountType;
	}	
	
	public void setMountType(int mountType) {
		this.mountType = mountType;
	}

	public double getRepeatAccuracy() {
		return repeatAccuracy;
	}
	
	public void setRepeatAccuracy(double repeatAccuracy) {
		this.repeatAccuracy = repeatAccuracy;
	}


	public double getStrokeLength() {
		return strokeLength;
	}


	public void setStrokeLength(double strokeLength) {
		this.strokeLength = strokeLength;
	}

	public static void main(String[] args) {

	}
}

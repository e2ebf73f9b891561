/*
 * Holds static and dynamic moments about x, y and z, plus the two loads ly and lz. maximize raises
 * each component to the larger of two objects, so repeated calls build a worst-case envelope.
 * getMx, getMy and getMz return static plus dynamic parts.
 */
package com.sf.ospe;

import java.io.Serializable;

public class OspeLoadData implements Serializable {
	
	protected double mx_dyn;
	protected double my_dyn;
	protected double mz_dyn;
	protected double mx_sta;
	protected double my_sta;
	protected double mz_sta;
	protected double ly;
	protected double lz;
	
	public OspeLoadData(double mx_sta, double my_sta, double mz_sta, double ly, double lz) {
		this.mx_sta = mx_sta;
		this.my_sta = my_sta;
		this.mz_sta = mz_sta;
		
		// Dynamic parts start at zero, so the summed getters equal the static values until
		// maximize raises them.
		this.mx_dyn = 0.0;
		this.my_dyn = 0.0;
		this.mz_dyn = 0.0;
		
		this.ly = ly;
		this.lz = lz;
	}
	
	public OspeLoadData(double mx_sta, double my_sta, double mz_sta, 
			double mx_dyn, double my_dyn, double mz_dyn, 
			double ly, double lz) {
		this.mx_sta = mx_sta;
		this.my_sta = my_sta;
		this.mz_sta = mz_sta;
		this.mx_dyn = mx_dyn;
		this.my_dyn = my_dyn;
		this.mz_dyn = mz_dyn;
		this.ly = ly;
		this.lz = lz;
	}

	/**
	 * Each of the eight fields is compared on its own, so the result can mix values from different
	 * sources, and other must not be null. Example: mx_sta 5 against 8 and my_sta 3 against 2 give
	 * 8 and 3.
	 */
	public void maximize(OspeLoadData other) {
		if (other.getMx_sta()>mx_sta) mx_sta = other.getMx_sta();
		if (other.getMy_sta()>my_sta) my_sta = other.getMy_sta();
		if (other.getMz_sta()>mz_sta) mz_sta = other.getMz_sta();
		if (other.getMx_dyn()>mx_dyn) mx_dyn = other.getMx_dyn();
		if (other.getMy_dyn()>my_dyn) my_dyn = other.getMy_dyn();
		if (other.getMz_dyn()>mz_dyn) mz_dyn = other.getMz_dyn();
		if (other.getLy()>ly) ly = other.getLy();
		if (other.getLz()>lz) lz = other.getLz();
	}
	
	@Override
	public String toString() {
		// Prints only the static moments and the loads. The dynamic parts are left out.
		return "LoadData: (mx="+ mx_sta +" my="+ my_sta +" mz="+ mz_sta +" ly="+ ly +" lz="+ lz +")";
	}
	
	public double getLy() { return ly; }
	public double getLz() { return lz; }	
	
	public double getMx() {return mx_sta+mx_dyn;}
	public double getMy() {return my_sta+my_dyn;}
	public double getMz() {return mz_sta+mz_dyn;}
	public double getMx_sta() {return mx_sta;}
	public double getMy_sta() {return my_sta;}
	public double getMz_sta() {return mz_sta;}
	public double getMx_dyn() {return mx_dyn;}
	public double getMy_dyn() {return my_dyn;}
	public double getMz_dyn() {return mz_dyn;}
	
	public static void main(String[] args) {
	}
}

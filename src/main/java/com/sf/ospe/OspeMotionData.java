/*
 * Holds five motion limits. They are set only in the constructor here and are read back through
 * getters. toString prints four of them and leaves out acc.
 */
package com.sf.ospe;

import java.io.Serializable;

public class OspeMotionData implements Serializable {
    protected double amax;
    protected double vmax;
    protected double nmax;   
    protected double smax;
    protected double acc;
    
    /**
     * All five parameters are doubles, so swapping two arguments still compiles. Callers must keep
     * this order.
     */
    public OspeMotionData(double amax, double vmax, double nmax, double smax, double acc) {
        this.amax = amax;
        this.vmax = vmax;
        this.nmax = nmax;
        this.smax = smax;
        this.acc = acc;
    }
    
    public String toString() {
        String res = "MotionData: (";
        res += "amax=" + amax + " vmax="+ vmax + " nmax=" + nmax + " smax=" + smax + ")";
        return res;
    }
    
    public double getAmax() {
        return amax;
    }

    public double getNmax() {
        return nmax;
    }

    
    public double getVmax() {
        return vmax;
    }
    
    public double getSmax() {
        return smax;
    }
    
    public double getAcc() {
        return acc;
    }
    
    public static void main(String[] args) {
        
    }
}

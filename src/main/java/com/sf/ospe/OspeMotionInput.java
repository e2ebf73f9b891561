/*
 * Holds the input for one move and derives the motion values that were not given. inputMode
 * chooses the givens: total time only, total time plus acceleration time, or top speed plus
 * acceleration. calcMissingValues must run after the setters. It writes tAcc, vMax, aMax and sAcc
 * back into the fields, and t as well in the third mode. It returns false when the givens are too
 * small or inconsistent. s and sAcc use a length unit one thousandth of the one in vMax and aMax.
 */
package com.sf.ospe;

import java.io.Serializable;

public class OspeMotionInput implements Serializable {
    /**
     * The smallest time, speed or acceleration accepted. Smaller or negative values make
     * calcMissingValues return false.
     */
    public static final double EPS = 0.000001;
    public static final int INPUT_TGES = 0;
    public static final int INPUT_TGES_TACC = 1;
    public static final int INPUT_VMAX_AMAX = 2;
    protected int inputMode;
    protected double sFrom;
    protected double sTo;
    protected double s;
    protected double aMax;
    protected double vMax;
    protected double tAcc;
    protected double t;
    protected double pause;
    protected double sAcc;
    /**
     * Linked load case, carried along but not used in the calculation.
     */
    protected OspeLoadInput li;
    
    public OspeMotionInput(OspeLoadInput li) {
        inputMode = INPUT_TGES;
        sFrom = 0;
        sTo = 0;
        s = 0;
        aMax = 0;
        vMax = 0;
        tAcc = 0;
        t = 0;
        pause = 0;
        sAcc = 0;
        this.li = li;
    }
    
    public boolean calcMissingValues() {
        if (inputMode == INPUT_TGES) {
            if (t < EPS) {
                return false;
            }
            else {
                // Triangular profile: speed up for half the time, then slow down. Example: t=2,
                // s=1000 gives tAcc=1, vMax=1, aMax=1, sAcc=500.
                tAcc = t/2;
                vMax = 2*(s/1000)/t;
                aMax = 2*vMax/t;
                sAcc = s/2;
            }
        }  
        else if (inputMode == INPUT_TGES_TACC) {
            if (tAcc < EPS) {
                return false;
            }
            else {
                // Acceleration may take at most half the move. Example: t=4, tAcc=1, s=3000 gives
                // v=750, vMax=4/3·0.75=1, aMax=1, sAcc=500.
                if (t < 2 * tAcc) {
                    return false;
                }
                else {
                    double v = s/t;
                    vMax = ((t)/(t-tAcc)) * (v/1000);
                    aMax = vMax/tAcc;
                    sAcc = 1000 * vMax * tAcc/2; 
                }
            }
        }
        else if (inputMode == INPUT_VMAX_AMAX) {
            // A backward move keeps vMax and aMax negated from an earlier call: use their magnitudes.
            vMax = Math.abs(vMax);
            aMax = Math.abs(aMax);
            if (vMax < EPS) {
                return false;
            }
            else if (aMax < EPS) {
                return false;
            }
            else {
                tAcc = vMax/aMax;
                // A negative s flips the stored vMax and aMax so that t comes out positive. The
                // flip stays in the fields, the sign the other modes give a backward move too.
                // tAcc is already changed even when false is returned below.
                if (s < 0) {
                    vMax *= -1;
                    aMax *= -1;
                }
                // Example: vMax=1, aMax=1 and s=3000 give tAcc=1 and t=4. With s=500, t=1.5 < 2,
                // so the move is too short to reach vMax and false is returned.
                t = tAcc + s/(1000*vMax);
                if (t < 2 * tAcc) {
                    return false;
                }
                else {
                    sAcc = 1000 * vMax * tAcc/2;
                }
            }
        }
        // Any other inputMode value leaves every field unchanged and still returns true.
        return true;
    }
    
	public OspeLoadInput getLoadInput() {
		return li;
	}
	
    public void setLoadInput(OspeLoadInput li) {
        this.li = li;
    }
    
    public double getSFrom() {
        return sFrom;
    }
    
    public void setSFrom(double sFrom) {
        this.sFrom = sFrom;
    }
    
    public double getSTo() {
        return sTo;
    }
    
    public void setSTo(double sTo) {
        this.sTo = sTo;
    }
    
    public double getS() {
        return s;
    }
    
    public void setS(double s) {
        this.s = s;
    }
    
    public double getAMax() {
        return aMax;
    }
    
    public void setAMax(double aMax) {
        this.aMax = aMax;
    }
    
    public int getInputMode() {
        return inputMode;
    }
    
    public void setInputMode(int mode) {
        this.inputMode = mode;
    }
    
    public double getPause() {
        return pause;
    }
    
    public void setPause(double pause) {
        this.pause = pause;
    }
    
    public double getSAcc() {
        return sAcc;
    }
    
    public void setSAcc(double sAcc) {
        this.sAcc = sAcc;
    }
    
    public double getT() {
        return t;
    }
    
    public void setT(double t) {
        this.t = t;
    }
    
    public double getTAcc() {
        return tAcc;
    }
    
    public void setTAcc(double tAcc) {
        this.tAcc = tAcc;
    }
    
    public double getVMax() {
        return vMax;
    }
    
    public void setVMax(double vMax) {
        this.vMax = vMax;
    }
    
    public static void main(String[] args) {

    }
}

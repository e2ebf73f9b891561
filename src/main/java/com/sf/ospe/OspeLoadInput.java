/*
 * Holds one load case for the sizing calculation. It stores a mass and the point it acts at, a
 * force vector and the point it acts at, and an external-guide flag with its values, together with
 * an index and an active flag. Every vector starts as three zeros. The array getters return the
 * stored array, and the array setters keep the array they are given, so a caller holding one sees
 * later single-component writes and the reverse. The class is Serializable, and main writes one
 * instance to a file and reads it back.
 */
package com.sf.ospe;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OspeLoadInput implements Serializable{

    public static final String CLASS = "OspeLoadInput";
    protected double mass;
    /**
     * Starts false and changes only through setActive.
     */
    protected boolean isActive =false;
    protected int index;
    /**
     * Components 0, 1 and 2 are what the X, Y and Z accessors read and write; the same layout
     * holds for force and pForce.
     */
    protected double pMass[] = new double[3];

    protected double force[] = new double[3];

    protected double pForce[] = new double[3];

    protected boolean useExternalGuide;
    
    protected double extLZ;
    protected double extFX;
    protected double extFFr;
    protected double extM;



    /**
     * The index is fixed here and has no setter. extM is not assigned, so it keeps Java's default
     * of 0.0 like the other numeric fields.
     */
    public OspeLoadInput(int index) {
        this.index=index;
        mass = 0;
        pMass[0] = pMass[1] = pMass[2] = 0;
        force[0] = force[1] = force[2] = 0;
        pForce[0] = pForce[1] = pForce[2] = 0;
        
        useExternalGuide = false;
        extLZ = 0.0;
        extFFr = 0.0;
        extFX = 0.0;
    }

    /**
     * The guide values are joined without separators, for example "ext. Z=0.0ext. Fx=0.0ext.
     * Ffr=0.0"; extM and isActive are not printed.
     */
    public String toString() {
        String res = "OspeLoadInput:\n";
        res += "mass=" + mass + " at (" + pMass[0] + ", " + pMass[1] + ", " + pMass[2] + ")\n";
        res += "force= (" + force[0] + ", " + force[1] + ", " + force[2] + ") ";
        res += " at (" + pForce[0] + ", " + pForce[1] + ", " + pForce[2] + ")\n";
        
        res += "external-guide: " + useExternalGuide + "\n";
        res += "ext. Z=" + extLZ + "ext. Fx=" + extFX + "ext. Ffr="+ extFFr + "\n";
       
        return res;
    }

    public double getMass() {
        return mass;
    }

    public void setMass(double mass) {
        this.mass = mass;
    }

    public double getExtFX() {
        return extFX;
    }

    public double getExtFFr() {
        return extFFr;
    }

    public double getExtM() {
        return extM;
    }

    public void setExtFX(double extFX) {
        this.extFX = extFX;
    }

    public void setExtFFr(double extFFr) {
        this.extFFr = extFFr;
    }

    public void setExtM(double extM) {
        this.extM = extM;
    }

    public double getExtLZ() {
        return extLZ;
    }

    public void setExtLZ(double extLZ) {
        this.extLZ = extLZ;
    }

    public double[] getForce() {
        return force;
    }

    public double getForceX() {
        return force[0];
    }

    public double getForceY() {
        return force[1];
    }
    
    public double getForceZ() {
        return force[2];
    }
    
    /**
     * The caller's array is stored, not copied. It needs at least three elements, or the X/Y/Z
     * accessors and toString throw ArrayIndexOutOfBoundsException.
     */
    public void setForce(double[] force) {
        this.force = force;
    }

    /**
     * Writes into whichever array is current, so an array handed in through setForce or out
     * through getForce changes too.
     */
    public void setForceX(double force) {
        this.force[0]=force;
    }

    public void setForceY(double force) {
        this.force[1]=force;
    }
    
    public void setForceZ(double force) {
        this.force[2]=force;
    }
    
    public double[] getPForce() {
        return pForce;
    }
    
    public double getPForceX() {
        return pForce[0];
    }

    public double getPForceY() {
        return pForce[1];
    }
    
    public double getPForceZ() {
        return pForce[2];
    }
    
    public void setPForce(double[] force) {
        this.pForce = force;
    }

    public void setPForceX(double force) {
        this.pForce[0]=force;
    }

    public void setPForceY(double force) {
        this.pForce[1]=force;
    }
    
    public void setPForceZ(double force) {
        this.pForce[2]=force;
    }
    
    public double[] getPMass() {
        return pMass;
    }
    
    public double getPMassX() {
        return pMass[0];
    }

    public double getPMassY() {
        return pMass[1];
    }
    
    public double getPMassZ() {
        return pMass[2];
    }
    
    public void setPMass(double[] pm) {
        this.pMass = pm;
    }

    public void setPMassX(double pm) {
        this.pMass[0]=pm;
    }

    public void setPMassY(double pm) {
        this.pMass[1]=pm;
    }
    
    public void setPMassZ(double pm) {
        this.pMass[2]=pm;
    }
    
    public boolean isUseExternalGuide() {
        return useExternalGuide;
    }

    public void setUseExternalGuide(boolean useExternalGuide) {
        this.useExternalGuide = useExternalGuide;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getIndex() {
        return index;
    }
    
    /**
     * Round-trips one instance through load_input.txt in the working directory. Each step catches
     * its own exception and prints it, so a failed write is still followed by a read attempt. If
     * the read fails, li keeps the first object and is not printed again.
     */
    public static void main(String[] args) {
        OspeLoadInput li = new OspeLoadInput(1);
        li.pForce[1] = 4.321;
        System.out.println(li);
        try {
             FileOutputStream fileOut = new FileOutputStream("load_input.txt");
             ObjectOutputStream out = new ObjectOutputStream(fileOut);
             out.writeObject(li);
             out.close();
        }catch(Exception e){
            System.err.println(e);
        }
        try {
            FileInputStream fileIn = new FileInputStream("load_input.txt");
            ObjectInputStream in = new ObjectInputStream(fileIn);
            li = (OspeLoadInput) in.readObject();
            in.close();
            System.out.println(li);
        }catch(Exception e){
            System.err.println(e);
        }
    }

    
}

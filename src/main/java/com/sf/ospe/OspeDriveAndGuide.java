/*
 * Evaluates one candidate pairing of a drive and an optional guide against selection, load and
 * motion inputs, and keeps the results in fields for later display. Callers run
 * checkByMainSelectionInput, then checkByLoad, then checkByMotionInputs; the later two return at
 * once when isAvailable is already false, and no check method turns a false back to true.
 * checkByLoad turns required against available loads into the utilisation sumOfLoads.
 * checkByMotionInputs runs getDrehmomentSingleMotion and getDrehmoment for each motion
 * (getMomentRod for rod-type drives), checks velocity, acceleration, rpm and, for one name family,
 * side and axial forces, then derives rmsDrehmoment and the cube-mean equivalent axial forces. The
 * getters and the string formatters read this shared state, so they reflect the last check that
 * ran.
 */
package com.sf.ospe;

import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;
import com.sf.ospe.util.OspeTestFiles;

import java.io.Serializable;

/**
 * The class {@code OspeDriveAndGuide} is a data class containing input and result data for a suggested combination of
 * drive (spindel/belt) and guide.
 */
public class OspeDriveAndGuide implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Tag passed to every OspeLog.print call in this class.
	 */
	private static final String CLASS = "OspeDriveAndGuide";
	private OspeDrive drive;
	private OspeGuide guide;
	/**
	 * Starts true in the constructor; each check below can only clear it, and setAvailable is the
	 * only other writer.
	 */
	private boolean isAvailable;

	// CheckByLoad
	private double sumOfLoads;
	/**
	 * Copy of sumOfLoads taken in checkByLoad before the guide-to-drive moment ratio is added, so
	 * it excludes that ratio; getLebensdauerAsString cubes it. The rod-type branch never assigns
	 * it, so it stays 0 there.
	 */
	private double guideLoad;
	// CheckByMotionInputs
	protected double fShearRod = 0;
	/**
	 * Largest absolute maximum moment (index 0 of getDrehmoment) of the most recent motion only;
	 * maxDrehmoment keeps the peak over all motions of one checkByMotionInputs run.
	 */
	protected double maxDrehmomentSingle = 0;
	protected double maxDrehmoment = 0;
	protected double rmsDrehmoment = 0;
	protected double verfahrDrehmoment = 0;
	protected double halteDrehmoment = 0;
	/**
	 * Running sums of moment squared times duration and of total time. checkByMotionInputs zeroes
	 * both; getDrehmomentSingleMotion adds to them for non-rod drives and getMomentRod for rod
	 * drives, so each motion is counted once.
	 */
	protected double weightedSumOfSquaredMoments = 0;
	protected double sumOfTimes = 0;
	/**
	 * A ratio, not a moment: the largest quotient of required single-motion moment to available
	 * reduced moment over the motions checked so far.
	 */
	protected double antriebsMoment = 0;
	/**
	 * Own rotating inertia plus moving mass times the squared lead radius, overwritten for each
	 * motion, so it holds the last motion's value.
	 */
	protected double traegheit = 0;
	/**
	 * Moment the guide's axial resistance puts on the drive, set by checkByLoad only for carriage
	 * drives that have a guide.
	 */
	protected double mYGuideToDrive = 0;
	/**
	 * While getAxialForces runs these hold sums of path length times force cubed, split by sign
	 * into 1 (positive) and 2 (zero or negative). After the motion loop, checkByMotionInputs
	 * divides both by the total path and takes cube roots; getSpindelLebensdauerAsString then
	 * reads them.
	 */
	protected double equivalentAxialForce1 = 0;
	protected double equivalentAxialForce2 = 0;
	/**
	 * Path lengths of the motions, grouped by the sign of the acceleration-phase axial force.
	 */
	protected double totalLength1 = 0;
	protected double totalLength2 = 0;
	/**
	 * Last required load handed to checkByLoad; until then getRequiredLoad builds a fresh object
	 * from five zero arguments.
	 */
	private OspeLoadData requiredLoadData = null;

	/**
	 * Creates a new object from the given drive and guide.
	 * 
	 * @param drive
	 *            a non-null drive object
	 * @param guide
	 *            maybe null
	 */
	public OspeDriveAndGuide(OspeDrive drive, OspeGuide guide) {
		// No check runs here; drive is used without a null test by every check, formatter and
		// toString.
		this.drive = drive;
		this.guide = guide;
		this.isAvailable = true;
	}

	/**
	 * Checks if this drive/guide combination is valid from a "simple" point of view, that means it only considers the types of drive/guide.
	 * This is not a check for fulfillment of strength, load, etc. factors.
	 * 
	 * @return whether this combination is valid (true) or not (false)
	 */
	public boolean isValid() {
		// Without a guide there is nothing to mismatch, so all remaining rules are skipped.
		if (guide == null) {
			return true;
		}
		// Belt drives reject guides whose type equals either of these two strings, ignoring case.
		if (drive.getType() == OspeDrive.TYPE_BELT && (guide.getType().equalsIgnoreCase("Gleitführung") || guide.getType().equalsIgnoreCase("Kugelumlaufführung"))) {
			return false;
		}
		// Size rule: a drive name of this size family needs a guide name ending in a space, the
		// same size and any number of two-character '/xx' suffixes. For example 'abc 25/44' passes
		// the 25 rule and 'abc 32' fails it; matches() tests the whole string.
		if (drive.getName().toLowerCase().matches("osp-e25.*") && !guide.getName().toLowerCase().matches(".* 25(/..)*")) {
			return false;
		}
		if (drive.getName().toLowerCase().matches("osp-e32.*") && !guide.getName().toLowerCase().matches(".* 32(/..)*")) {
			return false;
		}
		if (drive.getName().toLowerCase().matches("osp-e50.*") && !guide.getName().toLowerCase().matches(".* 50(/..)*")) {
			return false;
		}
		// Drive names of this family that end in b reject guide names starting with sl; both are
		// lowercased first.
		if (drive.getName().toLowerCase().matches("osp-e.*b") && guide.getName().toLowerCase().matches("sl.*")) {
			return false;
		}
		// Only combinations with relevant Mx, My_sta, ... values.
		OspeLoadData driveLoadData=drive.getLoadData();
		OspeLoadData guideLoadData=guide.getLoadData();		
		// A guide whose five capacities each stay at or below the drive's own adds nothing in any
		// direction, so the pairing is logged and rejected. One larger value is enough to keep it:
		// guide Mx 50 against drive Mx 40 passes even when all the others are smaller.
		if (guideLoadData.getMx()<=driveLoadData.getMx() && guideLoadData.getMy()<=driveLoadData.getMy() && guideLoadData.getMz()<=driveLoadData.getMz() && guideLoadData.getLy()<=driveLoadData.getLy() && guideLoadData.getLz()<= driveLoadData.getLz()) {
			OspeLog.print(CLASS, Level.ERROR, "invalid combination: "+this);
			return false;
		}
		return true;
	}

	/**
	 * Checks if this drive can possibly fulfill the requirements from the given main inputs (in contrast to the next steps: to load data
	 * and to motion data). This is a rather "simple" check about maximum lengths, repeat accuracy, ...
	 * 
	 * @param input
	 *            the main selection input
	 */
	public void checkByMainSelectionInput(OspeMainSelectionInput input) {
		OspeLog.print(CLASS, Level.STATUS, "checkByMainSelectionInput: load type = " + input.getLoadType() + " - " + drive.getLoadType()
				+ " drive = " + drive.getName());
		// Each test can only clear isAvailable, so all four run and their order does not matter.
		if (input.getLoadType() != drive.getLoadType()) {
			isAvailable = false;
		}
		// The stroke must fit the drive's Smax and, when a guide is set, the guide's Smax too.
		if (input.getStrokeLength() > drive.getMotionData().getSmax()) {
			isAvailable = false;
		}
		if (guide != null && input.getStrokeLength() > guide.getMotionData().getSmax()) {
			isAvailable = false;
		}
		// A requested repeat accuracy smaller than the drive's acc value fails; for example asking
		// 0.01 of a drive with acc 0.02.
		if (input.getRepeatAccuracy() < drive.getMotionData().getAcc()) {
			isAvailable = false;
		}
	}

	/**
	 * Meaningful only after checkByMotionInputs has turned equivalentAxialForce1 and 2 into
	 * cube-mean forces; other drive families return '-' at once. Each force maps to a lifetime
	 * through the static lookup, and the two combine as (L1^(-10/9) + L2^(-10/9))^(-0.9). Because
	 * the exponents are reciprocals, two equal lifetimes L give 2^(-0.9)·L ≈ 0.536·L, for example
	 * 1000 and 1000 give about 536, capped at 20000 by getFormatedLebensdauer.
	 */
	public String getSpindelLebensdauerAsString() {
		//Lebensdauer nur für ETH relevant
		if(!drive.getName().matches("ETH.*")) return "-";
		double maxLifetime=20000;
		double lifetime1 = OspeStaticData.lebensdauer.getLebensdauer(drive.getName(),equivalentAxialForce1);
		double lifetime2 = OspeStaticData.lebensdauer.getLebensdauer(drive.getName(),equivalentAxialForce2);
		//2 Kräfte, 2 Verfahrstrecken
		double exponent=-0.9;
		double faktor=-10.0/9.0;
		double lebensdauer=Math.pow(Math.pow(lifetime1, faktor)+Math.pow(lifetime2, faktor), exponent);
		OspeLog.print(CLASS, Level.STATUS, "Lebendauer Spindel "+drive.getName()+": "+lebensdauer+
				" (aequiv. Kraft1="+equivalentAxialForce1+")"+
				" (aequiv. Kraft2="+equivalentAxialForce2+")");
		return getFormatedLebensdauer(lebensdauer, maxLifetime);
	}
	
	/**
	 * Returns the lifetime as a string - just an indicator, not an exact lifetime calculation.
	 * 
	 * @return a string representing the lifetime
	 */
	public String getLebensdauerAsString() {
	    // Reads guideLoad from checkByLoad, so it must come after that call. The first three
	    // branches test only the drive name and apply even without a guide; the later ones need a
	    // guide name. Each branch divides its own constant by the cube of the load, for example a
	    // load of 0.5 under the 2000 branch gives 2000 / 0.125 = 16000, shown as ' 16,000' with
	    // comma grouping.
	    double maxLifetime=50000;
        double guideLoadPower3 = guideLoad;
        double lifetime;
        // A guideLoad of 0 in these unshifted branches divides by zero in double arithmetic and
        // gives infinity, which getFormatedLebensdauer shows as above the cap.
        if (drive.getName().toLowerCase().matches(".*bh2.*")) {
        	lifetime = 8000.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        }else if (drive.getName().toLowerCase().matches("ods.*") || drive.getName().toLowerCase().matches("hmr.*")) {
            lifetime = 2000.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else if (drive.getName().toLowerCase().matches(".*bhd.*")) {
            lifetime = 6000.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else if (guide == null) {
            return "-";
        } else if (guide.getName().toLowerCase().matches("hd.*")) {
            lifetime = 4000.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else if (guide.getName().toLowerCase().matches("pl.*")) {
            lifetime = 5000.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else if (guide.getName().toLowerCase().matches("ps (25/25|25/35|32/35)")) {
            // These guide branches add a small offset to the load before cubing, so even a zero
            // load gives a finite, if large, lifetime; offset and constant differ per name group.
            guideLoadPower3 = guideLoadPower3 + 0.02;
            lifetime = 106.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else if (guide.getName().toLowerCase().matches("ps (25/44|32/44|50/60)")) {
            guideLoadPower3 = guideLoadPower3 + 0.015;
            lifetime = 314.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else if (guide.getName().toLowerCase().matches("ps 50/76")) {
            guideLoadPower3 = guideLoadPower3 + 0.015;
            lifetime = 680.0 / (guideLoadPower3 * guideLoadPower3 * guideLoadPower3);
        } else {
            // Unmatched guide names return ' -' with a leading space, unlike the '-' used when
            // there is no guide.
            return " -";
        }
		return getFormatedLebensdauer(lifetime, maxLifetime);
	}

	/**
	 * Values under 0.1 show as ' -', values above the cap as ' > ' plus the cap, everything else
	 * rounded to a whole number with thousands grouped by the default locale. With cap 50000: 0.05
	 * gives ' -', 60000 gives ' > 50,000', 1234.6 gives ' 1,235'.
	 */
	private String getFormatedLebensdauer(double lifetime, double maxLifetime) {
		if (lifetime < 0.1) {
            return " -";
        } else if (lifetime > maxLifetime) {
            return " > " + String.format("%,.0f", maxLifetime);
        } else {
            return String.format(" %,.0f", lifetime);
        }
	}

	/**
	 * Applies load capacity limits of this drive/guide to the given required load and updates the availability with respect to this
	 * drive/guide.<br>
	 * The method getMYCausedByGuideAllMotions is included.
	 * 
	 * @param requiredLoad
	 *            the required load.
	 * @param motionInputs
	 *            the motion inputs.
	 * @param loadInputs
	 *            the load inputs
	 * @param mainInput
	 *            the main selection input.
	 */
	public void checkByLoad(OspeLoadData requiredLoad, OspeMotionInputs motionInputs, OspeLoadInput[] loadInputs, OspeMainSelectionInput mainInput) {
		// For each load input the ratios of required to available capacity for the five components
		// are summed, and sumOfLoads keeps the largest sum over inputs; above 1 the combination
		// fails. A capacity at or below 1e-6 leaves its ratio at the 2.0 start value, which alone
		// exceeds 1.
		OspeLoadData guideLoadData = null;
		double mxRatio = 2.0;
		double myRatio = 2.0;
		double mzRatio = 2.0;
		double lyRatio = 2.0;
		double lzRatio = 2.0;
		double extLoadMY = 0;
		// Reset before the availability test, so an unavailable combination reports 0 here while
		// requiredLoadData still records the input.
		sumOfLoads = 0;
		this.requiredLoadData = requiredLoad;
		OspeLog.print(CLASS,Level.STATUS,"checkByLoad "+this.toString());
		OspeLog.print(CLASS,Level.DEBUG,"    required:  "+requiredLoad.toString());
		if (!isAvailable) {
			return;
		}
		// The drive's load type picks one of three branches per input: carriage drives, rod-type
		// drives, and every other type, which the code handles as a vertical axis.
		for (int i = 0; i < loadInputs.length; i++) {
			extLoadMY = 0;
			if (drive.getLoadType() == OspeDrive.LOAD_TYPE_CARRIAGE) {
				// Linear axis (i.e. not rodless drives)
				if (loadInputs[i].isUseExternalGuide()) {
					if (guide != null) {
						isAvailable = false;
						return;
					} else {
						extLoadMY = loadInputs[i].getExtFX() * 0.001 * (loadInputs[i].getExtLZ() + drive.getLZentZ()) / drive.getLoadData().getMy();
						if (extLoadMY > sumOfLoads) {
							sumOfLoads = extLoadMY;
						}
						OspeLog.print(CLASS, Level.VERBOSE, "    sum of loads (ext. guide): " + sumOfLoads);
						if (sumOfLoads > 1) {
							OspeTestFiles.writeDaG("FAILED: Y-moment on drive via ext. guide");
							isAvailable = false;
							return;
						}
					}
				}
				//// Create load data
				OspeTestFiles.writeDaG("required: Mx="+requiredLoad.getMx()+" My="+requiredLoad.getMy()+" Mz="+requiredLoad.getMz()+" Fy="+requiredLoad.getLy()+" Fz="+requiredLoad.getLz());
				// Without a guide the drive carries the load itself, so its own capacities are
				// used.
				if (guide == null) {
                    guideLoadData = drive.getLoadData();
                    OspeTestFiles.writeDaG("available (drive): Mx="+guideLoadData.getMx()+" My="+guideLoadData.getMy()+" Mz="+guideLoadData.getMz()+" Fy="+guideLoadData.getLy()+" Fz="+guideLoadData.getLz());
                } else {
                    guideLoadData = guide.getLoadData();
                    OspeTestFiles.writeDaG("available (guide): Mx="+guideLoadData.getMx()+" My="+guideLoadData.getMy()+" Mz="+guideLoadData.getMz()+" Fy="+guideLoadData.getLy()+" Fz="+guideLoadData.getLz());
                }
				OspeLog.print(CLASS, Level.DEBUG, "    available: " + guideLoadData.toString());
                if (guideLoadData.getMx() > 0.000001) {
                    mxRatio = requiredLoad.getMx() / guideLoadData.getMx();
                }
                if (guideLoadData.getMy() > 0.000001) {
                    myRatio = requiredLoad.getMy() / guideLoadData.getMy();
                }
                if (guideLoadData.getMz() > 0.000001) {
                    mzRatio = requiredLoad.getMz() / guideLoadData.getMz();
                }
                if (guideLoadData.getLy() > 0.000001) {
                    lyRatio = requiredLoad.getLy() / guideLoadData.getLy();
                }
                if (guideLoadData.getLz() > 0.000001) {
                    lzRatio = requiredLoad.getLz() / guideLoadData.getLz();
                }
                // The ratios are added, not maxed, so several partly used directions fail
                // together: five ratios of 0.25 give 1.25. Example: required Mx 10, My 5, Mz 5, Fy
                // 100, Fz 300 against 50, 50, 50, 1000, 1000 gives 0.2 + 0.1 + 0.1 + 0.1 + 0.3 =
                // 0.8, which passes.
                double tmpLoad = mxRatio + myRatio + mzRatio + lyRatio + lzRatio;
                if (tmpLoad > sumOfLoads) {
                    sumOfLoads = tmpLoad;
                }
                guideLoad = sumOfLoads;
                OspeLog.print(CLASS, Level.VERBOSE, "    sum of loads: " + sumOfLoads);
				if (sumOfLoads > 1) {
					OspeTestFiles.writeDaG("FAILED: Sum of loads > 100%");
					isAvailable = false;
					return;
				}
				// A guide still loads the drive through its axial resistance.
				// getMYCausedByGuideAllMotions returns the worst moment over all motions, and its
				// ratio to the drive's My enters sumOfLoads after guideLoad has been copied.
				if (guide != null) {
					mYGuideToDrive = getMYCausedByGuideAllMotions(requiredLoad, motionInputs, loadInputs[i], mainInput, true, true);
					OspeTestFiles.writeDaG("required (drive): My="+mYGuideToDrive);
					OspeTestFiles.writeDaG("available (drive): My="+drive.getLoadData().getMy());
					tmpLoad = mYGuideToDrive / drive.getLoadData().getMy();
					if (tmpLoad > sumOfLoads) {
						sumOfLoads = tmpLoad;
					}
					OspeLog.print(CLASS, Level.VERBOSE, "sum of loads (by guide): " + sumOfLoads + " (" + drive.getName() + ")");
					if (sumOfLoads > 1) {
						OspeTestFiles.writeDaG("FAILED: Y-moment on drive > 100%");
						isAvailable = false;
						return;
					}
				}
			}else if(drive.getLoadType() == OspeDrive.LOAD_TYPE_ROD) {
				//rodless in-line drive
				if(getDrive().getName().matches("ETH.*")) {
					//OK
				}else {
					// Inputs with an external guide are skipped for rod-type drives; the name
					// family matched just above skips this whole part, and checkByMotionInputs
					// checks its side force per motion instead.
					if (loadInputs[i].isUseExternalGuide()) {
	                    continue;
	                }else {
						fShearRod = loadInputs[i].getForceY() + loadInputs[i].getForceZ();
						if (mainInput.getDrivePosition() == OspeMainSelectionInput.POS_HORIZONTAL) {
							fShearRod+=OspeConstants.G*loadInputs[i].getMass();
						}
						// The lever is the larger offset plus the full stroke, so the allowed
						// shear force belongs to the longest extension: offsets 30 and 50 with
						// stroke 200 give xMax 250.
						double xMax = Math.max(loadInputs[i].getPForceX(), loadInputs[i].getPMassX()) + mainInput.getStrokeLength();
						double fShearAllowed = getAllowedShearForce(xMax);
		                double tmpLoad=fShearRod/fShearAllowed;
		                if (tmpLoad>sumOfLoads) {
		                    sumOfLoads=tmpLoad;
		                }
		                OspeTestFiles.writeDaG("required: shear force="+fShearRod);
		                OspeTestFiles.writeDaG("available: shear force="+fShearAllowed);
		                OspeLog.print(CLASS,Level.VERBOSE,"ROD: xMax="+xMax+", f_shear="+fShearRod+", fShearAllowed="+fShearAllowed);
		                // This failure clears isAvailable without returning, so the remaining
		                // inputs are still evaluated.
		                if (sumOfLoads>1) {
		                	OspeTestFiles.writeDaG("FAILED: shear force > 100%");
		                	isAvailable=false;
		                }
	                }
				}
			} else {
                ////// Vertical axis
				//// Create load data
				OspeTestFiles.writeDaG("required: Mx="+requiredLoad.getMx()+" My="+requiredLoad.getMy()+" Mz="+requiredLoad.getMz()+" Fy="+requiredLoad.getLy()+" Fz="+requiredLoad.getLz());
				// Only the drive's own capacities count in this branch, even when a guide is set.
				guideLoadData = drive.getLoadData();
				OspeTestFiles.writeDaG("available (drive): Mx="+guideLoadData.getMx()+" My="+guideLoadData.getMy()+" Mz="+guideLoadData.getMz()+" Fy="+guideLoadData.getLy()+" Fz="+guideLoadData.getLz());
                if (guideLoadData.getMx() > 0.000001) {
                    mxRatio = requiredLoad.getMx() / guideLoadData.getMx();
                }
                if (guideLoadData.getMy() > 0.000001) {
                    myRatio = requiredLoad.getMy() / guideLoadData.getMy();
                }
                if (guideLoadData.getMz() > 0.000001) {
                    mzRatio = requiredLoad.getMz() / guideLoadData.getMz();
                }
                if (guideLoadData.getLy() > 0.000001) {
                    lyRatio = requiredLoad.getLy() / guideLoadData.getLy();
                }
                if (guideLoadData.getLz() > 0.000001) {
                    lzRatio = requiredLoad.getLz() / guideLoadData.getLz();
                }
                double tmpLoad = mxRatio + myRatio + mzRatio + lyRatio + lzRatio;
                guideLoad = tmpLoad;
                if (tmpLoad > sumOfLoads) {
                    sumOfLoads = tmpLoad;
                }
                guideLoad = sumOfLoads;
                OspeLog.print(CLASS, Level.DEBUG, "    sum of loads: " + sumOfLoads);
                if (sumOfLoads > 1) {
                	OspeTestFiles.writeDaG("FAILED: Sum of loads > 100%");
                    isAvailable = false;
                    return;
                }
			}
		}
		OspeLog.print(CLASS, Level.VERBOSE, "    sum of loads: " + sumOfLoads);
	}

	/**
	 * Returns the greatest moment to be carried by the drive during all motions of this drive/guide.
	 * 
	 * @param requiredLoadData
	 *            the required load
	 * @param motionInputs
	 *            the motion inputs
	 * @param loadInput
	 *            the load input
	 * @param mainInputs
	 *            the main selection input
	 * @param static_
	 *            whether the static part is included
	 * @param dynamic
	 *            whether the dynamic part is included
	 * @return the greatest moment
	 */
	public double getMYCausedByGuideAllMotions(OspeLoadData requiredLoadData, OspeMotionInputs motionInputs, OspeLoadInput loadInput,
			OspeMainSelectionInput mainInputs, boolean static_, boolean dynamic) {
		// Maximum over every motion; with no motions, or only non-positive results, it returns 0.
		double maxMY = 0, tmpMY = 0;
		for (int i = 0; i < motionInputs.size(); i++) {
			tmpMY = getMYCausedByGuide(requiredLoadData, motionInputs.get(i), loadInput, mainInputs, static_, dynamic);
			if (tmpMY > maxMY) {
				maxMY = tmpMY;
			}
		}
		return maxMY;
	}

	private double getMYCausedByGuide(OspeLoadData requiredLoadData, OspeMotionInput motionInput, OspeLoadInput loadInput,
			OspeMainSelectionInput mainInputs, boolean static_, boolean dynamic) {
		// Needs a non-null guide; checkByLoad and getDrehmoment call it only when one is set. The
		// guide's moving mass adds an inertial force at |aMax| and a weight, and the summed load
		// moments become friction as mTot / (0.001·DSR) · 2 · friction coefficient.
		double mjguide = guide.getBewMasse0() * Math.abs(motionInput.getAMax());
		double gguide = guide.getBewMasse0() * OspeConstants.G;
		double mTotStatic = requiredLoadData.getMx_sta() + requiredLoadData.getMy_sta() + requiredLoadData.getMz_sta();
		double mTotDynamic = requiredLoadData.getMx_dyn() + requiredLoadData.getMy_dyn() + requiredLoadData.getMz_dyn();
		// Example: static moments summing to 10 with DSR 40 and coefficient 0.1 give 10 / 0.04 × 2
		// × 0.1 = 50.
		double fmusta = mTotStatic / (0.001 * guide.getDSR()) * 2 * guide.getReibKoeff();
		double fmudyn = mTotDynamic / (0.001 * guide.getDSR()) * 2 * guide.getReibKoeff();
		double fAF_sta = 0, fAF_dyn = 0, mSta = 0, mDyn = 0;
		//Fx,Fy,Fz
		double mLoad=motionInput.getLoadInput().getMass();
		double fxLoad=motionInput.getLoadInput().getForceX();
		double fyLoad=motionInput.getLoadInput().getForceY();
		double fzLoad=motionInput.getLoadInput().getForceZ();
		// Horizontal: load weight, side forces and guide weight act only through friction.
		// Otherwise the load and guide weights push along the axis and only Fy and Fz go through
		// friction. The dynamic part is the same in both positions.
		if (mainInputs.getDrivePosition() == OspeMainSelectionInput.POS_HORIZONTAL) {
			fAF_sta = fxLoad + fmusta + guide.getReibKoeff() * (OspeConstants.G * mLoad + fyLoad + fzLoad+ gguide);
			fAF_dyn = mLoad * Math.abs(motionInput.getAMax()) + mjguide + fmudyn;
		} else {
			fAF_sta = OspeConstants.G*mLoad + fxLoad + gguide + fmusta + guide.getReibKoeff()*(fyLoad+fzLoad) ;
			fAF_dyn = mLoad * Math.abs(motionInput.getAMax()) + mjguide + fmudyn;
		}
		// The flags let a caller take the static and dynamic parts separately, as getDrehmoment
		// does; both use the lever 0.001·LZentZ.
		if (static_)
			mSta = fAF_sta * (0.001 * drive.getLZentZ() - 0);
		if (dynamic)
			mDyn = fAF_dyn * (0.001 * drive.getLZentZ() - 0);
		return mSta + mDyn;
	}

	/**
	 * Computes the drive moments for the given motion.
	 * 
	 * @param loadData
	 *            the load data.
	 * @param motionInput
	 *            the motion input.
	 * @param mainInputs
	 *            the main input data.
	 */
	public void getDrehmomentSingleMotion(OspeLoadData loadData, OspeMotionInput motionInput, OspeMainSelectionInput mainInputs) {
		double timeForMotion, timeForPause;
		// Only the per-motion values are reset; halteDrehmoment is reset neither here nor in
		// checkByMotionInputs, so it keeps the largest holding moment seen by this object.
		verfahrDrehmoment = maxDrehmomentSingle = 0;
		double[] moments;
		// Result indices: 0 maximum, 1 dynamic, 2 constant-speed, 3 holding, 4 acceleration, 5
		// deceleration moment.
		moments = getDrehmoment(loadData, motionInput, motionInput.getLoadInput(), motionInput.getLoadInput().isUseExternalGuide(),mainInputs);
		
		if (Math.abs(moments[0]) > maxDrehmomentSingle)
			maxDrehmomentSingle = Math.abs(moments[0]);
		if (Math.abs(moments[2]) > verfahrDrehmoment)
			verfahrDrehmoment = Math.abs(moments[2]);
		if (Math.abs(moments[3]) > halteDrehmoment)
			halteDrehmoment = Math.abs(moments[3]);
		OspeTestFiles.writeDaG("====== Drive Moments: max="+moments[0]+", acc="+moments[4]+", dec="+moments[5]);
		// Acceleration and deceleration each last tAcc, constant speed T − 2·tAcc, holding the
		// pause. Example: acc 3, dec 1, const 2, hold 0 with tAcc 0.2, T 1, pause 0.5 gives 1.8 +
		// 0.2 + 2.4 + 0 = 4.4 over a time of 1.5.
		double temp = moments[4] * moments[4] * motionInput.getTAcc() + moments[5] * moments[5] * motionInput.getTAcc()
				+ moments[2] * moments[2] * (motionInput.getT() - 2 * motionInput.getTAcc()) + moments[3] * moments[3] * motionInput.getPause();
		
		timeForMotion = motionInput.getT();
		timeForPause = motionInput.getPause();
		
		// Rod-type drives are left out because getMomentRod has already added their squared
		// moments and times.
		if (drive.getLoadType() != OspeDrive.LOAD_TYPE_ROD) {
			weightedSumOfSquaredMoments += temp;
			sumOfTimes += (timeForMotion + timeForPause);
		}
	}

	/**
	 * Every branch turns an axial force into a moment as F / efficiency × 0.001 × SLin / (2π); for
	 * example 100 N with SLin 5 and efficiency 0.9 gives about 0.088.
	 */
	private double[] getDrehmoment(OspeLoadData loadData, OspeMotionInput motionInput, OspeLoadInput loadInput, boolean useExternalGuide,OspeMainSelectionInput mainInputs) {
		double jred = 0, dynDM = 0, staDM = 0, maxDM = 0, constDM = 0, holdDM=0;
		double fAF_sta = 0;
		double[] moments;
		double efficiency = 1;
		moments = null;
		double moment_acc = 0, moment_dec = 0;
		double loadM = 0, loadFx = 0, loadFy = 0, loadFz = 0;

		loadM = motionInput.getLoadInput().getMass();
		loadFx = motionInput.getLoadInput().getForceX();
		loadFy = motionInput.getLoadInput().getForceY();
		loadFz = motionInput.getLoadInput().getForceZ();
		OspeLog.print(CLASS, Level.DEBUG, "External guide=" + useExternalGuide);
		// Efficiency is chosen by name pattern and stays 1 for names matching none of them; it
		// divides every force-derived moment and jred.
		if (drive.getName().matches("OSP-E.*SB.*|ODS-...S-.*|HMRS.*")) {
			efficiency = 0.9;
		} else if (drive.getName().matches("OSP-E.*ST.*")) {
			efficiency = 0.4;
		} else if (drive.getName().matches("ETH.*Inline")) {
			efficiency = 0.9;
		} else if (drive.getName().matches("ETH.*Parallel")) {
			efficiency = 0.81;
		}
		// Rotating inertia grows linearly with stroke, Trgh0 plus Trgh100 per 100 of stroke: 10 +
		// 2 × 300 / 100 = 16.
		double jrot = drive.getTrgh0() + drive.getTrgh100() * mainInputs.getStrokeLength() / 100;
		OspeTestFiles.writeDaG("      inertia moment (rot): "+ jrot);
		// moment needed to accelerate the rotating inertia
		jred = jrot * 2 * Math.PI * Math.abs(motionInput.getAMax()) / (0.001 * drive.getSLin()) / 1000000 / efficiency;
		// Rod-type drives also count the translating mass (drive moving mass scaled with stroke,
		// plus external and load mass) through the lead radius r = SLin / 2π as mred·r².
		if(drive.getLoadType() == OspeDrive.LOAD_TYPE_ROD) {
			OspeLog.print(CLASS, Level.ERROR, "");
			double mred = drive.getBewMasse0() + mainInputs.getStrokeLength() / 100.0 * drive.getBewMasse100()+loadInput.getExtM()+loadInput.getMass();
			
			double r=drive.getSLin()/(2*Math.PI);
			jred += mred * r * r * 2 * Math.PI * Math.abs(motionInput.getAMax()) / (0.001 * drive.getSLin()) / 1000000;
			OspeTestFiles.writeDaG("      inertia moment (tra): "+ mred*r*r);
			OspeTestFiles.writeDaG("      inertia moment (sum): "+ (mred*r*r+jrot) );
		}
		// A motion is outward when it runs from a smaller to a larger position; the vertical cases
		// use this to change which phase carries the weight.
		boolean outsideMotion=motionInput.getSFrom()<motionInput.getSTo();
		////Linear axis
		if (drive.getLoadType() == OspeDrive.LOAD_TYPE_CARRIAGE) {
			double dynDrive = drive.getBewMasse0() * Math.abs(motionInput.getAMax());
			double weightDrive = drive.getBewMasse0() * OspeConstants.G;
			double fAFDM, mDyn, holdForce, accForce, decForce;
			// The external force is split: extFX·G / (G + |aMax|) becomes the static share and the
			// remainder the dynamic share, so with |aMax| equal to G each share is half of extFX.
			if (useExternalGuide) {
				//// External guide
				double loadFractionY = loadInput.getExtFX() * OspeConstants.G / (OspeConstants.G + Math.abs(motionInput.getAMax()));
				double loadFractionX = loadInput.getExtFX() - loadFractionY;
				//moment of the guide to the drive
				double raus_MY = loadInput.getExtFX() * 0.001 * (loadInput.getExtLZ() + drive.getLZentZ())/(0.001 * drive.getDSR()) * 2* drive.getReibKoeff();
				double raus_fzAxial = drive.getBewMasse0() * OspeConstants.G*drive.getReibKoeff();
				
				if (mainInputs.getDrivePosition() == OspeMainSelectionInput.POS_HORIZONTAL) {
					fAFDM = raus_MY + raus_fzAxial + loadFractionY;
					mDyn = loadFractionX + dynDrive;
					// Hold moment
					holdForce = 0;
					accForce = mDyn + fAFDM;
					decForce = -Math.abs(motionInput.getAMax()) * loadM + loadFx + loadFractionX + raus_MY;
				} else {
					fAFDM = loadFractionY + weightDrive + raus_MY;
					mDyn = loadFractionX + dynDrive;
					//////hold
					holdForce = loadFractionY + weightDrive;
					if(outsideMotion) {
						accForce = mDyn + fAFDM;
						decForce = mDyn - fAFDM;
					}else {
						accForce = mDyn + fAFDM;
						decForce = mDyn - fAFDM;
					}
				}
				dynDM = mDyn / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
				maxDM = drive.getLeerMom() + jred + dynDM + fAFDM / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
				holdDM = holdForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
				moment_acc = accForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
				moment_dec = decForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
			} else {
				// Without a guide the drive carries the load's moments itself, so their friction
				// uses the drive's DSR and friction coefficient.
				if (guide == null) {
					double mTotStatic = loadData.getMx_sta() + loadData.getMy_sta() + loadData.getMz_sta();
					double mTotDynamic = loadData.getMx_dyn() + loadData.getMy_dyn() + loadData.getMz_dyn();
					double fmusta = mTotStatic / (0.001 * drive.getDSR()) * 2 * drive.getReibKoeff();
					double fmudyn = mTotDynamic / (0.001 * drive.getDSR()) * 2 * drive.getReibKoeff();
					if (mainInputs.getDrivePosition() == OspeMainSelectionInput.POS_HORIZONTAL) {
						double friction = drive.getReibKoeff() * (OspeConstants.G * loadM + loadFy + loadFz + weightDrive);
						fAFDM = loadFx + fmusta + friction;
						mDyn = Math.abs(motionInput.getAMax()) * loadM + fmudyn;
						holdForce = loadFx;
						accForce = mDyn + fAFDM;
						decForce = -Math.abs(motionInput.getAMax()) * loadM + loadFx + fmudyn + fmusta + friction;
					} else {
						double friction = drive.getReibKoeff() * (loadFy + loadFz);
						fAFDM = OspeConstants.G * loadM + loadFx + weightDrive + fmusta + friction;
						mDyn = Math.abs(motionInput.getAMax()) * loadM + fmudyn;
						holdForce = loadFx + OspeConstants.G * loadM + weightDrive;
						// Outward moves add the weight during acceleration. Inward moves subtract
						// twice the weight from mDyn + fAFDM, which already holds it once, so the
						// weight counts negatively; deceleration then adds it.
						if(outsideMotion) {
							accForce = mDyn + fAFDM;
							decForce = -Math.abs(motionInput.getAMax()) * loadM + loadFx - OspeConstants.G * loadM - weightDrive + fmudyn + fmusta + friction;
						}else {
							accForce = mDyn + fAFDM - 2 * (OspeConstants.G * loadM + weightDrive);
							decForce = -Math.abs(motionInput.getAMax()) * loadM + loadFx + OspeConstants.G * loadM + weightDrive + fmudyn + fmusta + friction;
						}
					}
					dynDM = mDyn / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
					maxDM = drive.getLeerMom() + jred + dynDM + fAFDM / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
					holdDM = holdForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
					// Acceleration adds the no-load moment and jred; deceleration adds the no-load
					// moment but subtracts jred.
					moment_acc = accForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI) + drive.getLeerMom() + jred;
					moment_dec = decForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI) + drive.getLeerMom() - jred;
					
					OspeTestFiles.writeDaG("===== Faktor="+(1.0/efficiency * 0.001 * drive.getSLin() / (2 * Math.PI)));
					OspeTestFiles.writeDaG("===== LeerlaufMoment="+(drive.getLeerMom() )+", mj="+jred);
				} else {
					///// Guide is used
					double mTotStatic = loadData.getMx_sta() + loadData.getMy_sta() + loadData.getMz_sta();
					double mTotDynamic = loadData.getMx_dyn() + loadData.getMy_dyn() + loadData.getMz_dyn();
					double fmusta = mTotStatic / (0.001 * guide.getDSR()) * 2 * guide.getReibKoeff();
					double fmudyn = mTotDynamic / (0.001 * guide.getDSR()) * 2 * guide.getReibKoeff();
					
					OspeTestFiles.writeDaG("    mTot_guide: "+ mTotStatic+ " / " +mTotDynamic);
					OspeTestFiles.writeDaG("      guide dsr: "+ guide.getDSR());
					OspeTestFiles.writeDaG("      guide rk: "+ guide.getReibKoeff());
					// getMYCausedByGuide returns the guide's static and dynamic forces as moments
					// at lever LZentZ. Dividing by that lever recovers the forces, the moments
					// also cause drive friction through its DSR, and the guide's own moment
					// friction is added to that.
					double my_sta_guide = getMYCausedByGuide(loadData, motionInput, loadInput, mainInputs, true, false);
					double my_dyn_guide = getMYCausedByGuide(loadData, motionInput, loadInput, mainInputs, false, true);
					double f_sta_guide=my_sta_guide/(0.001 * drive.getLZentZ());
					double f_dyn_guide=my_dyn_guide/(0.001 * drive.getLZentZ());					
					double f_mu_sta_drive=my_sta_guide/(0.001 * drive.getDSR())*2* drive.getReibKoeff();					
					double f_mu_dyn_drive=my_dyn_guide/(0.001 * drive.getDSR())*2* drive.getReibKoeff();
					OspeTestFiles.writeDaG("    F_Mu_drive: "+ f_mu_sta_drive+ " / " +f_mu_dyn_drive);
					OspeTestFiles.writeDaG("    F_Mu_guide: "+ fmusta+ " / " +fmudyn);
					f_mu_sta_drive+=fmusta;	
					f_mu_dyn_drive+=fmudyn;
					// Only the drive's own weight enters through friction here; the load weight is
					// already inside the guide's force.
					double raisedWeight = drive.getReibKoeff() * weightDrive;
					if (mainInputs.getDrivePosition() == OspeMainSelectionInput.POS_HORIZONTAL) {
						fAFDM=f_sta_guide + f_mu_sta_drive+raisedWeight;	
						mDyn=f_dyn_guide+f_mu_dyn_drive;
						//hold=only Fx
						holdForce=loadFx;
						accForce=mDyn + fAFDM;
						decForce=-f_dyn_guide+f_mu_dyn_drive+fAFDM;
					} else {
						/////Drive position1
						fAFDM=f_sta_guide+weightDrive + f_mu_sta_drive;
						mDyn=f_dyn_guide+f_mu_dyn_drive;
						holdForce=loadFx + OspeConstants.G * loadM + weightDrive;
						if(outsideMotion) {
							accForce=mDyn + fAFDM;
							decForce=-f_dyn_guide+f_mu_dyn_drive+fAFDM;
						}else {
							accForce=-f_dyn_guide+f_mu_dyn_drive+fAFDM;
							decForce=mDyn + fAFDM;
						}
					}
					dynDM = mDyn / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
					maxDM = drive.getLeerMom() + jred + dynDM + fAFDM / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
					holdDM = holdForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
					moment_acc = accForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI) + drive.getLeerMom() + jred;
					moment_dec = decForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI) + drive.getLeerMom() - jred;
				}
			}
			OspeLog.print(CLASS, Level.VERBOSE, "drive=" + drive.getName()+"(eta="+efficiency+")");
			OspeLog.print(CLASS, Level.VERBOSE, "    max. moment=" + maxDM);
			OspeLog.print(CLASS, Level.VERBOSE, "    dyn. moment=" + dynDM);
			OspeLog.print(CLASS, Level.VERBOSE, "    mJ=" + jred);
			OspeLog.print(CLASS, Level.VERBOSE, "    fAF="+ (fAFDM + mDyn));
			OspeLog.print(CLASS, Level.VERBOSE, "    s_lin="+ drive.getSLin());
			OspeLog.print(CLASS, Level.VERBOSE, "    M_0="+ drive.getLeerMom());
			OspeLog.print(CLASS, Level.VERBOSE, "    xxx="+ ((fAFDM + mDyn) / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI)));

		} else if (drive.getLoadType() == OspeDrive.LOAD_TYPE_ROD) {
			////Rodless drive
			moments = getMomentRod(loadData, motionInput, loadInput, useExternalGuide,mainInputs,efficiency);
			maxDM = moments[0];
			constDM = moments[1];
			holdDM = moments[2];
			moment_acc = moments[3];
			moment_dec = moments[4];
			OspeLog.print(CLASS, Level.ERROR, "###### Drive: "+ drive.getName());
			OspeLog.print(CLASS, Level.ERROR, "dynDM="+ dynDM );
			OspeLog.print(CLASS, Level.ERROR, "staDM="+ staDM );
			OspeLog.print(CLASS, Level.ERROR, "maxDM="+ maxDM );
			OspeLog.print(CLASS, Level.ERROR, "fAF_sta="+ fAF_sta );
			OspeLog.print(CLASS, Level.ERROR, "---------------------------------");
			OspeTestFiles.writeDaG("Moment (max):           " + maxDM);
			OspeTestFiles.writeDaG("Moment (hold):          " + holdDM);
			OspeTestFiles.writeDaG("Moment (const. motion): " + constDM);
			
		} else {
			///// vertical axes
			double weightDrive = drive.getBewMasse0() * OspeConstants.G;
			
			double mTotStatic = loadData.getMx_sta() + loadData.getMy_sta() + loadData.getMz_sta();
			double mTotDynamic = loadData.getMx_dyn() + loadData.getMy_dyn() + loadData.getMz_dyn();
			double fmusta = mTotStatic / (0.001* drive.getDSR()) * 2 * drive.getReibKoeff();
			double fmudyn = mTotDynamic / (0.001* drive.getDSR()) * 2 * drive.getReibKoeff();
			double fAFDM = OspeConstants.G * loadM + loadFx + weightDrive + fmusta + drive.getReibKoeff() * (loadFy + loadFz);
			double mDyn = Math.abs(motionInput.getAMax()) * loadM + fmudyn;
			double holdForce = OspeConstants.G * loadM + loadFx + weightDrive;
			double accForce = mDyn + fAFDM;
			double decForce = mDyn - fAFDM;
			
			dynDM = mDyn / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
			maxDM = drive.getLeerMom() + jred + dynDM + fAFDM / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
			holdDM = holdForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
			moment_acc = accForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
			moment_dec = decForce / efficiency * 0.001 * drive.getSLin() / (2 * Math.PI);
		}
		// Index 2 of the result is maxDM - dynDM - jred; load type 1 keeps the constant moment
		// read from getMomentRod.
		if (drive.getLoadType() != OspeDrive.LOAD_TYPE_ROD)
			constDM=maxDM-dynDM-jred;
		moments = new double[] { maxDM, dynDM, constDM,holdDM,moment_acc,moment_dec};
		return moments;
	}

	/**
	 * Returns max. moment, constant moment, holding moment, acceleration and deceleration moment caused by rod forces.
	 * 
	 * @param loadData
	 * @param motionInput
	 * @param loadInput
	 * @param useExternalGuide
	 * @param mainInputs
	 * @param efficiency
	 * @return array of five doubles with the moments
	 */
	private double[] getMomentRod(OspeLoadData loadData, OspeMotionInput motionInput, OspeLoadInput loadInput, boolean useExternalGuide,
			OspeMainSelectionInput mainInputs, double efficiency) {
		// Returns {maximum, constant, holding, acceleration, deceleration} as absolute values,
		// read by index in getDrehmoment. Signs depend on drive position, whether the rod is at
		// the top, and motion direction. The no-load moment is added to every phase except
		// holding.
		double holdDM, constDM, momentAcc, momentDec;
		
		double len_ges;
		////Mjred
		double jred = (drive.getTrgh0() + drive.getTrgh100() * mainInputs.getStrokeLength() / 100)*2 * Math.PI * Math.abs(motionInput.getAMax()) / (0.001 * drive.getSLin()) / 1000000/efficiency;
		// Friction is the side force from getRadialForce times the drive's friction coefficient,
		// plus the external guide's own friction when one is used.
		double f_radial = getRadialForce(motionInput, mainInputs);
		//// calculate acceleration forces, gravity, friction
		double m, gx;
		if (motionInput.getLoadInput().isUseExternalGuide()) {
			m = motionInput.getLoadInput().getExtM();
			gx = motionInput.getLoadInput().getExtFX();
		} else {
			m = motionInput.getLoadInput().getMass();
			gx = motionInput.getLoadInput().getForceX();
		}
		double fAF_dyn = Math.abs(motionInput.getAMax()) * (m+drive.getBewMasse0()+drive.bewMasse100*mainInputs.getStrokeLength()/100);
		double gy = OspeConstants.G * (m+drive.getBewMasse0()+drive.bewMasse100*mainInputs.getStrokeLength()/100);
		double fReib = f_radial * drive.getReibKoeff();
		if (motionInput.getLoadInput().isUseExternalGuide()) {
			fReib = fReib + motionInput.getLoadInput().getExtFFr();
		}
		
		// Converts an axial force into a moment: SLin 10 with efficiency 0.9 gives 10 / (1000 × 2π
		// × 0.9) ≈ 0.00177, so 1000 N becomes about 1.77.
		len_ges = drive.getSLin() / (1000 * 2 * Math.PI * efficiency);
		boolean outsideMotion=motionInput.getSFrom()<motionInput.getSTo();
		if (mainInputs.getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
			// With the rod at the top the weight gy adds to every phase, otherwise it subtracts.
			// Inward motion flips the friction sign and swaps the signs of the dynamic force and
			// jred between acceleration and deceleration.
			if (mainInputs.getRodPosition() == OspeMainSelectionInput.ROD_TOP) {
				if(outsideMotion) {
					momentAcc = (gy + fAF_dyn + gx + fReib) * len_ges + jred;
					constDM = (gy + gx + fReib) * len_ges;
					momentDec = (gy - fAF_dyn + gx + fReib) * len_ges - jred;
					holdDM = (gy + gx) * len_ges;
				}else {
					momentAcc = (gy - fAF_dyn + gx - fReib) * len_ges - jred;
					constDM = (gy + gx - fReib) * len_ges;
					momentDec = (gy + fAF_dyn + gx - fReib) * len_ges + jred;
					holdDM = (gy + gx) * len_ges;
				}
			} else {
				if(outsideMotion) {
					momentAcc = (-gy + fAF_dyn + gx + fReib) * len_ges + jred;
					constDM = (-gy + gx + fReib) * len_ges;
					momentDec = (-gy - fAF_dyn + gx + fReib) * len_ges - jred;
					holdDM = (-gy + gx) * len_ges;
				}else {
					momentAcc = (-gy - fAF_dyn + gx - fReib) * len_ges - jred;
					constDM = (-gy + gx - fReib) * len_ges;
					momentDec = (-gy + fAF_dyn + gx - fReib) * len_ges + jred;
					holdDM = (-gy + gx) * len_ges;
				}
			}
		} else {
			// A horizontal drive has no weight term; only the axial force, friction and the
			// inertial terms remain.
			if(outsideMotion) {
				momentAcc = (fAF_dyn + gx + fReib) * len_ges + jred;
				constDM = (gx + fReib) * len_ges;
				momentDec = (-fAF_dyn + gx + fReib) * len_ges - jred;
				holdDM = gx * len_ges;
			}else {
				momentAcc = (-fAF_dyn + gx - fReib) * len_ges - jred;
				constDM = (gx - fReib) * len_ges;
				momentDec = (fAF_dyn + gx - fReib) * len_ges + jred;
				holdDM = gx * len_ges;
			}
		}
		double leervM=getDrive().getLeerMom();
		momentAcc=momentAcc+leervM;
		constDM=constDM+leervM;
		momentDec=momentDec+leervM;
		OspeTestFiles.writeDaG("F_mu_dyn="+fReib+" MJ="+jred);
		OspeTestFiles.writeDaG("Moments: acc="+momentAcc+" const="+constDM+" dec="+momentDec+" hld="+holdDM);
		double absAcc=Math.abs(momentAcc);
		double absConst=Math.abs(constDM);
		double absDec=Math.abs(momentDec);
		double absHold=Math.abs(holdDM);
		// For rod-type drives this is the only place where squared moments and times are
		// accumulated.
		weightedSumOfSquaredMoments += (absAcc * absAcc + absDec * absDec) * motionInput.getTAcc()
				+ absConst * absConst * (motionInput.getT() - 2 * motionInput.getTAcc())
				+ absHold * absHold * motionInput.getPause();
		sumOfTimes += (motionInput.getT() + motionInput.getPause());
		// The peak is the largest of the four absolute values: acc −3, const 1, dec 2, hold 0.5
		// give 3.
		double maxDrehmoment=0;
		if(absAcc>absConst) {
			maxDrehmoment=absAcc;
		}else {
			maxDrehmoment=absConst;
		}
		if(absDec>maxDrehmoment) {
			maxDrehmoment=absDec;
		}
		if(absHold>maxDrehmoment) {
			maxDrehmoment=absHold;
		}
		return new double[] { maxDrehmoment, absConst, absHold, absAcc, absDec};
		
	}

	/**
	 * Checks available motor torque, velocity, acceleration and rpm and computes the required torque.
	 * 
	 * @param inputs
	 *            the motion input
	 * @param rpm
	 *            the available rpm
	 * @param moments
	 *            the motor torques
	 * @param length
	 *            the length used to look up the allowed values
	 * @param requiredLoad
	 *            the required load
	 * @param loadInputs
	 *            the load inputs
	 * @param mainInputs
	 *            the main selection input
	 */
	public void checkByMotionInputs(OspeMotionInputs inputs, OspeRPM rpm, OspeReducedMoments moments, double length, OspeLoadData requiredLoad, OspeLoadInput[] loadInputs, OspeMainSelectionInput mainInputs) {
		OspeMotionInput motionInput;
		OspeLog.print(CLASS,Level.DEBUG,"checkByMotionInputs: "+drive.getName());
		// Every accumulator is zeroed before the availability test, so repeated calls do not mix
		// results; getAxialForces and getMomentRod add to them inside the loop.
		equivalentAxialForce1 = 0;
		equivalentAxialForce2 = 0;
		totalLength1 = 0;
		totalLength2 = 0;
		
		weightedSumOfSquaredMoments=0;
		sumOfTimes=0;
		maxDrehmoment = 0;
		antriebsMoment = 0;
		// On this early return the equivalent forces and sums are already zero, but rmsDrehmoment
		// keeps its value from an earlier run.
		if (!isAvailable) {
			return;
		}
		// For ETH drives the utilisation from checkByLoad is discarded. checkByQuerkraft then
		// builds sumOfLoads from zero out of side-force ratios, and the sumOfLoads check below tests it.
		if(getDrive().getName().matches("ETH.*")) {
			sumOfLoads=0.0;
		}
		for (int i = 0; i < inputs.size(); i++) {
			motionInput = inputs.get(i);
			// Moments and RMS sums for this motion are computed before the limit checks, so a
			// motion that fails below has still been added to the sums.
			getDrehmomentSingleMotion(requiredLoad, motionInput, mainInputs);
			if(getDrive().getName().matches("ETH.*")) {				
				// For this name family the side force and the axial force are checked per motion,
				// and the first failure ends the run; checkByKnickung also adds this motion's
				// paths and cubed forces to the equivalent-force sums.
				isAvailable=checkByQuerkraft(motionInput, mainInputs, length);				
				if(!isAvailable) return;
				isAvailable=checkByKnickung(motionInput, mainInputs, length);				
				if(!isAvailable) return;
				if(sumOfLoads>1) {
					OspeTestFiles.writeDaG("FAILED: Sum of loads ETH = "+sumOfLoads);
					isAvailable=false;
					return;
				}
			}
			// Motor speed from linear speed is vMax·1000·60 / SLin, for example vMax 0.5 with SLin
			// 10 gives 3000; the drive's maximum moment at that speed and the length feed the
			// reduced-moment lookup.
			double rpmMotion=motionInput.getVMax()*1000*60/drive.getSLin();
			double reduceFactorMotion=moments.getReducedMoment(drive.getName(),length, motionInput.getVMax(), drive.getMaxMom(rpmMotion));
			if(maxDrehmomentSingle>maxDrehmoment) {
				maxDrehmoment=maxDrehmomentSingle;
			}
			// Utilisation is the required single-motion moment over the available, speed-reduced
			// moment, the largest over all motions. Above 1 the combination fails.
			antriebsMoment=Math.max(antriebsMoment, maxDrehmomentSingle/reduceFactorMotion);
			
			OspeTestFiles.writeDaG("required: drive moment="+maxDrehmomentSingle);
			OspeTestFiles.writeDaG("available: drive moment="+reduceFactorMotion);
			if(antriebsMoment>1) {
				isAvailable=false;
				OspeTestFiles.writeDaG("FAILED: drive moment > 100%");
				return;
			}
			double linearInertia=maxDrehmomentSingle*1000*getDrive().getSLin()/(2*Math.PI*motionInput.getAMax());
			// Own inertia is the stroke-dependent rotating inertia times 1e-6. The moving mass
			// (load or external mass, bewMasse100 per 100 of stroke, and the guide's moving mass)
			// is reflected through l = SLin / 1000 / 2π; SLin 100 gives l ≈ 0.0159, so 10 kg adds
			// about 0.0025.
			double eigentrgh = 0.000001 * (drive.getTrgh0() + drive.getTrgh100() * mainInputs.getStrokeLength() / 100);
			
			double m = motionInput.getLoadInput().getMass();
			if(motionInput.getLoadInput().isUseExternalGuide()) {
				m = motionInput.getLoadInput().getExtM();			
			}
			m += mainInputs.getStrokeLength() / 100 * drive.getBewMasse100();
			if(guide!= null) {
				m+=guide.getBewMasse0();
			}			
			double l=getDrive().getSLin()/1000/(2*Math.PI);
			traegheit= eigentrgh +m * l* l;
			
			OspeTestFiles.writeDaG("Eigentraegheit. "+ eigentrgh);
			OspeTestFiles.writeDaG("Traegheit "+ traegheit);
			OspeTestFiles.writeDaG("required: velocity="+motionInput.getVMax());
			OspeTestFiles.writeDaG("available: velocity (drive) ="+drive.getMotionData().getVmax());
			if(guide!=null)
				OspeTestFiles.writeDaG("available: velocity (guide) ="+guide.getMotionData().getVmax());
			// Velocity is compared as given, acceleration by absolute value, each against both
			// drive and guide. The first limit exceeded clears isAvailable and ends the run, so
			// later motions and the RMS step are skipped.
			if (motionInput.getVMax() > drive.getMotionData().getVmax()) {
				isAvailable = false;
				OspeLog.print(CLASS, Level.VERBOSE, "Check max.vel. (drive) failed: "
						+ drive.getName()+" ("+motionInput.getVMax()+" > "+drive.getMotionData().getVmax()+")");
				OspeTestFiles.writeDaG("FAILED: max velocity (drive) > 100%");
				return;
			}
			if (guide != null) {
				if (motionInput.getVMax() > guide.getMotionData().getVmax()) {
					isAvailable = false;
					OspeLog.print(CLASS, Level.VERBOSE, "Check max.vel. (guide) failed: "
							+ guide.getName()+" ("+motionInput.getVMax()+" > "+guide.getMotionData().getVmax()+")");
					OspeTestFiles.writeDaG("FAILED: max velocity (guide) > 100%");
					return;
				}
			}
			OspeTestFiles.writeDaG("required: acceleration="+motionInput.getAMax());
			OspeTestFiles.writeDaG("available: acceleration (drive) ="+drive.getMotionData().getAmax());
			if(guide!=null)
				OspeTestFiles.writeDaG("available: acceleration (guide) ="+guide.getMotionData().getAmax());
			if (Math.abs(motionInput.getAMax()) > drive.getMotionData().getAmax()) {
				isAvailable = false;
				OspeLog.print(CLASS, Level.VERBOSE, "Check max.acc. (drive) failed: "
						+ drive.getName()+" ("+Math.abs(motionInput.getAMax())+" > "+drive.getMotionData().getAmax()+")");
				OspeTestFiles.writeDaG("FAILED: max acceleration (drive) > 100%");
				return;
			}
			if (guide != null) {
				if (Math.abs(motionInput.getAMax()) > guide.getMotionData().getAmax()) {
					isAvailable = false;
					OspeLog.print(CLASS, Level.VERBOSE, "Check max.acc. (guide) failed: "
							+ guide.getName()+" ("+Math.abs(motionInput.getAMax())+" > "+guide.getMotionData().getAmax()+")");
					OspeTestFiles.writeDaG("FAILED: max acceleration (guide) > 100%");
					return;
				}
			}
			// Only screw drives have an rpm limit, looked up by drive name and length; the
			// required rpm uses |vMax|.
			if(drive.getType()==OspeDrive.TYPE_SCREW) {
				double rpmRequired=Math.abs(motionInput.getVMax())*1000*60/drive.getSLin();
				double rpmAvailable=rpm.getMaxRPM(drive.getName(), length);
				OspeTestFiles.writeDaG("required: rpm="+rpmRequired);
				OspeTestFiles.writeDaG("available: rpm="+rpmAvailable);
				if (rpmRequired > rpmAvailable) {
					isAvailable = false;
					OspeLog.print(CLASS, Level.VERBOSE, "Check RPM failed: "
							+ drive.getName()+" ("+rpmRequired+" > "+rpmAvailable+")");
					OspeTestFiles.writeDaG("FAILED: max rpm > 100%");
					return;
				}
			}
		}
			//Time average
			// RMS torque is sqrt(Σ M² t / Σ t). With acc and dec 2 Nm for 0.1 s each, const 1 Nm
			// for 0.8 s (T=1) and hold 0.5 Nm for a 1 s pause, (0.4+0.4+0.8+0.25)/2 = 0.925 gives
			// ≈0.962 Nm. If no time was summed, the result is 0 rather than a division by zero.
			if(sumOfTimes>0.000001) {
				rmsDrehmoment = Math.sqrt(weightedSumOfSquaredMoments /sumOfTimes);
			}else {
				rmsDrehmoment=0;
			}
			OspeTestFiles.writeDaG("total time="+sumOfTimes);
			OspeTestFiles.writeDaG("RMS moment="+rmsDrehmoment);
			// Both sums are divided by the same total path, so each is its share of the
			// path-weighted mean of F³, and then the cube root of the absolute value is taken:
			// force 100 over 0.5 of a total path of 1 gives (0.5 × 100³)^(1/3) ≈ 79.4. For drives
			// that never ran getAxialForces the sums are 0 and stay 0.
			double l=totalLength1+totalLength2;
			if(l>0.00000001) {
				equivalentAxialForce1/=l;
				equivalentAxialForce2/=l;
			}
			//Exponent
			equivalentAxialForce1=Math.pow(Math.abs(equivalentAxialForce1), 1.0/3.0);
			equivalentAxialForce2=Math.pow(Math.abs(equivalentAxialForce2), 1.0/3.0);
			OspeTestFiles.writeDaG("totalLength="+l+" ( = "+totalLength1+" + "+totalLength2+" )");
			OspeTestFiles.writeDaG("equivalentAxialForce1="+equivalentAxialForce1);
			OspeTestFiles.writeDaG("equivalentAxialForce2="+equivalentAxialForce2);
	}
	
	/**
	 * Passes when the allowed axial force from the static lookup, by drive name, mount type and
	 * length, is at least the largest phase force. fActual starts at 0, so negative forces never
	 * count. Each call also adds to the equivalent-force sums through getAxialForces.
	 */
	public boolean checkByKnickung(OspeMotionInput motionInput, OspeMainSelectionInput mainInputs, double length
			) {
		OspeLog.print(CLASS, Level.STATUS, "Check by Knickung: "+drive.getName());
		double fAxial[]=getAxialForces(motionInput, mainInputs,length);
		double fActual=0;
		for(double f:fAxial) {
			if(f>fActual) fActual=f;
		}
		double fAllowed=OspeStaticData.knickung.getMaxForce(getDrive().getName(), mainInputs.getMountType(), length);
		OspeLog.print(CLASS, Level.STATUS, "Axial force: calculated="+fActual+" allowed="+fAllowed);
		OspeTestFiles.writeDaG("ETH required axial force:"+fActual);
		OspeTestFiles.writeDaG("ETH allowed axial force: "+fAllowed);
		return(fAllowed>=fActual);		
	}
	
	/**
	 * Returns the signed {acceleration, constant, deceleration} axial forces of one motion. It
	 * uses the same sign scheme as getMomentRod, but without inertia or no-load terms.
	 */
	public double[] getAxialForces(OspeMotionInput motionInput,OspeMainSelectionInput mainInputs,double length) {
		double fAxialAcc=0,fAxialDec=0,fAxialConst=0;
		double fDyn=getRadialForce(motionInput, mainInputs);
		double m=0,x=0;
		
		if (motionInput.getLoadInput().isUseExternalGuide()) {
			m=motionInput.getLoadInput().getExtM();
			x=motionInput.getLoadInput().getExtFX();
		} else {
			m=motionInput.getLoadInput().getMass();
			// Here no drive weight
			x=motionInput.getLoadInput().getForceX();
		}
		// massForceAcc keeps the sign of getAMax(). The moving mass per 100 is scaled by the
		// length parameter here, not by the stroke.
		double massForceAcc=motionInput.getAMax()*(m+getDrive().getBewMasse0()+drive.bewMasse100*length/100);
		double gy=OspeConstants.G*(m+getDrive().getBewMasse0()+drive.bewMasse100*length/100);
		double fFriction=fDyn*getDrive().getReibKoeff();
		//Here friction
		if(motionInput.getLoadInput().isUseExternalGuide()) {
			fFriction=fFriction+motionInput.getLoadInput().getExtFFr();
		}
		boolean outsideMotion=motionInput.getSFrom()<motionInput.getSTo();
		OspeLog.print(CLASS, Level.STATUS,"  Moving out = "+(outsideMotion?"YES":"NO"));
		OspeLog.print(CLASS, Level.STATUS,"  F_weight = "+gy);
		OspeLog.print(CLASS, Level.STATUS,"  F_acc_m = "+ massForceAcc);
		OspeLog.print(CLASS, Level.STATUS,"  F_x = "+ x);
		OspeLog.print(CLASS, Level.STATUS,"  F_mu_dyn = "+ fFriction);
		
		if(mainInputs.getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
			if(mainInputs.getRodPosition() == OspeMainSelectionInput.ROD_TOP) {
				if(outsideMotion) {
					fAxialConst=gy+x+fFriction;
					fAxialAcc=gy+massForceAcc+x+fFriction;
					fAxialDec=gy-massForceAcc+x+fFriction;
				}else {
					fAxialConst=gy+x-fFriction;
					fAxialAcc=gy+massForceAcc+x-fFriction;
					fAxialDec=gy-massForceAcc+x-fFriction;
				}
			}else {
				if(outsideMotion) {
					fAxialConst=-gy+x+fFriction;
					fAxialAcc=-gy+massForceAcc+x+fFriction;
					fAxialDec=-gy-massForceAcc+x+fFriction;
				}else {
					fAxialConst=-gy+x-fFriction;
					fAxialAcc=-gy+massForceAcc+x-fFriction;
					fAxialDec=-gy-massForceAcc+x-fFriction;
				}				
			}
		}else {
			if(outsideMotion) {
				fAxialConst=x+fFriction;
				fAxialAcc=massForceAcc+x+fFriction;
				fAxialDec=-massForceAcc+x+fFriction;
			}else {
				fAxialConst=x-fFriction;
				fAxialAcc=massForceAcc+x-fFriction;
				fAxialDec=-massForceAcc+x-fFriction;
			}
		}
		OspeLog.print(CLASS, Level.STATUS, "Axial force: acc="+fAxialAcc+" const="+fAxialConst+" dec="+fAxialDec);
		OspeTestFiles.writeDaG("Axial force: acc="+fAxialAcc+" const="+fAxialConst+" dec="+fAxialDec);
		double [] fAxial=new double[] {fAxialAcc,fAxialConst,fAxialDec};
		OspeTestFiles.writeDaG("Current motion: S="+motionInput.getS());
		OspeTestFiles.writeDaG("Axial force: acc="+fAxialAcc+" const="+fAxialConst+" dec="+fAxialDec);
		// Each call adds the motion's path to totalLength1 or 2 by the sign of the acceleration
		// force. It adds |sAcc|·F³ for each ramp and |S − 2·sAcc|·F³ for the constant part to sum
		// 1 when F > 0, else to sum 2. A negative F cubed stays negative until checkByMotionInputs
		// takes the absolute value.
		if(fAxialAcc>0) {
			totalLength1+=Math.abs(motionInput.getS());			
		}else {
			totalLength2+=Math.abs(motionInput.getS());			
		}
		// Example: S 100, sAcc 10, forces acc 200, const 100, dec −50 add 10·200³ + 80·100³ =
		// 1.6e8 to sum 1 and 10·(−50)³ = −1.25e6 to sum 2.
		if(fAxialAcc>0) {
			equivalentAxialForce1+=Math.abs(motionInput.getSAcc())*fAxialAcc*fAxialAcc*fAxialAcc;
		}else {
			equivalentAxialForce2+=Math.abs(motionInput.getSAcc())*fAxialAcc*fAxialAcc*fAxialAcc;
		}
		if(fAxialDec>0) {
			equivalentAxialForce1+=Math.abs(motionInput.getSAcc())*fAxialDec*fAxialDec*fAxialDec;
		}else {
			equivalentAxialForce2+=Math.abs(motionInput.getSAcc())*fAxialDec*fAxialDec*fAxialDec;
		}
		if(fAxialConst>0) {
			equivalentAxialForce1+=Math.abs(motionInput.getS()-2*motionInput.getSAcc())*fAxialConst*fAxialConst*fAxialConst;
		}else {
			equivalentAxialForce2+=Math.abs(motionInput.getS()-2*motionInput.getSAcc())*fAxialConst*fAxialConst*fAxialConst;
		}
		return fAxial;
	}
	
	//Side force
	private double getRadialForce(OspeMotionInput motionInput,OspeMainSelectionInput mainInputs) {
		// Side force at the drive. It is 0 with an external guide, or when the larger position is
		// almost zero, where the scaling below would divide by zero.
		OspeLoadInput loadInput=motionInput.getLoadInput();
		if (loadInput.isUseExternalGuide()) {
			OspeLog.print(CLASS, Level.STATUS,"Ext. guide used => side force not relevant.");
			return 0;
		}
		double s = Math.max(motionInput.sFrom, motionInput.sTo);
		if (s<0.000001) {
            return 0;
        }
		double fyLoad=loadInput.getForceY();
		double fzLoad=loadInput.getForceZ();
		double fx;
		boolean rotateForce=mainInputs.getDrivePosition()==OspeMainSelectionInput.POS_VERTICAL;
		// Vertical: the load weight acts along the axis, so only Fy and Fz form the side force.
		// Horizontal: the weight, moved from its own offset to the force offset by the lever
		// ratio, plus Fz gives the vertical part, which is combined with Fy.
		if (rotateForce) { 
			double y=fyLoad;
			double z=fzLoad;
			fx=Math.sqrt(y*y+z*z);			
		}else { 
			double fVert=OspeConstants.G * loadInput.mass * (loadInput.getPMassX() + s)/(loadInput.getPForceX() + s)+loadInput.getForceZ();
			fx=Math.sqrt(fVert*fVert+ fyLoad * fyLoad);
		}
		 // Scales by (s + pForceX) / s for the overhang. Example: horizontal, mass 10, both
		 // offsets 50, s 100, Fy = Fz = 0 gives fVert = 10·G and a result of 15·G.
		 fx=fx * (s + loadInput.getPForceX())/s;
		return fx;
	}

	
	/**
	 * Besides the pass or fail result, this raises sumOfLoads to this motion's side-force ratio,
	 * for example 300 against 400 gives 0.75; an allowed value at or below 1e-6 counts as 2.0.
	 */
	public boolean checkByQuerkraft(OspeMotionInput motionInput, OspeMainSelectionInput mainInputs,double length) {
		OspeLog.print(CLASS, Level.STATUS, "Check by side force: "+drive.getName());
		double s = Math.max(motionInput.sFrom, motionInput.sTo);
		// horiAxis is true for the vertical drive position and is passed to the lookup as it is.
		boolean horiAxis=mainInputs.getDrivePosition()==OspeMainSelectionInput.POS_VERTICAL;
		double fDyn=getRadialForce(motionInput, mainInputs);
		double fAllowed=OspeStaticData.seitenkraft.getSeitenkraft(drive.getName(), horiAxis, length,s);	
		OspeLog.print(CLASS, Level.STATUS, "side force: calculated="+fDyn+" allowed="+fAllowed);
		double f=1;
		if(fAllowed>0.000001) {
			f=fDyn/fAllowed;
		}else {
			f=2.0;
		}
		if(f>sumOfLoads) {
			sumOfLoads=f;
		}
		OspeTestFiles.writeDaG("ETH required radial force:"+fDyn);
		OspeTestFiles.writeDaG("ETH allowed radial force: "+fAllowed);
		return(fAllowed>=fDyn);
	}
	/**
	 * Returns the allowed shear force for the given rod length.
	 * 
	 * @param stroke
	 *            the stroke length
	 * @return the allowed shear force
	 */
	public double getAllowedShearForce(double stroke) {
		// A base force per exact drive name (1e-6 when none matches) is scaled by factor1 /
		// (stroke + factor2) of the size family, and a name in no family keeps factor1 at 0 and
		// gets 0. Example: base 310, factors 35 and 44, stroke 100 gives 310 × 35 / 144 ≈ 75.3.
		double fShearAllowed = 0.000001, factor1 = 0, factor2 = 1;
		String driveName = drive.getName();
		if (driveName.matches("OSP-E25SBR-5")) {
			fShearAllowed = 310;
		} else if (driveName.matches("OSP-E32SBR-5")) {
			fShearAllowed = 1250;		
		} else if (driveName.matches("OSP-E32SBR-10")) {
			fShearAllowed = 850;
		} else if (driveName.matches("OSP-E50SBR-5")) {
			fShearAllowed = 1400;
		} else if (driveName.matches("OSP-E50SBR-10")) {
			fShearAllowed = 1350;
		} else if (driveName.matches("OSP-E50SBR-25")) {
			fShearAllowed = 920;
		}
		//
		if (driveName.matches("OSP-E25.*")) {
			factor1 = 35;
			factor2 = 44;
		} else if (driveName.matches("OSP-E32.*")) {
			factor1 = 55;
			factor2 = 40;
		} else if (driveName.matches("OSP-E50.*")) {
			factor1 = 67;
			factor2 = 56;
		}
		return fShearAllowed * factor1 / (stroke + factor2);
	}

	/**
	 * Returns a string describing this drive/guide combination.
	 * 
	 * @return "meaningful" String
	 */
	@Override
	public String toString() {
		// Shows the drive name and the guide name, with '-' for no guide; isValid logs this string
		// when it rejects a pairing.
		String out = "Drive/Guide: (" + drive.getName()+", ";
		if (guide != null) {
			out += guide.getName();
		} else {
			out += "-";
		}
		out += ")";
		return out;
	}

	public double getSumOfLoads() {
		return sumOfLoads;
	}

	public double getGuideLoad() {
		return guideLoad;
	}

	public double getAntriebsMoment() {
		return antriebsMoment;
	}

	public double getMaxDrehmoment() {
		return maxDrehmoment;
	}

	public double getVerfahrDrehmoment() {
		return verfahrDrehmoment;
	}

	public double getRmsDrehmoment() {
		return rmsDrehmoment;
	}

	public double getHalteDrehmoment() {
		return halteDrehmoment;
	}

	public double getTraegheit() {
		return traegheit;
	}

	/**
	 * Returns the drive object.
	 * 
	 * @return the drive
	 */
	public OspeDrive getDrive() {
		return drive;
	}

	/**
	 * Returns the guide object (maybe null).
	 * 
	 * @return the guide
	 */
	public OspeGuide getGuide() {
		return guide;
	}

	public OspeLoadData getRequiredLoad(){
		// Before checkByLoad has run, returns a fresh object built from five zero arguments
		// instead of null.
		if (requiredLoadData!=null) {
            return requiredLoadData;
        } else {
            return new OspeLoadData(0,0,0,0,0);
        }
	}
	
	public double getShearForce(){
		return fShearRod;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	/**
	 * @return the mYGuideToDrive
	 */
	public double getMYGuideToDrive() {
		return mYGuideToDrive;
	}

	/**
	 * Puts combinations without a guide before those with one; two with or two without compare
	 * equal, so a stable sort keeps their order. It fits a Comparator through
	 * OspeDriveAndGuide::compare.
	 */
	public static int compare(OspeDriveAndGuide first, OspeDriveAndGuide second) {
		if (first.getGuide() == null && second.getGuide() != null) {
            return -1;
        } else if (first.getGuide() != null && second.getGuide() == null) {
            return 1;
        } else {
            return 0;
        }
	}
	public double getRecommendedLength(double stroke,OspeMotionInputs motionInputs) {
		// Stroke plus a safety length at each end, and one name family also adds the drive's
		// DAddLength: stroke 500 with safety 20 gives 540 before that addition.
		if(getDrive().getName().matches("ODS.*") || getDrive().getName().matches("HMR.*")) {
			return stroke+2.0*getSafetyLength(motionInputs)+getDrive().getDAddLength();
		}else if(getDrive().getName().matches("ETH.*")) {
			return stroke+2.0*getSafetyLength(motionInputs);
		}else {
			return stroke+2.0*getSafetyLength(motionInputs);
		}
	}
	public double getSafetyLength(OspeMotionInputs motionInputs) {
		double safety=0;
		// For this name family the safety length is the largest lookup over the motions' vMax, and
		// 0 when there are no motions; for others it is SLin, raised to at least
		// MIN_SAFETY_LENGTH.
		if(getDrive().getName().matches("ETH.*")) {
			for(int i=0;i<motionInputs.size();i++) {
				double sTmp=OspeStaticData.sicherheitsweg.getSicherheitsweg(getDrive().getName(),motionInputs.get(i).getVMax());
				if(sTmp>safety) safety=sTmp;
			}
		}else {
			safety=getDrive().getSLin()<OspeDrive.MIN_SAFETY_LENGTH?OspeDrive.MIN_SAFETY_LENGTH:getDrive().getSLin();
		}
		OspeLog.print(CLASS, Level.STATUS,"safety length ETH: "+safety);
		return safety;
	}
	public static void main(String args[]) {
	}
}

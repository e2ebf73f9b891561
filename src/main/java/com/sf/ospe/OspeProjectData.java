package com.sf.ospe;

import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeTestFiles;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Daten des Projektes (zu speichern).
 * <p>
 * Die Speicherung erfolgt mittels serialisation in eine Datei.
 */
public class OspeProjectData implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String CLASS = "OspeProjectData";
	private static final int MAX_LOAD_INPUTS = 3;
	/**
	 * Class names allowed in a project file, matched by prefix after array markers are stripped; a
	 * prefix removed here makes files holding that type unreadable.
	 */
	private static final String[] PROJECT_CLASS_PREFIXES = { "com.sf.ospe.", "java.lang.", "java.util.", "java.math." };

	private OspeMainSelectionInput mainSelection;
	private OspeLoadInput loadInputArray[] = new OspeLoadInput[MAX_LOAD_INPUTS];
	private OspeMotionInputs motionInputs;
	private OspeMapping mapping;
	private String fileName;
	private String customer;
	private String contactPerson;
	private String eMail;
	private String phone;
	private String projectName;
	private String date;
	private String description;

	/** drive and guide list */
	private OspeDriveAndGuideList driveAndGuideList;

	/** motor and gear list */
	private OspeMotorAndGearList motorAndGearList;

	/** Nur für Test: Hub für die Bestellung zu verwendende Hub */
	private double bestellhub = 0.0;

	/**
	 * Konstruktor.
	 * 
	 * @param regionId Region, nach der die Daten gefiltert werden
	 */
	public OspeProjectData(String regionId) {
		// Three load inputs numbered 1 to 3; the motion inputs are built on the first of them.
		mainSelection = new OspeMainSelectionInput();
		for (int i = 0; i < MAX_LOAD_INPUTS; i++) {
			loadInputArray[i] = new OspeLoadInput(i + 1);
		}
		motionInputs = new OspeMotionInputs(loadInputArray[0]);
		description = "";
		date = "";
		phone = "";
		eMail = "";
		contactPerson = "";
		customer = "";
		fileName = projectName = OspeConfig.NEW_PROJECT_PREFIX + "roject" + ".elsi";
		// The mapping is created before the motor and gear list because that list takes it as an
		// argument.
		mapping = new OspeMapping(regionId);
		driveAndGuideList = new OspeDriveAndGuideList(regionId);
		motorAndGearList = new OspeMotorAndGearList(regionId, mapping);
		bestellhub = 0.0;
	}

	/**
	 * Liest ein Projekt aus einer Datei.
	 * 
	 * @param pFileName
	 *            Der Dateiname des zu lesenden Projektes
	 * @return Die Projektdaten
	 */
	public static OspeProjectData read(String pFileName) {
		OspeProjectData pd = null;
		try (FileInputStream fs = new FileInputStream(pFileName)) {
			// Every class named in the stream is checked before it is resolved; one outside
			// PROJECT_CLASS_PREFIXES aborts the read with InvalidClassException.
			ObjectInputStream ois = new ObjectInputStream(fs) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isProjectClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "not part of project data");
					}
					return super.resolveClass(desc);
				}
			};
			// Any failure, including a missing file or a top-level object of another type, is only
			// printed, and read then returns null.
			pd = (OspeProjectData) ois.readObject();
			ois.close();
		} catch (Exception e) {
			System.err.println(e);
		}
		return pd;
	}

	/**
	 * Prüft, ob eine Klasse in einer Projektdatei vorkommen darf.
	 * 
	 * @param className Name der Klasse
	 * @return true, falls die Klasse zu den Projektdaten gehört
	 */
	private static boolean isProjectClass(String className) {
		String name = className;
		// Array descriptors such as "[[Lcom.sf.ospe.X;" lose their brackets, then the L and
		// semicolon, leaving the element class name.
		while (name.startsWith("[")) {
			name = name.substring(1);
		}
		if (name.startsWith("L") && name.endsWith(";")) {
			name = name.substring(1, name.length() - 1);
		} else if (name.length() == 1) {
			return true;
		}
		for (String prefix : PROJECT_CLASS_PREFIXES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Schreibt OspeProjectData in ein Projekt.
	 * 
	 * @param pProjectDataFileName
	 *            Der Dateiname der Projektdatei
	 * @return false, falls die Datei nicht geschrieben werden konnte
	 */
	public boolean write(String pProjectDataFileName) {
		// The target path becomes the project name before serialising, so the stored object
		// carries the path it was saved to.
		projectName = pProjectDataFileName;
		try (FileOutputStream fs = new FileOutputStream(pProjectDataFileName)) {
			ObjectOutputStream oos = new ObjectOutputStream(fs);
			oos.writeObject(this);
			oos.close();
		} catch (Exception e) {
			System.err.println(e);
			return false;
		}
		return true;
	}

	/**
	 * Methode zum Aufbau der Listen von Drive and Guide combination im Projekt
	 * durch einen Aufruf der check-Methoden, d.h. setzen von Verfügbar, Grund
	 * etc.
	 * 
	 * @param rpm
	 *            Maximale Drehzahl
	 * @param moments
	 *            Massenträgheitsmoment
	 */
	public int updateLists(OspeRPM rpm, OspeReducedMoments moments) {

		OspeDriveAndGuide driveAndGuide;

		OspeTestFiles.openDaG();

		// Every entry is rechecked from scratch, so results from an earlier call do not carry
		// over.
		for (int i = 0; i < driveAndGuideList.size(); i++) {
			driveAndGuide = driveAndGuideList.get(i);
			OspeTestFiles.writeDaG("");
			OspeTestFiles.writeDaG("+++++ Checking" + driveAndGuide.toString());

			// setzen auf verfügbar; true ist init
			driveAndGuide.setAvailable(true);

			// prüfen Drive and guide nach den Main selections, also prüfen auf Verfügbarkeit
			driveAndGuide.checkByMainSelectionInput(this.mainSelection);

			// Kollisionsberechnung: Einlesen des Wertes für die zentrische Last lZentZ aus den Auswahldaten
			double lZentZ;
			// The guide's centric distance is used when a guide exists, otherwise the drive's.
			if (driveAndGuide.getGuide() != null) {
				lZentZ = driveAndGuide.getGuide().getLZentZ();
			} else {
				lZentZ = driveAndGuide.getDrive().getLZentZ();
			}
			OspeLog.print(CLASS, OspeLog.Level.DEBUG, "lRentZ=" + lZentZ);
			// The load data is computed once per entry and shared by the load check and the motion
			// check.
			OspeLoadData requiredLoadDataAllMotions = this.getRequiredLoadDataAllMotions(lZentZ, this.mainSelection.getStrokeLength());

			// prüfen der Tragfähigkeit der Führung
			driveAndGuide.checkByLoad(requiredLoadDataAllMotions, this.motionInputs, this.loadInputArray, this.mainSelection);

			// prüfen der Drive and guide combination nach den motion inputs, also auf Verfügbarkeit
			driveAndGuide.checkByMotionInputs(this.motionInputs, rpm, moments, this.mainSelection.getStrokeLength(),
				requiredLoadDataAllMotions, this.loadInputArray, this.mainSelection);
		}

		OspeTestFiles.closeDaG();

		// Always 0.
		return 0;
	}

	// getter and setter

	/**
	 * Methode zur Rückgabe der Kontaktperson.
	 * 
	 * @return Kontaktperson als String
	 */
	public String getContactPerson() {
		return contactPerson;
	}

	/**
	 * Methode zum Speichern der Kontaktperson.
	 * 
	 * @param pContactPerson
	 *            Kontaktperson mit einem Parameter vom Typ String
	 */
	public void setContactPerson(String pContactPerson) {
		contactPerson = pContactPerson;
	}

	/**
	 * Methode zur Rückgabe des Kunden Nachnahme.
	 * 
	 * @return Nachname des Kunden
	 */
	public String getCustomer() {
		return customer;
	}

	/**
	 * Methode zum Speichern des Kundennachnahmens.
	 * 
	 * @param pCustomer
	 *            Speichern des Nachnamens des Kunden mit einem Parameter vom
	 *            Typ String
	 */
	public void setCustomer(String pCustomer) {
		customer = pCustomer;
	}

	/**
	 * Methode zur Rückgabe des Datums.
	 * 
	 * @return Datum als String
	 */
	public String getDate() {
		return date;
	}

	/**
	 * Methode zum Speichern des Datums.
	 * 
	 * @param pDate
	 *            Datum der aktuellen Sitzung
	 */
	public void setDate(String pDate) {
		date = pDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String pDescription) {
		description = pDescription;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String pEMail) {
		eMail = pEMail;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String pFileName) {
		fileName = pFileName;
	}

	public OspeLoadInput[] getLoadInputArray() {
		return loadInputArray;
	}

	public void setLoadInputArray(OspeLoadInput[] pLoadInputArray) {
		loadInputArray = pLoadInputArray;
	}

	/**
	 * 
	 * @return mainSelection
	 */
	public OspeMainSelectionInput getMainSelection() {
		return mainSelection;
	}

	public void setMainSelection(OspeMainSelectionInput pMainSelection) {
		mainSelection = pMainSelection;
	}

	public OspeMotionInputs getMotionInputs() {
		return motionInputs;
	}

	public void setMotionInputs(OspeMotionInputs pMotionInputs) {
		motionInputs = pMotionInputs;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String pPhone) {
		phone = pPhone;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * Liefert den Dateinamen ohne Pfad.
	 * 
	 * @return Dateiname ohne Pfad
	 */
	public String getProjectNameNoPath() {
		// Everything after the last OspeConfig.FILE_SEP is returned; a name without a separator is
		// returned whole.
		int index = projectName.lastIndexOf(OspeConfig.FILE_SEP);
		if (index == -1) {
			return projectName;
		} else {
			return projectName.substring(index + 1);
		}
	}

	public void setProjectName(String pProjectName) {
		projectName = pProjectName;
	}

	/**
	 * @return drive and guide list
	 */
	public OspeDriveAndGuideList getDriveAndGuideList() {
		return driveAndGuideList;
	}

	/**
	 * @return motor and gear list
	 */
	public OspeMotorAndGearList getMotorAndGearList() {
		return motorAndGearList;
	}

	/**
	 * @return drive and guide mapping
	 */
	public OspeMapping getMapping() {
		return mapping;
	}

	/**
	 * Test: Hub für die Bestellung zu verwendende Hub
	 * 
	 * @return Bestellhub, 0.0 falls nicht gesetzt
	 */
	public double getBestellhub() {
		return bestellhub;
	}

	/**
	 * @param pBestellhub Setzt Bestellhub
	 */
	public void setBestellhub(double pBestellhub) {
		bestellhub = pBestellhub;
	}

	/**
	 * Returns the maximum values required for all motions defined. The maximum
	 * value of each element is used separately, e.g. bendingX of one motion may
	 * be combined with bendingY of a different motion.
	 * 
	 * @param lZentZ
	 *            Zentrischer Abstand
	 * @param strokeLength
	 *            Hub
	 * 
	 * @return Maximal occurring values
	 */
	public OspeLoadData getRequiredLoadDataAllMotions(double lZentZ, double strokeLength) {
		// Starting from zeros means an empty motion list yields an all-zero load.
		OspeLoadData maxLoad = new OspeLoadData(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
		for (int i = 0; i < motionInputs.size(); ++i) {
			OspeMotionInput motion = motionInputs.get(i);
			OspeLoadData load = getRequiredLoadData(lZentZ, strokeLength, motion);
			maxLoad.maximize(load);
		}

		return maxLoad;
	}

	/**
	 * Returns the maximum values required for a single motion defined.
	 * 
	 * @param lZentZ
	 *            Zentrischer Abstand
	 * @param strokeLength
	 *            Hub
	 * @param motion
	 *            Bewegungsdaten
	 * 
	 * @return Maximal occurring values
	 */
	public OspeLoadData getRequiredLoadData(double lZentZ, double strokeLength, OspeMotionInput motion) {
		double fTotalY = 0.0;
		double mTransfY = 0.0;
		double mTransfZ = 0.0;
		double mAxisY = 0.0;
		double mAxisZ = 0.0;
		double fAssemblyY = 0.0;
		double fAssemblyZ = 0.0;

		double mass = motion.getLoadInput().getMass();
		double fX = motion.getLoadInput().getForceX();
		double fY = motion.getLoadInput().getForceY();
		double fZ = motion.getLoadInput().getForceZ();
		// The absolute value makes braking and accelerating motions give the same inertia terms.
		double aMax = Math.abs(motion.getAMax());
		OspeLoadInput loadInput = motion.getLoadInput();
		double fTotalX = 0.0;

		// 0 = Externe Führung, 1 = Gewichtete Führung
		if (mainSelection.getLoadType() == OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE) {
			if (mainSelection.getDrivePosition() == OspeMainSelectionInput.POS_HORIZONTAL) {
				// With an external guide only fTotalX is set; the other values stay zero.
				if (loadInput.isUseExternalGuide()) {
					// Wenn externe Führung gewählt ist, dann eintreten diese Formeln (Alpha = 0°)
					fTotalX = loadInput.getExtFX() * (loadInput.getExtLZ() + lZentZ) / 1000;
					mAxisZ = 0;
				} else {
					switch (mainSelection.getCarriagePosition()) {
					case OspeMainSelectionInput.CARRIAGE_TOP:
					case OspeMainSelectionInput.CARRIAGE_BOTTOM:
						// Each product of force and lever is divided by 1000, e.g. mass 10, pMassY
						// 50 gives 10 * OspeConstants.G * 50 / 1000 = 4.905.
						fTotalY = mass * OspeConstants.G * loadInput.getPMassY() / 1000 + fZ * loadInput.getPForceY() / 1000
								+ fY * (loadInput.getPForceZ() + lZentZ) / 1000;
						mAxisY = 0;
						fTotalX = mass * OspeConstants.G * loadInput.getPMassX() / 1000 + fX * (loadInput.getPForceZ() + lZentZ) / 1000
								+ fZ * loadInput.getPForceX() / 1000;
						mAxisZ = mass * aMax * (loadInput.getPMassZ() + lZentZ) / 1000;
						mTransfZ = fX * loadInput.getPForceY() / 1000 + fY * loadInput.getPForceX() / 1000;
						mTransfY = mass * aMax * loadInput.getPMassY() / 1000;
						fAssemblyY = fY;
						fAssemblyZ = mass * OspeConstants.G + fZ;
						break;
					case OspeMainSelectionInput.CARRIAGE_SIDE:
						fTotalY = mass * OspeConstants.G * (loadInput.getPMassZ() + lZentZ) / 1000 + fY * (loadInput.getPForceZ() + lZentZ) / 1000
								+ fZ * loadInput.getPForceY() / 1000;
						mAxisY = 0;
						fTotalX = fX * (loadInput.getPForceZ() + lZentZ) / 1000 + fZ * loadInput.getPForceX() / 1000;
						mAxisZ = mass * aMax * (loadInput.getPMassZ() + lZentZ) / 1000;
						mTransfZ = mass * OspeConstants.G * loadInput.getPMassX() / 1000 + fX * loadInput.getPForceY() / 1000
								+ fY * loadInput.getPForceX() / 1000;
						mTransfY = mass * aMax * loadInput.getPMassY() / 1000;
						fAssemblyY = mass * OspeConstants.G + fY;
						fAssemblyZ = fZ;
						break;
					// A carriage position other than 0, 1 or 2 leaves every value at zero.
					default:
						break;
					}
				}
			} else {
				if (loadInput.isUseExternalGuide()) {
					// Wenn externe Führung gewählt ist, dann eintreten diese Formeln (Alpha = 0°)
					fTotalX = loadInput.getExtFX() * (loadInput.getExtLZ() + lZentZ) / 1000;
					mAxisZ = 0;
				} else {
					// Wenn gewichtete Führung gewählt ist, dann eintreten diese Formeln (Alpha = 90°)
					fTotalY = fY * (loadInput.getPForceZ() + lZentZ) / 1000 + fZ * loadInput.getPForceY() / 1000;
					mAxisY = 0;
					fTotalX = mass * OspeConstants.G * (loadInput.getPMassZ() + lZentZ) / 1000 + fX * (loadInput.getPForceZ() + lZentZ) / 1000
							+ fZ * loadInput.getPForceX() / 1000;
					mAxisZ = mass * aMax * (loadInput.getPMassZ() + lZentZ) / 1000;
					mTransfZ = mass * OspeConstants.G * loadInput.getPMassY() / 1000 + fX * loadInput.getPForceY() / 1000
							+ fY * loadInput.getPForceX() / 1000;
					mTransfY = mass * aMax * loadInput.getPMassY() / 1000;
					fAssemblyY = fY;
					fAssemblyZ = fZ;
				}
			}
		} else if (mainSelection.getLoadType() == OspeConstants.OSPE_DRIVE_CLASS_EXTENSION) // 2 = Verfahrbarer Anbau
		{
			// Wenn verfahrbarer Anbau gewählt ist, dann ignorieren diese Formeln vorhandene Kollisionen, rechnen ebenfalls immer mit alpha
			// = 0°
			fTotalY = fY * loadInput.getPForceZ() / 1000 + fZ * loadInput.getPForceY() / 1000;
			mAxisZ = mass * aMax * loadInput.getPMassZ() / 1000;
			mTransfY = mass * aMax * loadInput.getPMassY() / 1000;
			// kleinere der beiden Positionen
			double sTo = motion.getSTo();
			double sFrom = motion.getSFrom();
			// Uses the smaller of the two positions; when they are equal, sFrom.
			if (!(sTo < sFrom)) {
				sTo = sFrom;
			}

			// Lever from that position to the stroke end plus lZentZ, e.g. stroke 500, positions
			// 100 and 300, lZentZ 20 give 500 - 100 + 20 = 420.
			double lSTo = (strokeLength - sTo + lZentZ);
			fTotalX = mass * OspeConstants.G * loadInput.getPMassZ() / 1000 + fX * loadInput.getPForceZ() / 1000
					+ fZ * (lSTo + loadInput.getPForceX()) / 1000;
			mTransfZ = mass * OspeConstants.G * loadInput.getPMassY() / 1000 + fX * loadInput.getPForceY() / 1000
					+ fY * (lSTo + loadInput.getPForceX()) / 1000;
		}

		// Rückgabe der Parameter
		return new OspeLoadData(fTotalY, fTotalX, mTransfZ, mAxisY, mAxisZ, mTransfY, fAssemblyY, fAssemblyZ);
	}

	/**
	 * Note: For testing only.
	 * 
	 * @param args
	 *            command line arguments, are ignored.
	 */
	public static void main(String[] args) {
	}
}

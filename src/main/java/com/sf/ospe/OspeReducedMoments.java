package com.sf.ospe;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

/**
 * Collects the moment of inertia data for the given drive types
 */
public class OspeReducedMoments {
	public static final String CLASS = "OspeReducedMoments";
	static final int MAX_N_DRIVE = 40;
	static final int MAX_N_VELOCITY = 40;
	static final int MAX_N_STROKE = 40;
	protected String drives[] = new String[MAX_N_DRIVE];
	protected double velocities[] = new double[MAX_N_VELOCITY];
	protected double strokes[] = new double[MAX_N_STROKE];
	protected double momentByVelocity[][] = new double[MAX_N_DRIVE][MAX_N_VELOCITY];
	protected double momentByStroke[][] = new double[MAX_N_DRIVE][MAX_N_STROKE];
	protected int nDrive;
	protected int nVelocity;
	protected int nStroke;
	
	/**
	 * Reads the moment table from the configured file.
	 */
	public OspeReducedMoments() {
		String fileName = OspeConfig.getMomenteFile();
		OspeFileReader reader = new OspeFileReader(fileName);
		nStroke = 0;
		nVelocity = 0;
		nDrive = 0;
		try {
			String line;
			// Die erste Zeile enthält nur den Text 'Massenträgheitsmoment'
			line = reader.readLine();
			
			// Die zweite Zeile enthält die einzelnen Daten.
			line = reader.readLine();
			// Without a second line the counts stay zero and no drive is found later.
			if (line == null) return;
			line = line.trim();
			
			// Um Fehlern vorzubeugen wird der 'Start' und 'Endindex' der
			// beiden Werte-Spalten (Geschwindigkeit und Huelen) ermittelt.
			int iVelocityFirst = -1;
			int iVelocityLast = -1;
			int iStrokeFirst = -1;
			int iStrokeLast = -1;
			
			// Empty fields separate the velocity block from the stroke block; this split drops
			// trailing empty fields.
			String cols[] = line.split(";");
			for (int i = 1; i < cols.length; ++i) {
				// An empty-to-filled step starts a block and a filled-to-empty step ends one; the
				// first block is velocity, the second stroke. E.g. ";0,1;0,5;;0,2;0,4" gives
				// velocity 1 to 2 and stroke 4 to 5.
				if ((cols[i-1].length() == 0) && (cols[i].length() > 0)) {
					if (iVelocityFirst == -1) {
						iVelocityFirst = i;
					} else {
						iStrokeFirst = i;
					}
				} else if ((cols[i-1].length() > 0) && (cols[i].length() == 0)) {
					if (iVelocityLast == -1) {
						iVelocityLast = i - 1;
					} else {
						iStrokeLast = i - 1;
					}
				} else if (i == (cols.length - 1)) {
					iStrokeLast = i;
				} 
			}
			OspeLog.print(CLASS, OspeLog.Level.DEBUG, "iVelocity: " + iVelocityFirst + " - " + iVelocityLast);
			OspeLog.print(CLASS, OspeLog.Level.DEBUG, "iStroke:   " + iStrokeFirst + " - " + iStrokeLast);
			
			//Zuerst wird der Geschwindigkeitswert eingelesen.
			for (int i = iVelocityFirst; i <= iVelocityLast; ++i) {
				// Sicherheitshalber gegen Probleme mit dem Dezimalpunkt und Komma
				velocities[i - iVelocityFirst] = OspeUtil.getDoubleGerman(cols[i]);
				OspeLog.print(CLASS, OspeLog.Level.DEBUG, "velocity: " + velocities[i - iVelocityFirst]);
			}
			nVelocity = iVelocityLast - iVelocityFirst + 1;
			
			//Danach folgt die gleiche Prozedur für die Hoelenwerte.
			for (int i = iStrokeFirst; i <= iStrokeLast; ++i) {
				// Sicherheitshalber gegen Probleme mit dem Dezimalpunkt und Komma
				strokes[i - iStrokeFirst] = OspeUtil.getDoubleGerman(cols[i]);
				OspeLog.print(CLASS, OspeLog.Level.DEBUG, "stroke:   " + strokes[i - iStrokeFirst]);
			}
			nStroke = iStrokeLast - iStrokeFirst + 1;
			
			//Nach dem Einlesen der ersten Werte geht's jetzt für jede Zeile weiter mit Einlesen der Daten,
			// zuerst der Gewindetriebstyp und anschließend die Daten 
			int iDrive = 0;
			//Einlesen bis zum Dateiende, die Anzahl der Antriebe ergibt sich aus iDrive
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				cols = line.split(";");
				// Lines without a field at iStrokeLast are skipped.
				if (cols.length <= iStrokeLast) continue;
				// Rows with an empty first field carry no drive and are skipped; each drive name
				// is later used as a regular expression.
				if (cols[0].length() > 0) {
					// At most MAX_N_DRIVE drives and 40 values per block fit; more ends the
					// program through the catch below.
					drives[iDrive] = cols[0];
					OspeLog.print(CLASS, OspeLog.Level.DEBUG, "drive: " + drives[iDrive]);
					for (int i = iVelocityFirst; i <= iVelocityLast; ++i) {
						// Sicherheitshalber gegen Probleme mit dem Dezimalpunkt und Komma
						momentByVelocity[iDrive][i - iVelocityFirst] = OspeUtil.getDoubleGerman(cols[i]);
					}
					for (int i = iStrokeFirst; i <= iStrokeLast; ++i) {
						// Sicherheitshalber gegen Probleme mit dem Dezimalpunkt und Komma
						momentByStroke[iDrive][i - iStrokeFirst] = OspeUtil.getDoubleGerman(cols[i]);
					}
					iDrive++;
				}
			}
			nDrive = iDrive;
		} catch (Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, "Error reading file " + fileName);
			OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
			System.exit(1);
		} finally {
			reader.close();
		}
	} // OspeReducedMoments
	
	/**
	 * Bildet die übergebene Geschwindigkeit als Index auf die gespeicherten Geschwindigkeiten ab.
	 * Beispiel: velocities = [0.0, 0.7, 1.4, 2.4], velocity = 0.6 -> Index = 1, velocity = 0.9 -> Index = 2.
	 * Verhalten für Werte außerhalb des definierten Bereiches: Es wird der kleinste bzw. größte 
	 * Wert als Index zurückgegeben.
	 * 
	 * @param velocity Geschwindigkeit für das ein Index (Position in Tabelle) ermittelt werden soll
	 * @return Index
	 */
	protected int getVelocityIndex(double velocity) {
		// Example: the velocity = 0.6 yields index = 1, velocity = 0.9 yields index = 2
		if (velocity <= velocities[0]) return 0;
		int i;
		// Returns the upper bound of the first interval containing the value; above the last entry
		// the loop ends with i = nVelocity - 1, the last index.
		for (i = 0; i < nVelocity - 1; ++i) {
			if ((velocity >= velocities[i]) && 
				(velocity <= velocities[i+1])) {
				return i + 1;
			}
		}
		return i;
	}
	
	/**
	 * Bildet die übergebene Hubgröße als Index auf die gespeicherten Hübe ab.
	 * Beispiel: strokes = [0.0, 0.7, 1.4, 2.4], stroke = 0.6 -> Index = 1, stroke = 0.9 -> Index = 2.
	 * Verhalten für Werte außerhalb des definierten Bereiches: Es wird der kleinste bzw. größte 
	 * Wert als Index zurückgegeben.
	 * 
	 * @param stroke für den ein Index (Position in Tabelle) ermittelt werden soll
	 * @return Index
	 */
	protected int getStrokeIndex(double stroke) {
		// Example: the stroke = 0.6 yields index = 1, stroke = 0.9 yields index = 2
		if (stroke <= strokes[0]) return 0;
		int i;
		// Same mapping as getVelocityIndex; a stroke above the last entry gives nStroke - 1.
		for (i = 0; i < nStroke - 1; ++i) {
			if ((stroke >= strokes[i]) && 
				(stroke <= strokes[i+1])) {
				return i + 1;
			}
		}
		return i;
	}
	
	/**
	 * Auslesen von Werten aus der Tabelle ReducedMoments für Jx in Abhängigkeit von Geschwindigkeit und Hub.
	 * Falls der Antriebstyp gefunden wird, und der ermittelte Tabellenwert kleiner als der übergebene Wert ist,
	 * so wird der Tabellenwert zurückgegeben, ansonsten wird limit zurückgegeben.
	 * 
	 * @param driveName Antriebstyp für den Jx ausgelesen werden soll
	 * @param strokeMm Der Hub, der für die Ermittlung des Index führt, wird in m umgerechnet
	 * @param velocity Die Geschwindigkeit, aus der der Index ermittelt wird
	 * @param limit Obergrenze, die zurückgegeben wird, falls kein kleinerer Tabellenwert vorliegt
	 * @return reducedMoment Das Moment aus der Tabelle.
	 */
	public double getReducedMoment(String driveName, double strokeMm, double velocity, double limit) {
		int velocityIndex = getVelocityIndex(velocity);
		// The stroke table is read in metres, so millimetres are divided by 1000, e.g. 1200 mm
		// looks up 1.2.
		int strokeIndex = getStrokeIndex(strokeMm / 1000.0);
		for (int i = 0; i < nDrive; ++i) {
			// Only the first drive pattern matching the name is used; no match returns limit.
			if (driveName.matches(drives[i])) {
				// The smaller of the velocity and stroke value is taken, and it replaces limit
				// only if it lies below it.
				double moment = Math.min(momentByVelocity[i][velocityIndex], momentByStroke[i][strokeIndex]);
				if (moment < limit) {
					return moment;
				}
				break;
			}
		}
		return limit;
	}
}

/*
 * Loads a force table for five drive sizes from a semicolon-separated file in German number format
 * and answers queries by bilinear interpolation over a stroke and position grid. The constructor
 * copies fixed line ranges of the file into positions and fMax, indexed by drive and by direction,
 * where 0 is the primary and 1 the secondary column block. getSeitenkraft picks the drive by name
 * prefix, brackets the requested position and stroke between grid points, and interpolates the
 * four corner forces. It returns 0.0 whenever the drive, position or stroke cannot be placed on
 * the grid.
 */
package com.sf.ospe;

import static com.sf.ospe.util.OspeLog.Level.ERROR;
import static com.sf.ospe.util.OspeLog.Level.STATUS;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

public class OspeSeitenkraft
{

    public static final String CLASS = "OspeSeitenkraft";

    // Seitenkraftdaten
    private static final int N_DRIVE = 5;
    private static final int START_ETH032 = 5;
    private static final int END_ETH032 = 25;
    private static final int START_ETH050 = 30;
    private static final int END_ETH050 = 54;
    private static final int START_ETH080 = 59;
    private static final int END_ETH080 = 91;
    private static final int START_ETH100 = 96;
    private static final int END_ETH100 = 116;
    private static final int START_ETH125 = 121;
    private static final int END_ETH125 = 141;
    /**
     * Zero-based column where the secondary block starts: its position sits here and its forces
     * follow from column 14. The primary forces occupy columns 1 to at most 11, so the two blocks
     * never overlap.
     */
    private static final int START_COL_HORIZONTAL = 13; // Spaltenindex(>=1) reines
                                                        // Horizontalsystem

    private static final String DRIVES[] =
    { "ETH032", "ETH050", "ETH080", "ETH100", "ETH125" };

    /**
     * Row 0 (11 strokes) serves drives 0 to 2 and row 1 (9 strokes) serves drives 3 and 4. The
     * stroke search is bounded by the shorter of this row and the drive's force width.
     */
    private double strokes[][];
    private double positions[][][];
    /**
     * Indexed as [drive][direction][position row][stroke column]. The force widths 9, 10, 11, 9
     * and 10 decide how many force columns each drive's rows read.
     */
    private double fMax[][][][];

    public OspeSeitenkraft()
    {
        String fileName = OspeConfig.getSeitenkraftFile();
        OspeFileReader inputFile = new OspeFileReader(fileName);
        String s = null;
        // Strokes
        strokes = new double[][]
        {
                { 50.0, 100.0, 150.0, 200.0, 300.0, 450.0, 600.0, 750.0, 1000.0, 1200.0, 1600.0 },
                { 100.0, 200.0, 300.0, 400.0, 600.0, 900.0, 1200.0, 1500.0, 2000.0 } };
        // Positions
        positions = new double[N_DRIVE][4][];
        // Forces f[drive][direction][position][stroke]
        fMax = new double[N_DRIVE][4][][];

        // .5 Drives
        // .1 Direction(0=primary,1=secondary)
        positions[0][0] = new double[END_ETH032 - START_ETH032 + 1];
        positions[0][1] = new double[END_ETH032 - START_ETH032 + 1];
        fMax[0][0] = new double[END_ETH032 - START_ETH032 + 1][9];
        fMax[0][1] = new double[END_ETH032 - START_ETH032 + 1][9];
        positions[1][0] = new double[END_ETH050 - START_ETH050 + 1];
        positions[1][1] = new double[END_ETH050 - START_ETH050 + 1];
        fMax[1][0] = new double[END_ETH050 - START_ETH050 + 1][10];
        fMax[1][1] = new double[END_ETH050 - START_ETH050 + 1][10];
        positions[2][0] = new double[END_ETH080 - START_ETH080 + 1];
        positions[2][1] = new double[END_ETH080 - START_ETH080 + 1];
        fMax[2][0] = new double[END_ETH080 - START_ETH080 + 1][11];
        fMax[2][1] = new double[END_ETH080 - START_ETH080 + 1][11];
        positions[3][0] = new double[END_ETH100 - START_ETH100 + 1];
        positions[3][1] = new double[END_ETH100 - START_ETH100 + 1];
        fMax[3][0] = new double[END_ETH100 - START_ETH100 + 1][9];
        fMax[3][1] = new double[END_ETH100 - START_ETH100 + 1][9];
        positions[4][0] = new double[END_ETH125 - START_ETH125 + 1];
        positions[4][1] = new double[END_ETH125 - START_ETH125 + 1];
        fMax[4][0] = new double[END_ETH125 - START_ETH125 + 1][10];
        fMax[4][1] = new double[END_ETH125 - START_ETH125 + 1][10];

        try
        {
            int i = 0;
            // i counts every line from 0, including skipped ones, so the START/END constants are
            // absolute line indices; lines after the last range are read but ignored.
            while ((s = inputFile.readLine()) != null)
            {
                s = s.trim();
                // split drops trailing empty fields, so every row in a range must still reach
                // column 13 plus its force width. For ETH080 that means 25 fields, indices 0 to
                // 24, and a shorter row throws.
                String[] arrString = s.split(";");
                if (i >= START_ETH032 && i <= END_ETH032)
                {
                    // ETH032 Drive
                    int j = i - START_ETH032;
                    positions[0][0][j] = OspeUtil.getDoubleGerman(arrString[0]);
                    positions[0][1][j] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL]);
                    for (int k = 0; k < fMax[0][0][j].length; k++)
                    {
                        fMax[0][0][j][k] = OspeUtil.getDoubleGerman(arrString[k + 1]);
                        fMax[0][1][j][k] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL + k + 1]);
                    }
                }
                else if (i >= START_ETH050 && i <= END_ETH050)
                {
                    // ETH050 Drive
                    int j = i - START_ETH050;
                    positions[1][0][j] = OspeUtil.getDoubleGerman(arrString[0]);
                    positions[1][1][j] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL]);
                    for (int k = 0; k < fMax[1][0][j].length; k++)
                    {
                        fMax[1][0][j][k] = OspeUtil.getDoubleGerman(arrString[k + 1]);
                        fMax[1][1][j][k] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL + k + 1]);
                    }
                }
                else if (i >= START_ETH080 && i <= END_ETH080)
                {
                    // ETH080 Drive
                    int j = i - START_ETH080;
                    positions[2][0][j] = OspeUtil.getDoubleGerman(arrString[0]);
                    positions[2][1][j] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL]);
                    for (int k = 0; k < fMax[2][0][j].length; k++)
                    {
                        fMax[2][0][j][k] = OspeUtil.getDoubleGerman(arrString[k + 1]);
                        fMax[2][1][j][k] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL + k + 1]);
                    }
                }
                else if (i >= START_ETH100 && i <= END_ETH100)
                {
                    // ETH100 Drive
                    int j = i - START_ETH100;
                    positions[3][0][j] = OspeUtil.getDoubleGerman(arrString[0]);
                    positions[3][1][j] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL]);
                    for (int k = 0; k < fMax[3][0][j].length; k++)
                    {
                        fMax[3][0][j][k] = OspeUtil.getDoubleGerman(arrString[k + 1]);
                        fMax[3][1][j][k] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL + k + 1]);
                    }
                }
                else if (i >= START_ETH125 && i <= END_ETH125)
                {
                    // ETH125 Drive
                    int j = i - START_ETH125;
                    positions[4][0][j] = OspeUtil.getDoubleGerman(arrString[0]);
                    positions[4][1][j] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL]);
                    for (int k = 0; k < fMax[4][0][j].length; k++)
                    {
                        fMax[4][0][j][k] = OspeUtil.getDoubleGerman(arrString[k + 1]);
                        fMax[4][1][j][k] = OspeUtil.getDoubleGerman(arrString[START_COL_HORIZONTAL + k + 1]);
                    }
                }
                i++; // Zeilennummer
            }
        }
        catch (Exception e)
        {
            OspeLog.print(CLASS, ERROR, "Error reading file " + fileName);
            OspeLog.logStackTrace(CLASS, ERROR, e);
            // A row that fails to parse or index ends the JVM with status 1, so no instance is
            // returned after a read error. A file with too few lines raises no error and leaves
            // the unread rows at zero instead.
            System.exit(1);
        }
        finally
        {
            inputFile.close();
        }
    }

    public double getSeitenkraft(String drive, boolean primaryColumn, double stroke,
            double position)
    {

        int indexDrive = -1, indexDirection = -1, indexPosition = -1, indexStroke = -1;
        int indexStrokesWithCorner = 0;

        // Welcher Drive ist es?
        for (int i = 0; i < N_DRIVE; i++)
        {
            // Prefix match on the upper-cased name. For example, "ETH080M10" matches the pattern
            // ETH080.* and selects drive 2; an unknown prefix returns 0.0.
            if (drive.toUpperCase().matches(DRIVES[i] + ".*"))
            {
                indexDrive = i;
                OspeLog.print(CLASS, STATUS, "Found drive " + DRIVES[i]);
                break;
            }
        }
        if (indexDrive == -1) return 0.0;

        // Welche Lastrichtung?
        indexDirection = primaryColumn ? 0 : 1;

        // Welche Seitenkraftdaten-Position?
        for (int i = 1; i < positions[indexDrive][indexDirection].length; i++)
        {
            // Takes the first grid position strictly above the request, starting at index 1, and
            // uses the row before it as the lower bound. A position below the first grid point
            // therefore still uses bracket 0, while one at or above the last grid point is not
            // found and yields 0.0. This relies on grid positions rising row by row.
            if (positions[indexDrive][indexDirection][i] > position)
            {
                OspeLog.print(CLASS, STATUS, "Found position.");
                indexPosition = i - 1;
                break;
            }
        }
        if (indexPosition == -1) return 0.0;

        // Welche Seitenkraft auf der Koppelrolle?
        // Über die Strokes laufen
        for (int i = 0; i < fMax[indexDrive][indexDirection][indexPosition].length
                && i < strokes[indexDrive > 2 ? 1 : 0].length; i++)
        {
            // Welches Strokes genommen werden muss,hängt von der Baugroesse ab:
            indexStrokesWithCorner = indexDrive > 2 ? 1 : 0;
            // The 0.001 tolerance lets a stroke equal to a grid value select that value as its
            // upper bound. For example, 450 on row 0 gives index 5 (450) with 300 as the lower
            // stroke. A stroke above the largest usable grid value leaves indexStroke at -1.
            if (strokes[indexStrokesWithCorner][i] > (stroke - 0.001))
            {
                indexStroke = i;
                OspeLog.print(CLASS, STATUS, "Found stroke.");
                break;
            }
        }
        if (indexStroke == -1) return 0.0;

        // Jetzt sind i,j und k für das "Rechteck" bekannt auf dem Interpoliert
        // werden muss
        // Werte für das Rechteck innerhalb des Kennfeldes ablegen
        {
            // With indexStroke 0 the lower stroke is 0.0 and both lower-stroke forces are 0.0, so
            // strokes below the first grid value interpolate from zero force at zero stroke.
            double strokeLow = indexStroke > 0 ? strokes[indexStrokesWithCorner][indexStroke - 1]
                    : 0.0, strokeHigh = strokes[indexStrokesWithCorner][indexStroke], positionLow = positions[indexDrive][indexDirection][indexPosition], positionHigh = positions[indexDrive][indexDirection][indexPosition + 1], //
            forceLowLow = indexStroke > 0 ? fMax[indexDrive][indexDirection][indexPosition][indexStroke - 1]
                    : 0.0, forceLowHigh = fMax[indexDrive][indexDirection][indexPosition][indexStroke],

            forceHighLow = indexStroke > 0 ? fMax[indexDrive][indexDirection][indexPosition + 1][indexStroke - 1]
                    : 0.0, forceHighHigh = fMax[indexDrive][indexDirection][indexPosition + 1][indexStroke];

            OspeLog.print(
                    CLASS,
                    STATUS,
                    String.format("s=[%.2f %.2f] p=[%.2f %.2f]", strokeLow, strokeHigh,
                            positionLow, positionHigh));
            OspeLog.print(
                    CLASS,
                    STATUS,
                    String.format("f=[%.2f %.2f %.2f %.2f]", forceLowLow, forceLowHigh,
                            forceHighLow, forceHighHigh));

            // The corner forces are passed in the order (strokeLow, positionLow), (strokeLow,
            // positionHigh), (strokeHigh, positionLow), (strokeHigh, positionHigh), following the
            // fMax[position][stroke] indexing.
            return OspeUtil.bilinearInterpolation(stroke, position, strokeLow, strokeHigh,
                    positionLow, positionHigh, forceLowLow, forceHighLow, forceLowHigh,
                    forceHighHigh);
        }
    }

    public static void main(String[] args)
    {
        // Configuration and logging are set up before construction because the constructor takes
        // its file name from OspeConfig and logs through OspeLog.
        OspeConfig.init();
        OspeLog.setup();

        try
        {
            OspeSeitenkraft sk = new OspeSeitenkraft();

            String drive;
            drive = "ETH080M10";
            boolean primaryColumn = false;
            double stroke = 450.0;
            double position = 400.0;

            OspeLog.print(
                    CLASS,
                    ERROR,
                    String.format("%s %b s=%10.2f p=%10.2f=> ld=%.2f", drive, primaryColumn,
                            stroke, position, sk.getSeitenkraft(drive, primaryColumn, stroke,
                                    position)));

            // Drives 3 and 4 use stroke row 1, where 900 hits index 5 with 600 as the lower
            // stroke.
            drive = "ETH100M10";
            primaryColumn = false;
            stroke = 900;
            position = 400.0;
            OspeLog.print(
                    CLASS,
                    ERROR,
                    String.format("%s %b s=%10.2f p=%10.2f=> ld=%.2f", drive, primaryColumn,
                            stroke, position, sk.getSeitenkraft(drive, primaryColumn, stroke,
                                    position)));

            // ETH125 reads 10 force columns but row 1 holds only 9 strokes, so the loop bound
            // stops at 9; here 1500 hits index 7 with 1200 below it.
            drive = "ETH125M10";
            primaryColumn = false;
            stroke = 1500.0;
            position = 400.0;
            OspeLog.print(
                    CLASS,
                    ERROR,
                    String.format("%s %b s=%10.2f p=%10.2f=> ld=%.2f", drive, primaryColumn,
                            stroke, position, sk.getSeitenkraft(drive, primaryColumn, stroke,
                                    position)));
        }
        catch (Exception e)
        {
            OspeLog.logStackTrace(CLASS, ERROR, e);
        }

    }

}

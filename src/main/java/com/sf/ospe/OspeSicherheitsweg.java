package com.sf.ospe;

import static com.sf.ospe.util.OspeLog.Level.DEBUG;
import static com.sf.ospe.util.OspeLog.Level.ERROR;

import com.sf.ospe.io.OspeFileReader;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

public class OspeSicherheitsweg
{

    public static final String CLASS = "OspeSicherheitsweg";

    // Daten Sicherheitsweg
    private static final int N_V_ENTRY = 100;
    private static final int START_LINE_ENTRIES = 4; // Beginn
                                                     // Daten:Zeile
    private static final int START_COL_ENTRIES = 2;
    private static final String DRIVES[] =
    { "ETH032M05", "ETH032M10", "ETH032M16", "ETH050M05", "ETH050M10", "ETH050M20",
            "ETH080M05", "ETH080M10", "ETH080M32", "ETH100M10", "ETH100M20", "ETH125M10",
            "ETH125M20" };
    private static final int N_DRIVE = DRIVES.length;

    // Vmax Sicherheitsweg
    private static final double[] vMax = new double[N_V_ENTRY];

    // Sicherheitsweg
    private static final double[][] sicherheitsweg = new double[N_DRIVE][N_V_ENTRY];

    /**
     * Counts every line from START_LINE_ENTRIES on, including skipped ones. A file with fewer than
     * four lines leaves this negative, and every lookup then returns 0.0.
     */
    private int nEntries = 0;

    public OspeSicherheitsweg()
    {

        String fileName = OspeConfig.getSicherheitswegFile();
        OspeFileReader inputFile = new OspeFileReader(fileName);

        String s = null;

        // Daten einlesen
        try
        {
            int i = 0;
            while ((s = inputFile.readLine()) != null)
            {
                // Lines before index 4 are headers. From there each line fills slot i - 4, so more
                // than 100 data lines overflow the arrays and end the JVM through the catch below.
                if (i >= START_LINE_ENTRIES)
                {
                    s = s.trim();
                    String[] arrString = s.split(";");
                    OspeLog.print(CLASS, DEBUG,
                            "Token [Length:" + arrString.length + "] = " + s);

                    // A row wider than 15 fields (13 drives plus two leading columns) is skipped.
                    // i still advances, so that row's slot keeps whatever the static arrays
                    // already held and still counts in nEntries.
                    if (arrString.length > N_DRIVE + START_COL_ENTRIES)
                    {
                        OspeLog.print(
                                CLASS,
                                ERROR,
                                "Invalid number of entries in input file '" + fileName
                                        + "'. Line will be skipped.");
                        i++;
                        continue;
                    }
                    // VMax
                    vMax[i - START_LINE_ENTRIES] = OspeUtil.getDoubleGerman(arrString[0]);
                    for (int j = START_COL_ENTRIES; j < arrString.length; j++)
                    {
                        // Abbruch der Schleife, wenn man mehr liest als Treiber
                        // vorhanden sind.
                        if (j - START_COL_ENTRIES >= N_DRIVE) break;
                        // Stored transposed as [drive][row], so column 2 of each row feeds the
                        // first drive, ETH032M05.
                        sicherheitsweg[j - START_COL_ENTRIES][i - START_LINE_ENTRIES] = OspeUtil
                                .getDoubleGerman(arrString[j]);
                    }
                }
                i++;
            }
            nEntries = i - START_LINE_ENTRIES;
        }
        catch (Exception e)
        {
            OspeLog.print(CLASS, ERROR, "Error reading file " + fileName);
            OspeLog.logStackTrace(CLASS, ERROR, e);
            System.exit(1);
        }
        finally
        {
            inputFile.close();
        }

    }

    public double getSicherheitsweg(String drive, double velocity)
    {

        double sicherheitsweg = 0.0;
        // The velocity is scaled by 1000 and its sign dropped, e.g. 1.55 becomes 1550 for
        // comparison with vMax.
        double v = 1000 * Math.abs(velocity);
        int indexDrive = -1;

        for (int i = 0; i < N_DRIVE; i++)
        {
            if (drive.toUpperCase().matches(DRIVES[i] + ".*"))
            {
                indexDrive = i;
                break;
            }
        }
        if (indexDrive == -1) return 0.0;
        // Scanning from the last row read, the highest-index row with vMax >= v wins; if v
        // exceeds every vMax, 0.0 is returned.
        for (int j = nEntries - 1; j >= 0; j--)
        {
            if (v <= vMax[j])
            {
                sicherheitsweg = OspeSicherheitsweg.sicherheitsweg[indexDrive][j];
                break;
            }
        }
        return sicherheitsweg;
    }

    public static void main(String[] args)
    {
        OspeConfig.init();
        OspeLog.setup();

        OspeSicherheitsweg sw = new OspeSicherheitsweg();

        OspeLog.print(CLASS, ERROR, "Strokes -----------------------------------");
        // Reads the static tables directly; when nEntries is zero or negative, nothing is printed.
        for (int j = 0; j < sw.nEntries; j++)
            OspeLog.print(CLASS, ERROR, String.format("%.2f", vMax[j]));

        for (int j = 0; j < sw.nEntries; j++)
            for (int i = 0; i < N_DRIVE; i++)
            {
                OspeLog.print(CLASS, ERROR, String.format("%d %s %.2f", j + 1, DRIVES[i],
                        sicherheitsweg[i][j]));
            }
        String drive = "ETH080M32";
        double f = 1.55;
        OspeLog.print(
                CLASS,
                ERROR,
                String.format("%s f=%10.2f => sw=%.2f", drive, f, sw.getSicherheitsweg(
                        drive, f)));
        drive = "ETH080M32";
        f = 1.65;
        OspeLog.print(
                CLASS,
                ERROR,
                String.format("%s f=%10.2f => sw=%.2f", drive, f, sw.getSicherheitsweg(
                        drive, f)));
    }
}

// Stand-in for the maker's sfutil library, which cannot be had: only the members this program calls.
package sfutil.support;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends time-stamped lines to a log file; a line is written when its level is at or below the
 * configured one. The last call of setup wins.
 */
public class SimpleLog {

    private static String file = null;
    private static int maxLevel = 0;

    public static synchronized void setup(String logFile, int level) {
        file = logFile;
        maxLevel = level;
    }

    public static synchronized void print(String clazz, int level, String msg) {
        if (file == null || level > maxLevel) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())
                    + " [" + level + "] " + clazz + ": " + msg);
        } catch (IOException e) {
            System.err.println("Cannot write log file " + file + ": " + e);
        }
    }
}

package com.sf.ospe.util;

import com.sf.ospe.OspeConfig;
import com.sf.ospe.io.OspeFileReader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

/**
 * Contains static utility functions to be used by all parts of the program.
 * <br><br>
 *
 */
public class OspeUtil {

  private static final String CLASS = OspeUtil.class.getSimpleName();

  /**
   * Adds the specified file name to a given directory path. Handles
   * automatically the correct format of the resulting path for
   * different operating systems.
   * @param dir The directory name.
   * @param fileName The name of the file.
   * @return The file's path.
   */
  public static String addFileToPath(String dir, String fileName) {
    // File joins the parts with the platform separator. For example, ("pics", "a.png") gives
    // "pics/a.png" on Unix and "pics\a.png" on Windows.
    File file = new File(dir, fileName);
    return file.getPath();
  }

    
  /**
   * Reads in the picture mapping file and returns the corresponding file name.
   * @param mapping The name of the mapping (as stored in the first column of
   * the picture mapping file).
   * @return The file name or an empty string in case of an error.
   */
  public static String getImageFileName(String mapping) {
    String fname = "";
    String filename = OspeConfig.getPictureMapping();
    OspeFileReader fr = new OspeFileReader(filename);
    try {
      while(fr.isReady()) {
        String line = fr.readLine();
      if(null==line) continue;
        line = line.trim();
        if(line.matches("#.*")) continue;
      if (line.length() <= 0) {
        continue;
      }
      // After trimming, blank lines and lines starting with "#" are skipped. Any other line
      // without "=" is ignored as well.
      if (!line.matches(".*=.*")) {
        continue;
      }

      String[] arr;
      try {
        arr = line.split("=");
      } catch (PatternSyntaxException pse) {
          OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Failed to parse line '" + line + "'. " + pse);
        return "";
      } catch (NullPointerException npe) {
          OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Failed to parse line '" + line + "'." + npe);
        return "";
      }
      // split drops trailing empty strings, so "logo=" gives one part and "a=b=c" gives three.
      // Both abort the whole lookup with "", even if the wanted mapping appeared earlier.
      if (arr.length == 2) {
          // There is no break, so the file is read to the end and a duplicate mapping name takes
          // the last match.
          if (arr[0].trim().equals(mapping)) {
              fname = arr[1].trim();
          }
      } else {
          OspeLog.print(CLASS, OspeLog.Level.ERROR,
              "ERROR: Line '" + line + "' does not match the " +
              "convention '<mapping name> = < file name>'.");
          return "";
      }
    }
    }
    catch (Exception ioe) {
    OspeLog.print(CLASS, OspeLog.Level.ERROR,"Error reading file " + filename);
      OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, ioe);
      return "";
    }
    finally {
      fr.close();
    }
    // With no match, fname is still empty here and "" is returned.
    if (fname.length() > 0) {
      fname = addFileToPath(OspeConfig.getPictureFolder(), fname);
    }
    return fname;
  }

  /**
   * Returns a double value for a given German string.
   * @param s The string to parse.
   * @return The double value of the parsed string (or 0.001 if an error occured
   * during parsing).
   */
  public static double getDoubleGerman(String s) {
    double ret = 0.001;
    // The German format uses "," as the decimal mark and "." for grouping, so "1,5" gives 1.5 and
    // "1.500" gives 1500.0. Only a leading number is read, so "2,5 kg" gives 2.5, and text with no
    // leading number gives 0.001.
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMAN);
    try {
      Number number = numberFormat.parse(s);
      ret = number.doubleValue();
    } catch (ParseException e) {
    }
    return ret;
  }

  /**
   * Returns a double value for a given string, parsed with the default
   * locale.
   * @param s The string to parse.
   * @return The double value of the parsed string (or 0.0 if an error occured
   * during parsing).
   */
  public static double getDoubleInput(String s) {
    double ret = 0.0;
    // The same rules apply with the default locale, but a failure gives 0.0 here, not 0.001.
    NumberFormat numberFormat = NumberFormat.getInstance();
    try {
      Number number = numberFormat.parse(s);
      ret = number.doubleValue();
	} catch (ParseException e) {
	}
    return ret;
  }
  
/**
   * Converts a double number into a string.
   * @param d The number to convert.
   * @param decimals The amount of decimals.
   * @return The string.
   */
    public static String doubleToString(double d, int decimals) {
        String ret = "";
        String format = "0";
        // decimals 3 builds the pattern "0.000", and zero or negative builds "0", so 2.6 prints as
        // "3". The decimal mark follows the default locale.
        if (decimals > 0) {
            format += ".";
            for (int i=1; i<=decimals; i++) {
                format += "0";
            }
        }
        DecimalFormat df = new DecimalFormat(format);
        ret = df.format(d);
        return ret;
    }

    /**
     * Implementation of a bilinear interpolation function.
   * Returns 0.0 if the x- or y-range is invalid (x2-x1 or y2-y1 below
   * 1e-8) or if x or y lies outside its range.
     * @param x the x value of the point we want to calculate the interpolation for
     * @param y the y value of the point we want to calculate the interpolation for
     * @param x1 the lower value for x
     * @param x2 the higher value for x
     * @param y1 the lower value for y
     * @param y2 the higher value for y
     * @param q11 the value for the operating point with x1 and y1
     * @param q12 the value for the operating point with x1 and y2
     * @param q21 the value for the operating point with x2 and y1
     * @param q22 the value for the operating point with x2 and y2
     * @return the interpolated value
     */
  public static double bilinearInterpolation(double x, double y, double x1, double x2, double y1, double y2, double q11, double q12, double q21, double q22) {
    double precision = 1e-8;
    // The bounds must be ascending with a width of more than 1e-8. Swapped bounds are rejected
    // with 0 rather than giving a mirrored result.
    if (x2-x1 < precision) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Bilinear interpolation failed: invalid x range\n");
      return 0;
    }
    if (y2-y1 < precision) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Bilinear interpolation failed: invalid y range\n");
      return 0;
    }
    // The bounds are inclusive, so corner points return their q value exactly. For example, (3, 8)
    // gives q11 = 100 in the test below.
    if (x < x1 || x > x2) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Bilinear interpolation failed: x out of range\n");
      return 0;
    }
    if (y < y1 || y > y2) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Bilinear interpolation failed: y out of range\n");
      return 0;
    }

    /*
    f(x,y1) ~ ((x2-x) / (x2-x1)) * q11 + ((x-x1) / (x2-x1)) *q21
    f(x,y2) ~ ((x2-x) / (x2-x1)) * q12 + ((x-x1) / (x2-x1)) *q22
    f(x,y) ~ ((y2-y) / (y2-y1)) * f(x,y1) + ((y-y1) / (y2-y1)) *f(x,y2)
    */
    return ((y2-y)/(y2-y1))*(((x2-x)/(x2-x1))*q11+((x-x1)/(x2-x1))*q21)
         + ((y-y1)/(y2-y1))*(((x2-x)/(x2-x1))*q12+((x-x1)/(x2-x1))*q22);
  }
  
    /**
     * At x=4 and y=8.5 both weights are 0.5, so f(x,8)=300, f(x,9)=450 and the result is 375.
     * result5 uses y=9.99, which lies outside 8..9, so it prints 0.0.
     */
    public static void testBilinearInterpolation() {
        double x1,x2,y1,y2,x,y,q11,q12,q21,q22;
        x1 = 3;
        x2 = 5;
        y1 = 8;
        y2 = 9;
        q11 = 100; // lower-left == f(x1,y1)
        q12 = 200; //upper-left == f(x1,y2)
        q21 = 500; //lower-right == f(x2,y1)
        q22 = 700; //upper-right == f(x2,y2)
        double result = bilinearInterpolation(4,8.5,x1,x2,y1,y2,q11,q12,q21,q22);
        System.out.println("result1="+result);
        result = bilinearInterpolation(3,8,x1,x2,y1,y2,q11,q12,q21,q22);
        System.out.println("result2="+result);
        result = bilinearInterpolation(5,8,x1,x2,y1,y2,q11,q12,q21,q22);
        System.out.println("result3="+result);
        result = bilinearInterpolation(3,9,x1,x2,y1,y2,q11,q12,q21,q22);
        System.out.println("result4="+result);
        result = bilinearInterpolation(4.99,9.99,x1,x2,y1,y2,q11,q12,q21,q22);
        System.out.println("result5="+result);
    }
  
  public static void main(String[] args) {
    testBilinearInterpolation();
  }
}

package com.sf.ospe.util;

import com.sf.ospe.OspeConfig;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Utility for writing test files.
 * <br><br>
 * This class is a simple utility to write test files to the disk.
 * Two types of test files are supported: <i>drive and guide</i> and
 * <i>motor and gear</i>.
 * <br><br>Nothing is written unless test mode is enabled in
 * {@link com.sf.ospe.OspeConfig OspeConfig}.
 * <br><br>
 *
 */
public class OspeTestFiles {

  public static final String CLASS = "OspeTestFiles";

  /**
   * The writer is null while closed, and stays null if test mode is off or opening fails. In that
   * case every write is a silent no-op.
   */
  private static BufferedWriter fileDaG = null;
  private static BufferedWriter fileMaG = null;

  /**
   * Opens the <i>drive and guide</i> test file.
   */
  public static void openDaG() {
    if (!OspeConfig.isTestMode()) {
      return;
    }
    try {
      // FileWriter without append truncates an existing test file on every open. Output is
      // buffered and may not be on disk until close.
      fileDaG = new BufferedWriter(new FileWriter(
          OspeConfig.getTestFileDaG()));
    } catch (Exception e) {
      // Failures are logged, not thrown, so callers get no sign that nothing will be written.
      OspeLog.print(CLASS, OspeLog.Level.ERROR,
          "Error opening file " + OspeConfig.getTestFileDaG());
    }
  }

  /**
   * Writes the given string to the <i>drive and guide</i> test file.
   * The string must be already formatted for fixed width or separated by
   * a tab character.<br>
   * <i>Do not add newlines _at_all_!</i>
   * @param str The string to write.
   */
  public static void writeDaG(String str) {
    if (!OspeConfig.isTestMode() || fileDaG == null) {
      return;
    }
    try {
      fileDaG.write(str);
      // newLine() adds the platform line separator, which is why callers must not add their own
      // newlines.
      fileDaG.newLine();
    } catch (Exception e) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,
          "Error writing to test file for drive and guide");
    }
  }

  /**
   * Closes the <i>drive and guide</i> test file.
   */
  public static void closeDaG() {
    if (!OspeConfig.isTestMode() || fileDaG == null) {
      return;
    }
    try {
      fileDaG.close();
      // The field is reset only after a successful close. If close throws, it keeps the old
      // writer.
      fileDaG = null;
    } catch (Exception e) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,
          "Error closing test file for drive and guide");
    }
  }

  /**
   * Opens the <i>motor and gear</i> test file.
   */
  public static void openMaG() {
    if (!OspeConfig.isTestMode()) {
      return;
    }
    try {
      // The same rules as for the drive and guide file apply here: no-op outside test mode, the
      // file is truncated, and errors are only logged.
      fileMaG = new BufferedWriter(new FileWriter(
          OspeConfig.getTestFileMaG()));
    } catch (Exception e) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,
          "Error opening file " + OspeConfig.getTestFileMaG());
    }
  }

  /**
   * Writes the given string to the <i>motor and gear</i> test file.
   * The string must be already formatted for fixed width or separated by
   * a tab character.<br>
   * <i>Do not add newlines _at_all_!</i>
   * @param str The string to write.
   */
  public static void writeMaG(String str) {
    if (!OspeConfig.isTestMode() || fileMaG == null) {
      return;
    }
    try {
      fileMaG.write(str);
      fileMaG.newLine();
    } catch (Exception e) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,
          "Error writing to test file for motor and gear");
    }
  }

  /**
   * Closes the <i>motor and gear</i> test file.
   */
  public static void closeMaG() {
    if (!OspeConfig.isTestMode() || fileMaG == null) {
      return;
    }
    try {
      fileMaG.close();
      fileMaG = null;
    } catch (Exception e) {
      OspeLog.print(CLASS, OspeLog.Level.ERROR,
          "Error closing test file for motor and gear");
    }
  }

  /**
   * Main function.
   * @param args Command line arguments.
   */
  public static void main(String[] args) {
  }
}

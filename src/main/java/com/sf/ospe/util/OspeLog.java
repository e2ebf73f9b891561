package com.sf.ospe.util;

import com.sf.ospe.OspeConfig;

import sfutil.support.SimpleLog;

/**
 * Wrapper for sfUTILS SimpleLog class.
 * <br><br>
 * This class acts basically as a wrapper for sfUTILS' {@link SimpleLog SimpleLog}
 * class. The function call is extended with a class name (to associate logs
 * with their origin in the log file) and the level is given as a
 * {@link Level Level} enumeration.
 * In addition, it configures the SimpleLog file according to the settings in
 * {@link OspeConfig OspeConfig} and prints all messages with a level below a
 * certain threshold also to the console.
 * <br><br>
 *
 */
public class OspeLog {
	/**
	 * Logging levels.
	 * <br><br>
	 *
	 */
	public enum Level {
		/**
		 * Error messages.
		 */
    ERROR(0),
		/**
		 * Warnings.
		 */
    WARN(1),
		/**
		 * Status messages.
		 */
    STATUS(2),
		/**
		 * Debugging messages.
		 */
    DEBUG(3),
		/**
		 * Verbose messages.
		 */
    VERBOSE(4);
		/**
		 * Log level.
		 */
    private int level;
		/**
		 * Constructor.
		 * @param level Log level.
		 */
    private Level(int level) {
      this.level = level;
    }
		/**
		 * Gets the numeric value of this level.
		 * @return The log level.
		 */
    public int getLevel() {
      return this.level;
    }
  };
  /**
   * Messages with a level below this threshold are also printed to the console.
   */
  private static final int THRESHOLD = Level.DEBUG.getLevel();

  /**
   * Configures the SimpleLog file (based on the settings in OspeConfig).
   */
  public static void setup() {
    SimpleLog.setup(OspeConfig.getLogFile(),
        OspeConfig.getLogLevel());
  }

  /**
   * Prints a message into the log file and, below the threshold, to the console.
   * @param clazz Name of class the message originated from.
   * @param level Log level of the message.
   * @param msg Message text.
   */
  public static void print(String clazz, Level level, String msg) {
    // SimpleLog receives the number from Level, not the enum. Renumbering the levels changes both
    // this console threshold and what SimpleLog is given.
    SimpleLog.print(clazz, level.getLevel(), msg);
    // THRESHOLD is DEBUG (3) and the test is strict, so only ERROR, WARN and STATUS reach the
    // console. DEBUG and VERBOSE go to the log file only.
    if (level.getLevel() < THRESHOLD) {
      System.out.println(msg);
    }
  }

  /**
   * Prints an exceptions stack trace into the log file and the console.
   * @param clazz Name of class the message originated from.
   * @param level Log level of the message.
   * @param e The Exception.
   */
  public static void logStackTrace(String clazz, Level level, Exception e) {
    OspeLog.print(clazz, level, "Exception: " + e);
    // Each frame is logged as its own message at the same level, so a DEBUG or VERBOSE trace never
    // reaches the console. Causes of e are not printed.
    StackTraceElement[] elemArray = e.getStackTrace();
    for (int i=0; i<elemArray.length; i++) {
    	OspeLog.print(clazz, level, elemArray[i].toString());
    }
  }
}

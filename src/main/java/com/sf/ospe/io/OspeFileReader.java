package com.sf.ospe.io;

import com.sf.ospe.util.OspeLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Class OspeFileReader. Easy line-wise reading from files.
 *
 */

public class OspeFileReader {

    private final static String CLASS = "OspeFileReader";

    private BufferedReader bReader;


    /**
        * Constructor of OspeFileReader.
        * Really just constructs a BufferedReader.
        * Exits the application if the file can't be opened.
    */
    public OspeFileReader(String filename) {
        try {
            bReader =  new BufferedReader(new FileReader(filename));
        } catch(IOException ioe) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR, "Can't open input file '" + filename + "' for reading.");
            // Ends the application when the file cannot be opened, so callers never receive a
            // reader without a file.
            System.exit(1);
        }
    }

    /**
      * Constructor of OspeFileReader.
      * Really just constructs a BufferedReader.
      * Exits the application if the file can't be opened.
     */
    public OspeFileReader(File file) {
        try {
            bReader =  new BufferedReader(new FileReader(file));
        } catch(IOException ioe) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR, "Can't open input file '" + file + "' for reading.");
            System.exit(1);
        }
    }

    /** Pass through readLine */
    public String readLine()  throws IOException {
        return bReader.readLine();
    }

    /** Pass through ready */
    public boolean isReady() throws IOException {
        // ready() only reports that the next read will not block. It is not an end-of-file test.
        return bReader.ready();
    }

    /** Pass through close **/
    public void close() {
        try {
            // Errors on close are logged and swallowed, so this can be called from finally blocks.
            if(bReader!=null) { bReader.close(); }
        } catch(Exception e) {
            OspeLog.print(CLASS, OspeLog.Level.ERROR, "Can't close file reader!");
            OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
        }
    }

}

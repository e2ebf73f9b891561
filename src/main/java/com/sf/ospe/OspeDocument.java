package com.sf.ospe;

import com.sf.ospe.util.OspeLog;

import java.io.BufferedWriter;
import java.io.FileWriter;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Class OspeDocument
 * The class represents an XML document structure for representation of the technical data
 * The structure makes use of the OSP-E document structure
 * An Ospe document can be output to an XML file
 */
public class OspeDocument extends Document {
			
	public static final String CLASS = "OspeDocument";

	// Elements of the XML format
	public static final String XML_TITLE = "title";
	public static final String XML_SECTION = "section";
	public static final String XML_VALUE_GROUP = "valueGroup";
	public static final String XML_VALUE_GROUP_3 = "valueGroup3";
	public static final String XML_NAME = "name";
	public static final String XML_VALUE = "value";
	public static final String XML_VALUE_1 = "value1";
	public static final String XML_VALUE_2 = "value2";
	public static final String XML_VALUE_3 = "value3";
	public static final String XML_SUB = "sub";
	public static final String XML_SUP = "sup";
	public static final String XML_BOLD = "bold";
	public static final String XML_ITALIC = "italic";
	public static final String XML_BOLD_LINE = "boldLine";
	public static final String XML_ITALIC_LINE = "italicLine";
	public static final String XML_TABLE = "table";
	public static final String XML_TABLE_ROW = "row";
	public static final String XML_TABLE_CELL = "cell";
	public static final String XML_PAGE_BREAK = "pageBreak";
	
	/**
	 * write the Ospe document to a XML file
	 * @param filename The name of the file to write the xml document to
	 * @return false if the file could not be written
	 */
	public boolean toFile(String filename)
	{
		// Errors are logged and reported by the result. The output uses the default format of
		// XMLOutputter.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			XMLOutputter xmlOut = new XMLOutputter();
			xmlOut.output(this, out);
			// The whole document is logged at STATUS level after every write.
			OspeLog.print(CLASS, OspeLog.Level.STATUS, this.toString());
		}
		catch(Exception e) {
			OspeLog.print(CLASS,  OspeLog.Level.ERROR, "Could not write XML file '" + filename + "'");
			OspeLog.print(CLASS,  OspeLog.Level.ERROR, "Exception: " + e);
			return false;
		}
		return true;
	}
	
	public static void main(String args[]) {
	
	}
}

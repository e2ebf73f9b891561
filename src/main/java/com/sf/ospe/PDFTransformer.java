package com.sf.ospe;

import com.sf.ospe.util.OspeLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.output.DOMOutputter;

import sfutil.ui.SFSimpleErrorDialog;

/**
 * Class PDFTransformer. Converts jdom documents to
 * pdf-files using a stylesheet
 *
 */

public class PDFTransformer {
    
    public static final String CLASS = "PDFTransformer";

    /**
     * One factory is shared by all conversions.
     */
    private static FopFactory fopFactory = FopFactory.newInstance();

    
    /**
        * Converts a jdom document to a pdf-File
        * Stylesheet will be used to format the document into the pdf.
        *
        * @param jdomDocument JDOM document
        * @param stylesheet stylesheet file
        * @param filenamePDF name of pdf-file
    */

    public static void transform2PDF(Document jdomDocument, File stylesheet, String filenamePDF) {
        
        OspeLog.print(CLASS, OspeLog.Level.STATUS, "Start PDF transformation...");
        
        //  Konvertierung JDOM-Document-Objekt into DOM-Document-Objekt
        OspeLog.print(CLASS, OspeLog.Level.STATUS, "Start Conversion jdom-Object to dom-Object"); 
        
        DOMOutputter outputter = new DOMOutputter("CrimsonDOMAdapter");
        org.w3c.dom.Document domDoc = null;
        try {
            // If conversion fails, domDoc stays null and the transform below still runs.
            domDoc = outputter.output(jdomDocument);
        } catch (JDOMException e) {
            OspeLog.print(CLASS, OspeLog.Level.STATUS, "Fehler bei der Konvertierung JDOM->DOM: " + e);
        }
        
        OspeLog.print(CLASS, OspeLog.Level.STATUS, "Generation DOM-Dokument-Objekt ready"); 
        
        // Konstruktion von FOP mit Desired Stylesheet
        try {
            //create instance of User Agent
            FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
            
            //create outputfile from filename (pdf file)
            FileOutputStream fileOutStream = new FileOutputStream(new File(filenamePDF));
            // The FileOutputStream has already created or truncated the PDF file at this point,
            // even if the transform later fails.
            OutputStream out = new BufferedOutputStream(fileOutStream);
           
            try { 
                //create fop instance
                Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);
                
                //specify the desired output format
                TransformerFactory factory = TransformerFactory.newInstance();
                Transformer transformer = factory.newTransformer(new StreamSource(stylesheet));
                // The stylesheet receives versionParam = "2.0".
                transformer.setParameter("versionParam", "2.0");
    
                //set input source for XSLT
                Source src = new DOMSource(domDoc);
    
                //set output source
                Result res = new SAXResult(fop.getDefaultHandler());
        
                //transform input source to output source
                transformer.transform(src, res);
                
            } finally {
                // Closes the file even when the transform throws.
                out.close();
            }
        } catch (Exception e) {
            // Every failure, including an output file that cannot be opened, ends here with a
            // dialog and a log entry. Nothing is rethrown, so callers get no failure signal.
            SFSimpleErrorDialog.showMyDialog(
                    null, 
                    1, 
                    "Could not create PDF file for printing.\nAnother PDF File probably already exists.", 
                    "EL-Sizing"
                    );
            
            OspeLog.print(CLASS, OspeLog.Level.WARN, "Could not create PDF file for printing");
        }
        
    }
}

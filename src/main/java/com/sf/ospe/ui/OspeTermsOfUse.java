package com.sf.ospe.ui;

import com.sf.ospe.OspeConfig;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Terms of use dialog.
 */
public class OspeTermsOfUse extends JDialog 
    implements WindowListener, ActionListener
{
    private static final String CLASS = "OspeTermsOfUse";

	private static final String FILE_NAME = ".el-sizing";	// hidden file

	JButton buttonAccept;
	JButton buttonReject;

	// *********************  ___constructor___  *********************

	/**
	 * Only private constructor for display purposes.
	 */
	private OspeTermsOfUse()
	{
		JEditorPane editorPane;
		Dimension screenSize;
		
		// *** Set up the JDialog
		getContentPane().setLayout( new BorderLayout() );
		setSize( 500, 500 );
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog on the screen, e.g. a 1920x1080 screen gives location (710, 290) for
		// 500x500.
		setLocation(screenSize.width/2 - getWidth()/2, screenSize.height/2 - getHeight()/2);

		setTitle ( "EL-sizing: " + OspeI18n.get("terms") );
		
		// *** Construct the JEditorPane and the attached JScrollBar:
		try {
			editorPane = new JEditorPane( OspeI18n.getTermsOfUse() );
		} catch (Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.ERROR, e + "Can't find Terms of Use file." );
			// If the terms cannot be loaded, the dialog is never shown and nothing is written, so
			// the caller continues at once.
			return;
		}
		editorPane.setEditable(false);

		// *** Show the components
		getContentPane().add( new JScrollPane(editorPane), BorderLayout.CENTER );
		JPanel bottomPanel = new JPanel(new FlowLayout( FlowLayout.RIGHT )); 
        bottomPanel.setAlignmentX(JPanel.RIGHT_ALIGNMENT);
        
        buttonAccept = new JButton( OspeI18n.get("terms_accept") );
        buttonAccept.addActionListener(this);
        buttonAccept.setPreferredSize(OspeDimensions.BUTTON_SIZE);
        buttonReject = new JButton( OspeI18n.get("terms_reject") );
        buttonReject.addActionListener(this);
        buttonReject.setPreferredSize(OspeDimensions.BUTTON_SIZE);
            
        bottomPanel.add(buttonReject);
        bottomPanel.add(buttonAccept);
        getContentPane().add( bottomPanel, BorderLayout.SOUTH );

		addWindowListener( this );
		// Modality must be set before setVisible, so that setVisible blocks until the dialog is
		// disposed.
		setModal( true );
		setVisible( true );
        toFront();
		
	}
	
	// **** Handle window manager event

	/**
	 * Do nothing.
	 */
	public void windowActivated(WindowEvent e)
	{
	} // windowActivated

	/**
	 * Exit program.
	 */
	public void windowClosed(WindowEvent e)
	{
	    // This is reached when the dialog is disposed while this listener is still registered.
	    OspeLog.print(CLASS, OspeLog.Level.STATUS, "Exiting (1)");
		System.exit(0);
	} // windowClosed

	/**
	 * Tell window to close when close button is hit.
	 */
	public void windowClosing(WindowEvent e)
	{
	    // Closing the window by its close button counts as rejecting the terms.
	    OspeLog.print(CLASS, OspeLog.Level.STATUS, "Exiting (2)");
	    System.exit(0);
	} // windowClosing

	/**
	 * Do nothing.
	 */
	public void windowDeactivated(WindowEvent e)
	{
	} // windowDeactivated

	/**
	 * Do nothing.
	 */
	public void windowDeiconified(WindowEvent e)
	{
	} // windowDeiconified

	/**
	 * Do nothing.
	 */
	public void windowIconified(WindowEvent e)
	{
	} // windowIconified

	/**
	 * Do nothing.
	 */
	public void windowOpened(WindowEvent e)
	{
	} // windowOpened
	
	// **** Handle button action
    /**
	 * Accept stores the acceptance and closes the dialog; reject exits the program.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == buttonAccept) {
        	writeFile();
        } else {
        	System.exit(0);
        }
		// Removing the listener before dispose keeps windowClosed from exiting the program after
		// acceptance.
		removeWindowListener( this );
		dispose();
	} // actionPerformed
	
	// **** writeFile
	/**
	* Writes the file marking the terms of use as accepted.
	*/
	private static void writeFile() 
	{
		// *** Allowing user to accept terms
		try {
			String fn = System.getProperty("user.home")
						+ System.getProperty("file.separator")
						+ FILE_NAME;
	        // The file is overwritten each time. A failure is only logged, so the program
	        // continues, but the terms will be asked again at next start.
	        BufferedWriter bw = new BufferedWriter( new FileWriter(fn) );
	        bw.write( "terms_of_use_accepted=true" );
			bw.newLine();
			
			bw.close();
    	} catch (Exception e) {
    		OspeLog.print(CLASS, OspeLog.Level.ERROR, "Failed to write 'terms of use' file." );
			OspeLog.logStackTrace(CLASS, OspeLog.Level.ERROR, e);
	    }
		
	} // writeFile
	
	// **** checkFile
	/**
	* Returns true if terms of use accepted, false otherwise.
	*/
	private static boolean checkFile()
	{
		try {
			String fn = OspeConfig.USER_HOME
						+ OspeConfig.FILE_SEP
						+ FILE_NAME;
			BufferedReader br = new BufferedReader( new FileReader(fn) );

			// Only the first line is examined. It is compared trimmed and ignoring case, and an
			// empty file gives null.
			String s = br.readLine();
			br.close();
			
			if (s == null) {
				return false;
			}
			if (! s.trim().equalsIgnoreCase( "terms_of_use_accepted=true" ) ) {
				return false;
			}
			OspeLog.print(CLASS, OspeLog.Level.STATUS, "Terms of use have already been accepted by this user." );
			return true;
			
    	} catch (Exception e) {
			// A missing or unreadable file counts as not accepted.
			return false;
	    }
	}
	
	// **** check
	/**
	 * Shows the dialog unless the terms of use are already accepted.
	 */
	public static boolean check()
	{
		// Returns only after the modal dialog has been accepted and disposed, since rejecting or
		// closing exits the program.
		if (! checkFile()) {
			new OspeTermsOfUse();
		}
		return false;
	}
	
	// **** display
	/**
	 * Always display.
	 */
	public static void display()
	{
		new OspeTermsOfUse();
	}
	
	// **** Test

	public static void main(String[] args)
	{
		System.out.println("File path: " 
			+ System.getProperty("user.home")
			+ System.getProperty("file.separator")
			+ FILE_NAME);
		
		// *** temporary initializations:
		OspeConfig.init();
		OspeLog.setup();
		
		OspeI18n.setup();
				
		OspeTermsOfUse.check();
	}

} // class OspeTermsOfUse

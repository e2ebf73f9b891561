/*
 * Edits the customer and project details of the current project in a grid of right-aligned labels
 * and single-line fields, plus a scrollable description area. updateFromProject copies the
 * project's values into the fields. focusLost copies one edited field back into the project,
 * matched by identity with the event source, and then calls enableUpdateButton on the main frame.
 * updateLabels reapplies translations after a language change and leaves field contents as they
 * are. Both the loading and the saving path need the panel's parent to be an OspeMainFrame.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeProjectData;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Project data panel: data customer, project, description.
 *
 */
public class OspeProjectDataPanel 
    extends OspePanel
    implements FocusListener
{
    private static final long serialVersionUID = 1L;

    private static final String CLASS = "OspeProjectDataPanel";

    /**
     * Translation keys passed to OspeI18n; the constructor and updateLabels both read them, so a
     * new label needs its key here and a matching setText in updateLabels.
     */
    protected static final String LABEL_CUSTOMER = "customer",
                        LABEL_ADDRESS_FORMAT = "address_format",  // *** see OspeI18n
                        LABEL_CONTACT = "contact",
                        LABEL_EMAIL = "email",
                        LABEL_TELEPHONE = "telephone",
                        LABEL_PROJECT_NAME = "project_name",
                        LABEL_DATE = "date",
                        LABEL_DESCRIPTION = "description";

    protected JLabel labelCustomer = null;
    protected JLabel labelAddressFormat = null;
    protected JLabel labelContact = null;
    protected JLabel labelEmail = null;
    protected JLabel labelTelephone = null;
    protected JLabel labelProjectName = null;
    protected JLabel labelDate = null;
    protected JLabel labelDescription = null;

    /**
     * Single-line fields; each receives this panel and 1000 when it is built.
     */
    protected OspeStringInputField inputCustomer = null;
    protected OspeStringInputField inputContact = null;
    protected OspeStringInputField inputEmail = null;
    protected OspeStringInputField inputTelephone = null;
    protected OspeStringInputField inputProjectName = null;
    protected OspeStringInputField inputDate = null;
    /**
     * The only multi-line field; it sits in a scroll pane and has this panel registered directly
     * as its focus listener.
     */
    protected JTextArea textAreaDescription = null;


    // **** Constructor: set up and add the panels:
    /**
     * Project data panel constructor.
     */
    public OspeProjectDataPanel(JFrame parent)
    {
        super(parent);

        setLayout(new GridBagLayout());

        // **** Set up and add: Customer name:
        labelCustomer = new JLabel(OspeI18n.get(LABEL_CUSTOMER));
        labelCustomer.setHorizontalAlignment(SwingConstants.RIGHT);
        // OspeStringInputField stores 1000 as its maxLength.
        inputCustomer = new OspeStringInputField(this, 1000);

        // **** Set up and add: Contact person:
        labelAddressFormat = new JLabel(OspeI18n.get(LABEL_ADDRESS_FORMAT));
        
        labelContact = new JLabel(OspeI18n.get(LABEL_CONTACT));
        labelContact.setHorizontalAlignment(SwingConstants.RIGHT);
        inputContact = new OspeStringInputField(this, 1000);

        // **** Set up and add: email address:
        labelEmail = new JLabel(OspeI18n.get(LABEL_EMAIL));
        labelEmail.setHorizontalAlignment(SwingConstants.RIGHT);
        inputEmail = new OspeStringInputField(this, 1000);

        // **** Set up and add: telephone number:
        labelTelephone = new JLabel(OspeI18n.get(LABEL_TELEPHONE));
        labelTelephone.setHorizontalAlignment(SwingConstants.RIGHT);
        inputTelephone = new OspeStringInputField(this, 1000);

        // **** Set up and add: Project name:
        labelProjectName = new JLabel(OspeI18n.get(LABEL_PROJECT_NAME));
        labelProjectName.setHorizontalAlignment(SwingConstants.RIGHT);
        inputProjectName = new OspeStringInputField(this, 1000);

        // **** Set up and add: date:
        labelDate = new JLabel(OspeI18n.get(LABEL_DATE));
        labelDate.setHorizontalAlignment(SwingConstants.RIGHT);
        inputDate = new OspeStringInputField(this, 1000);

        // **** Set up and add: Description:
        labelDescription = new JLabel(OspeI18n.get(LABEL_DESCRIPTION));
        labelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
        textAreaDescription = new JTextArea("");
        // This registration lets focusLost save edits to the description; no other code in this
        // class writes the description back.
        textAreaDescription.addFocusListener(this);
        JScrollPane textAreaScrollPane = new JScrollPane(textAreaDescription);
        // The preferred size of 500 by 100 is set on the scroll pane, not on the text area, so
        // longer text scrolls inside it.
        textAreaScrollPane.setPreferredSize(new Dimension(500, 100));

        // Left group: labels in column 0, aligned right, and fields in column 1, stretched across;
        // the customer field spans four columns.
        addGridBagComponentRight(labelCustomer, 0, 0, 1, 1, 0, 0);
        addGridBagComponentFill(inputCustomer, 1, 0, 4, 1, 1.0, 0);
        
        // The address format hint has no input of its own and sits under the customer field across
        // the same four columns.
        addGridBagComponentLeft(labelAddressFormat, 1, 1, 4, 1, 1.0, 0);
        // An empty label with a small vertical weight that opens a gap between the customer block
        // and the contact rows.
        addGridBagComponentFill(new JLabel(""), 2,2,1,1, 0, 0.05); // spacer
        
        addGridBagComponentRight(labelContact, 0, 3, 1, 1, 0, 0);
        addGridBagComponentFill(inputContact, 1, 3, 1, 1, 1.0, 0);
        
        addGridBagComponentRight(labelEmail, 0, 4, 1, 1, 0, 0);
        addGridBagComponentFill(inputEmail, 1, 4, 1, 1, 1.0, 0);
        
        addGridBagComponentRight(labelTelephone, 0, 5, 1, 1, 0, 0);
        addGridBagComponentFill(inputTelephone, 1, 5, 1, 1, 1.0, 0);
        // An empty spacer in column 2 takes some horizontal slack, separating the contact fields
        // from project name and date on the right.
        addGridBagComponentFill(new JLabel(""), 2,3,1,1, 0.3, 0); // spacer
        
        // Project name and date share rows 3 and 4 with contact and email, placed in columns 3 and
        // 4.
        addGridBagComponentRight(labelProjectName, 3, 3, 1, 1, 0, 0);
        addGridBagComponentFill(inputProjectName, 4, 3, 1, 1, 1.0, 0);
        
        addGridBagComponentRight(labelDate, 3, 4, 1, 1, 0, 0);
        addGridBagComponentFill(inputDate, 4, 4, 1, 1, 1.0, 0);

        addGridBagComponentRight(labelDescription, 0, 6, 1, 1, 0, 0);
        // The description has the only full vertical weight, so it takes nearly all extra height.
        addGridBagComponentFill(textAreaScrollPane, 1, 6, 4, 1, 1.0, 1.0);

        // Must run after every field exists, since it sets text on all of them.
        updateFromProject();
        
    } // constructor


    // **** updateLabels
    /**
	* Update all labels to fit the current language.
	*/
    public void updateLabels()  // virtual
    {
        // *** Set up: Customer name:
        labelCustomer.setText(OspeI18n.get(LABEL_CUSTOMER));
        labelAddressFormat.setText(OspeI18n.get(LABEL_ADDRESS_FORMAT));
        labelContact.setText(OspeI18n.get(LABEL_CONTACT));
        labelEmail.setText(OspeI18n.get(LABEL_EMAIL));
        labelTelephone.setText(OspeI18n.get(LABEL_TELEPHONE));
        labelProjectName.setText(OspeI18n.get(LABEL_PROJECT_NAME));
        labelDate.setText(OspeI18n.get(LABEL_DATE));
        labelDescription.setText(OspeI18n.get(LABEL_DESCRIPTION));
    }
    
    // **** updateFromProject:
    /**
     * Load from current project state.
     */
    public void updateFromProject()
    {
        OspeProjectData proj = ((OspeMainFrame)parent).getProject();

        inputCustomer.setText(proj.getCustomer());
        inputContact.setText(proj.getContactPerson());
        inputEmail.setText(proj.getEMail());
        inputTelephone.setText(proj.getPhone());
        // The field shows the project name without its path; focusLost passes the edited text to
        // setProjectName as typed.
        inputProjectName.setText(proj.getProjectNameNoPath());
        inputDate.setText(proj.getDate());
        textAreaDescription.setText(proj.getDescription());
    }

    // **** Focus gained:
    /**
     * Focus gained.
     */
    public void focusGained(FocusEvent evt)
    {
    }


    // **** Focus lost:
    /**
     * Focus lost.
     */
    public void focusLost(FocusEvent evt)
    {
        // The project is fetched before the source is checked because every branch writes to it.
        OspeProjectData proj = ((OspeMainFrame)parent).getProject();

        OspeLog.print(CLASS, OspeLog.Level.DEBUG,
                        "focusLost '"
                        + evt + "'" );

        Object o = evt.getSource();

        // Only the field that lost focus is saved; an unmatched source writes nothing, but
        // enableUpdateButton is still called afterwards for any source.
        if (o == inputCustomer) {
            proj.setCustomer( inputCustomer.getText() );
        } 
        else if (o == inputContact) {
            proj.setContactPerson( inputContact.getText() );
        } 
        else if (o == inputEmail) {
            proj.setEMail( inputEmail.getText() );
        }
        else if (o == inputTelephone) {
            proj.setPhone( inputTelephone.getText() );
        } 
        else if (o == inputProjectName) {
            proj.setProjectName( inputProjectName.getText() );
        } 
        else if (o == inputDate) {
            proj.setDate( inputDate.getText() );
        } 
        else if (o == textAreaDescription) {
            proj.setDescription( textAreaDescription.getText() );
        } 
        ((OspeMainFrame)parent).enableUpdateButton();
    } 


    // **** Test
	
    public static void main(String[] args)
    {
    }

} // class OspeProjectDataPanel

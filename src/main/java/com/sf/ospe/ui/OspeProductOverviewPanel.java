/*
 * Shows the chosen drive, guide, motor and gear as text lines, plus an input for the ordered
 * stroke with a line explaining how it is made up, and two buttons that ask the main frame to
 * print. updateData reads the current selections and the external-guide flag from the main frame's
 * project, fetches zubehoer, and sets the stroke field's minimum and value. updateLabels then
 * turns those fields into label text. Both run in that order at construction and again whenever
 * the panel is shown, because updateLabels reads only what updateData last stored. Leaving the
 * stroke field checks its value, refreshes the labels and writes the value back to the project.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeDriveAndGuide;
import com.sf.ospe.OspeMainSelectionInput;
import com.sf.ospe.OspeMotorAndGear;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.OspeZubehoer;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Production overview panel, containing selected Drive and Guide, the
 * selected Motor and Gear, and other comments.
 */

public class OspeProductOverviewPanel
    extends OspePanel
    implements ActionListener, ComponentListener, FocusListener
{
    private static final String CLASS = "OspeProductOverviewPanel";
    
    /**
     * One layout instance shared by every panel of this class: items are left-aligned, with no
     * horizontal gap and a one-pixel vertical gap.
     */
    private static final FlowLayout BESTELL_LAYOUT = new FlowLayout( FlowLayout.LEADING, 0, 1 );
    
    /**
     * Keys looked up through OspeI18n; each line shows its translation followed by ': ' and a
     * description.
     */
    protected static final String LABEL_SEL_DRIVE = "drive",
                        LABEL_SEL_MOTOR = "motor",
                        LABEL_SEL_GUIDE = "guide",
                        LABEL_SEL_GEAR = "gear";
    
    /**
     * Translation keys for the button captions; updateLabels reads them again so a language change
     * renames the buttons.
     */
    protected static final String BUTTON_BESTELLCODE = "order_code",
                        BUTTON_AUSLEGUNG = "menu_print",
                        BUTTON_STUECKLISTE = "bill_of_materials";
    
    protected JLabel selectedDriveLabel = null,
                   selectedMotorLabel = null,
                   selectedGuideLabel = null,
                   selectedGearLabel = null;
    
    /**
     * labelBestellhub and labelErklaerung turn red together when the ordered stroke exceeds the
     * drive's maximum stroke.
     */
    protected JLabel labelBestellhub;
    /**
     * Ordered stroke in mm; updateData and focusLost both copy its value into the project.
     */
    protected OspeDoubleInputField inputBestellhub;
    protected JLabel labelErklaerung;
    
    protected JButton bestellcodeButton = null,
                      stuecklisteButton = null,
                      auslegungButton = null;
    
    protected OspeDriveAndGuide dag = null;              // set from updateData()
    /**
     * Like dag, kept from the last updateData call in which the project had a selection; while it
     * is null, updateLabels shows '-' for motor and gear.
     */
    protected OspeMotorAndGear mag = null;
    /**
     * True when the first load input uses an external guide; the guide line then says external
     * instead of describing dag's guide.
     */
    protected boolean bExtGuide = false;
    protected OspeZubehoer zubehoer = null;
    
    
    public OspeProductOverviewPanel(JFrame parentFrame)
    {
        super(parentFrame);
        
        setLayout( new GridBagLayout() );
        
        addComponentListener(this);
        setBorder( new EmptyBorder( 15, 15, 5, 5 ) );
        
        // **** Set up the 'bestellcode' panel:
        JPanel bestellcodePanel = new JPanel();
        bestellcodePanel.setLayout( BESTELL_LAYOUT );
        
        labelBestellhub = new JLabel( OspeI18n.get("ordered_stroke") + " [mm]: " );
        // Accepts 0 to 10000 mm at first; updateData changes the minimum once the selections are
        // known.
        inputBestellhub = new OspeDoubleInputField( this, 0, 10000 );
        labelErklaerung = new JLabel( OspeI18n.get("ordered_stroke_explanation") );
        
        bestellcodePanel.add( labelBestellhub );
        bestellcodePanel.add( inputBestellhub );
        bestellcodePanel.add( new JLabel(" ") );  // spacing
        bestellcodePanel.add( labelErklaerung );
        
        
        JPanel buttonPanel = new JPanel();
        auslegungButton = new JButton( OspeI18n.get(BUTTON_AUSLEGUNG) );
        auslegungButton.setPreferredSize(OspePanel.BUTTON_SIZE);
        auslegungButton.addActionListener(this);
        stuecklisteButton = new JButton( OspeI18n.get(BUTTON_STUECKLISTE) );
        stuecklisteButton.setPreferredSize(OspePanel.BUTTON_SIZE);
        stuecklisteButton.addActionListener(this);
        
        buttonPanel.add( auslegungButton );
        buttonPanel.add( stuecklisteButton );
        
        selectedDriveLabel = new JLabel();
        selectedGuideLabel = new JLabel();
        selectedMotorLabel = new JLabel();
        selectedGearLabel = new JLabel();
        
        // Rows 0 to 5 in one column, with the ordered-stroke row directly under the drive it
        // belongs to.
        addGridBagComponentLeft( selectedDriveLabel, 0, 0, 1, 1, 1, 1 );
        addGridBagComponentLeft( bestellcodePanel, 0, 1, 1, 1, 1, 1 );
        addGridBagComponentLeft( selectedGuideLabel, 0, 2, 1, 1, 1, 1 );
        addGridBagComponentLeft( selectedMotorLabel, 0, 3, 1, 1, 1, 1 );
        addGridBagComponentLeft( selectedGearLabel, 0, 4, 1, 1, 1, 1 );
        addGridBagComponentLeft( buttonPanel, 0, 5, 1, 1, 1, 1 );
        
        // updateData must run before updateLabels, which reads dag, mag, bExtGuide and the stroke
        // value that updateData sets; all labels already exist here because updateLabels writes to
        // them.
        updateData();
        updateLabels();
    }
    
    
    // **** Handle button-pressed actions:
    /**
     * Handle button-pressed actions.
     */
    public void actionPerformed( ActionEvent evt )    // virtual
    {
        // Compares the source by identity against the stored buttons, so any other source does
        // nothing; both branches need parent to be an OspeMainFrame.
        Object o = evt.getSource();
        
        if (o == stuecklisteButton) {
            ((OspeMainFrame)parent).printStueckliste();
        } else if (o == auslegungButton) {
            ((OspeMainFrame)parent).printTechData();
        } 
    } 
    
    
    /**
     * Sets the necessary data we need.
     * May be necessary to call this when the parent changes focus to me.
     */
    protected void updateData()
    {
        // The cast throws a ClassCastException if the panel's parent is not an OspeMainFrame.
        OspeProjectData project = ((OspeMainFrame)parent).getProject();
        
        // A null selection leaves the earlier dag in place rather than clearing it, so the
        // overview keeps showing the last chosen drive.
        if (project.getDriveAndGuideList().getSelected() != null) {
            dag = project.getDriveAndGuideList().getSelected();
        }
        
        if (project.getMotorAndGearList().getSelected() != null) {
            mag = project.getMotorAndGearList().getSelected();
        }
        
        // Only the first entry of the load input array decides the guide line.
        bExtGuide = project.getLoadInputArray()[0].isUseExternalGuide();
        
        OspeLog.print( CLASS, OspeLog.Level.STATUS, "Updating product overview data" );
        
        zubehoer = ((OspeMainFrame)parent).getZubehoer();
        
        if (dag != null) {
            // The minimum ordered stroke is the stroke length plus the drive's additional length,
            // e.g. 500 mm + 30 mm gives 530 mm.
            double min = project.getMainSelection().getStrokeLength() + dag.getDrive().getDAddLength();
            inputBestellhub.setMinValue(min);
        } else {
            inputBestellhub.setMinValue(0);
        }
            
        // The recommended length replaces both the field value and the project's stored value each
        // time this runs, so a value typed earlier is overwritten when the panel is shown again.
        if (dag != null && dag.getDrive() != null) {
            double d = dag.getRecommendedLength( project.getMainSelection().getStrokeLength(), 
                                                 project.getMotionInputs() );
            // For drive names starting with ETH the value is raised to at least 50: a
            // recommendation of 40 becomes 50, and the field minimum is set to 50, replacing the
            // minimum set above.
            if (dag.getDrive().getName().matches("ETH.*")) {
                if (d < 50) {
                    inputBestellhub.setMinValue(50);
                    d = 50;
                }
            }
            
            inputBestellhub.setDoubleValue(d);  
            project.setBestellhub(d);
        }
    } 
    
    /**
     * Updates all the labels after a change in value or language.
     */
    public void updateLabels()  // virtual
    {
        OspeProjectData project = ((OspeMainFrame)parent).getProject();
        
        OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** updateLabels()" );
        // The drive, explanation and guide lines are only rewritten when dag is set; otherwise
        // they keep their previous text.
        if (dag != null) {
            OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** DESCRIPTION" );
            // Format: LABEL_DRIVE: ETA-63-SB
            String txt = OspeI18n.get(LABEL_SEL_DRIVE) + 
                            ": " + OspeDescriptions.getDriveDescription(dag.getDrive());
            selectedDriveLabel.setText( txt );
            OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** set label text: " + txt );
            
            // Builds the explanation of the ordered stroke, e.g. stroke 300 and safety 20 give '=
            // stroke length (300.0 mm)  + 2 * safety (20.0 mm) ' with English texts; %,.1f adds
            // locale digit grouping, so 1234.5 shows as 1,234.5 in an English locale.
            txt = "= " + OspeI18n.get("stroke_length") + 
                " (" + String.format("%,.1f",project.getMainSelection().getStrokeLength()) + " mm) " +
                " + 2 * " + OspeI18n.get("safety") +
                " (" + String.format("%,.1f",dag.getSafetyLength( project.getMotionInputs())) + " mm) ";
            // The additional length is appended only when it is above 0.001 mm, so a zero adds no
            // term; unlike the other numbers it is printed without formatting.
            if (dag.getDrive().getDAddLength() > 0.001) {
                txt += " + " + OspeI18n.get("additional_length") + " (" + dag.getDrive().getDAddLength() + " mm)";
            }
            
            // *** Check if ordered stroke exceeds available stroke
            if (inputBestellhub.getDoubleValue() > dag.getDrive().getMotionData().getSmax()) {
                // Compares the current field value, not the recommendation, with Smax from the
                // drive's motion data; both labels return to black once the value fits again.
                labelBestellhub.setForeground(Color.RED);
                labelErklaerung.setForeground(Color.RED);
                txt += "    " + OspeI18n.get("max_stroke_exceeded") + "!";
            } else {
                labelBestellhub.setForeground(Color.BLACK);
                labelErklaerung.setForeground(Color.BLACK);
            }
            
            labelErklaerung.setText(txt);
                        
            if (bExtGuide) {
                txt = OspeI18n.get(LABEL_SEL_GUIDE) + 
                    ": " + OspeI18n.get("external");
            } else {
                txt = OspeI18n.get(LABEL_SEL_GUIDE) + 
                    ": " + OspeDescriptions.getGuideDescription(dag.getGuide());
            }
            selectedGuideLabel.setText( txt );
        }
        
        // A motor whose name has fewer than two characters is shown as '-', the same as a missing
        // motor.
        if (mag != null && mag.getMotor().getName().length() > 1)  {
            OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** [with motor]" );
            String txt = OspeI18n.get(LABEL_SEL_MOTOR) + 
                         ": " + OspeDescriptions.getMotorDescription(mag.getMotor());
            // In vertical position an A is added after the first matching code, checked in the
            // order SMH, MH, SMB: 'SMH' becomes 'SMHA' and 'MH' becomes 'MHA'; only the first
            // occurrence in the text is changed.
            if (project.getMainSelection().getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
                if (txt.matches(".*SMH.*")) {
                    txt = txt.replaceFirst( "SMH", "SMHA" );
                } else if (txt.matches(".*MH.*")) {
                    txt = txt.replaceFirst( "MH", "MHA" );
                } else if (txt.matches(".*SMB.*")) {
                    txt = txt.replaceFirst( "SMB", "SMBA" );
                }
            }
            selectedMotorLabel.setText( txt );
        } else {
            OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** [no motor]" );
            String txt = OspeI18n.get(LABEL_SEL_MOTOR) + 
                       ": -";
            selectedMotorLabel.setText( txt );
        }
        
        // The gear is checked separately from the motor, and a null gear shows '-'.
        if (mag != null && mag.getGear() != null)  {
            OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** [with gear]" );
            String txt = OspeI18n.get(LABEL_SEL_GEAR) + 
                         ": " + OspeDescriptions.getGearDescription(mag.getGear());
            selectedGearLabel.setText( txt );
        } else {
            OspeLog.print( CLASS, OspeLog.Level.VERBOSE, "*** [no gear]" );
            String txt = OspeI18n.get(LABEL_SEL_GEAR) + 
                        ": -";
            selectedGearLabel.setText( txt );
        }
        
        // localize static components
        labelBestellhub.setText( OspeI18n.get("ordered_stroke") + " [mm]: " );
        // Static texts are set again here so a language change reaches them without rebuilding the
        // panel.
        stuecklisteButton.setText( OspeI18n.get(BUTTON_STUECKLISTE) );
        auslegungButton.setText( OspeI18n.get(BUTTON_AUSLEGUNG) );
        
        // Captions longer than 20 characters get the wider XL size; the check runs on every call
        // because the caption depends on the language.
        if ( auslegungButton.getText().length() > 20 ) {
            auslegungButton.setPreferredSize(OspeDimensions.BUTTON_SIZE_XL);
        } else {
            auslegungButton.setPreferredSize(OspeDimensions.BUTTON_SIZE);
        }
        
    } // updateLabels()
    
    
    // **** Focus-gained action: not used
    /**
     * Focus gained action.
     */
    public void focusGained(FocusEvent evt)
    {
        // *** focus gained: not used ***
    } 
    
    
    // **** Focus lost action:
    /**
     * Focus lost action.
     */
    public void focusLost(FocusEvent evt)
    {
        OspeLog.print( CLASS, OspeLog.Level.VERBOSE, 
                        "OspeProductOverviewPanel#focusLost '" 
                        + evt + "'" );
        
        Object o = evt.getSource();
        
        // Only a double input field is handled here. The field is checked first, then the labels
        // follow its value and it is stored as the project's ordered stroke.
        if (o instanceof OspeDoubleInputField) {
            ((OspeDoubleInputField)o).checkValue();
            updateLabels();
            ((OspeMainFrame)parent).getProject().setBestellhub( ((OspeDoubleInputField)o).getDoubleValue() );
        } 
    }
    
    
    // **** Component hidden action:
    /**
     * Component hidden action.
     */
    public void componentHidden(ComponentEvent evt)
    {
        // *** hidden: not used ***
    }
    
    
    // **** Component moved action:
    /**
     * Component moved action.
     */
    public void componentMoved(ComponentEvent evt)
    {
        // *** moved: not used ***
    } 
    
    
    // **** Component resized action:
    /**
     * Component resized action.
     */
    public void componentResized(ComponentEvent evt)
    {
        // *** resized: not used ***
    } 
    
    
    // **** Component shown action:
    /**
     * Component shown action.
     */
    public void componentShown(ComponentEvent evt)
    {
        OspeLog.print( CLASS, OspeLog.Level.VERBOSE, 
                        "OspeProductOverviewPanel#Component shown" );
        // Refreshes from the project whenever the panel becomes visible, in the same order as the
        // constructor.
        updateData();
        updateLabels();
    } 
    
    
    // **** Test
    
    /**
     *  Main: does nothing.
     */
    public static void main( String args[] )
    {
    }
    
} // class OspeProductOverviewPanel

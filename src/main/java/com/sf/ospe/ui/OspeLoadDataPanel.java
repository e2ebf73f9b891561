package com.sf.ospe.ui;

import com.sf.ospe.OspeLoadInput;
import com.sf.ospe.OspeMainSelectionInput;
import com.sf.ospe.OspeSelectionMode;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Class for the pane which contains all the needed load data. Each of the
 * three load cases consists of a mass point and a force vector, optionally
 * replaced by the values of an external guide.
 *
 */
public class OspeLoadDataPanel extends OspePanel implements ActionListener, FocusListener, OspeSelectionMode {
        
    private static final long serialVersionUID = 1L;
    
    protected static final String CLASS = "OspeLoadDataPanel";
    
    /************************************************************
     * LABELS
     ************************************************************/
    
    protected static final String LABEL_LOAD_CASE = "load_case";
    /**
     * These keys are looked up through OspeI18n. The HTML and unit strings below are shown exactly
     * as written.
     */
    protected static final String PANEL_MASS = "mass";
    protected static final String PANEL_FORCE = "force";
    protected static final String PANEL_EXT_GUIDE = "external_guide";
    protected static final String LABEL_CENTROID = "centroid";
    protected static final String LABEL_LOAD_POINT = "load_point";
    protected static final String LABEL_USE_EXT_GUIDE = "use_external_guide";
    private static final String LABEL_EXT_LZ = "<html>l<sub>z,ext</sub>[mm]: </html>";
    protected static final String LABEL_EXT_F_X = "<html>F<sub>x,ext</sub>[N]:</html>";
    protected static final String LABEL_EXT_F_FR = "<html>F<sub>fr,ext</sub>[N]:</html>";
    protected static final String LABEL_EXT_M = "<html>m<sub>ext</sub>[kg]:</html>";
    protected static final String LABEL_EXT_F_X_DESCR = "ext_axial_force";
    protected static final String LABEL_EXT_F_FR_DESCR = "ext_friction_force";
    protected static final String LABEL_EXT_M_DESCR = "ext_mass";

    protected static final String LABEL_M_KG = "m [kg]:";
    protected static final String LABEL_LX_MM = "<html>l<sub>x</sub>[mm]: </html>";
    protected static final String LABEL_LY_MM = "<html>l<sub>y</sub>[mm]: </html>";
    protected static final String LABEL_LZ_MM = "<html>l<sub>z</sub>[mm]: </html>";

    protected static final String LABEL_FX_N = "<html>F<sub>x</sub>[N]: </html>";
    protected static final String LABEL_FY_N = "<html>F<sub>y</sub>[N]: </html>";
    protected static final String LABEL_FZ_N = "<html>F<sub>z</sub>[N]: </html>";

    /**
     * Appended after each translated label that stands before an input or a group of radio
     * buttons.
     */
    private static final String SEPARATOR_COLON = ": ";
    
    /**************************************************
     * ATTRIBUTES
     **************************************************/
    
    protected JRadioButton rbLoad1 = null;
    protected JRadioButton rbLoad2 = null;
    protected JRadioButton rbLoad3 = null;
    /**
     * Index of the active load case in the project's load array: 0, 1 or 2, matching rbLoad1 to
     * rbLoad3. All load data is read and written through this index.
     */
    int iActiveConfiguration = 0;
    
    // Panels of this gui.
    protected JPanel panelConfiguration = null;
    
    // Panel that is always displayed.
    protected OspePanel panelMass = null;
    protected OspePanel panelForce = null;
    
    // Panel for the values of an external guide for the payload.
    protected OspePanel panelExtGuide = null;
    
    // Images of the layout that can be changed according to the
    // drive class and the selected component/mount type.
    protected OspeImagePanel massImagePanel = null;
    protected OspeImagePanel forceImagePanel = null;

    // Labels and input fields within panelConfiguration
    protected JLabel lLoadCase = null;
    
    // Labels and input fields within panelMass
    protected JLabel lM = null;
    protected JLabel lLXM = null;
    protected JLabel lLYM = null;
    protected JLabel lLZM = null;
    protected OspeDoubleInputField inputMass = null;
    protected JLabel lCentroid = null;
    protected OspeDoubleInputField inputMassLX = null;
    protected OspeDoubleInputField inputMassLY = null;
    protected OspeDoubleInputField inputMassLZ = null;

    // Labels and input fields within panelForce
    protected JLabel lFX = null;
    protected JLabel lFY = null;
    protected JLabel lFZ = null;
    protected JLabel lLXF = null;
    protected JLabel lLYF = null;
    protected JLabel lLZF = null;
    protected OspeDoubleInputField inputForceX = null;
    protected OspeDoubleInputField inputForceY = null;
    protected OspeDoubleInputField inputForceZ = null;
    protected JLabel lLoadPoint = null;
    protected OspeDoubleInputField inputForceLX = null;
    protected OspeDoubleInputField inputForceLY = null;
    protected OspeDoubleInputField inputForceLZ = null;

    // Labels and input fields within panelExtGuide
    protected JCheckBox checkExtGuide = null;
    protected JLabel lExtLZ = null;
    protected OspeDoubleInputField inputExtLZ = null;
    protected JLabel lExtFX = null;
    protected JLabel lExtFXDescr = null;
    protected OspeDoubleInputField inputExtFX = null;
    protected JLabel lExtFFr = null;
    protected JLabel lExtFFrDescr = null;
    protected OspeDoubleInputField inputExtFFr = null;
    protected JLabel lExtM = null;
    protected JLabel lExtMDescr = null;
    protected OspeDoubleInputField inputExtM = null;

    /**************************************************
     * CONSTRUCTOR
     **************************************************/

    /**
     * Generate new load data panel.
     */    
    public OspeLoadDataPanel(JFrame parent) {
        super(parent);
        
        // --- Set layout for this JPanel.
        this.setLayout(new GridBagLayout());
        
        // Set background color
        Color backgroundColor = new Color(216, 209, 195);

        // Set properties of the load configuration panel.
        panelConfiguration = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 4));
        panelConfiguration.setBackground(backgroundColor);
        panelConfiguration.setPreferredSize(new Dimension(150, 30));
        
        // Configure label for load case
        lLoadCase = new JLabel(OspeI18n.get(LABEL_LOAD_CASE) + SEPARATOR_COLON);
        panelConfiguration.add(lLoadCase);

        // Load configuration 1
        rbLoad1 = new JRadioButton("1");
        rbLoad1.addActionListener(this);
        rbLoad1.setBackground(backgroundColor);
        // Insets are top, left, bottom, right, so only the left gap differs: 40 before the first
        // button and 80 before the second and third.
        rbLoad1.setMargin(new Insets(2,40,2,2));

        // Load configuration 2
        rbLoad2 = new JRadioButton("2");
        rbLoad2.addActionListener(this);
        rbLoad2.setBackground(backgroundColor);
        rbLoad2.setMargin(new Insets(2,80,2,2));
        
        // Load configuration 3
        rbLoad3 = new JRadioButton("3");
        rbLoad3.addActionListener(this);
        rbLoad3.setBackground(backgroundColor);
        rbLoad3.setMargin(new Insets(2,80,2,2));
        
        // Set radiobuttons in a group.
        ButtonGroup group = new ButtonGroup();
        // The group keeps exactly one case selected, which actionPerformed relies on.
        group.add(rbLoad1);
        group.add(rbLoad2);
        group.add(rbLoad3);
        
        // Add buttons to panel.
        panelConfiguration.add(rbLoad1);
        panelConfiguration.add(rbLoad2);
        panelConfiguration.add(rbLoad3);
        
        // setSelected fires no ActionEvent, so actionPerformed does not run here, before the
        // fields it uses exist. The fields are filled by updateFromProject at the end of the
        // constructor, once every component below has been created.
        iActiveConfiguration = 0;
        rbLoad1.setSelected(true);
        
        // Create panels that only take care of this mass/force input.
        panelMass = new OspePanel(this, new GridBagLayout());
        panelMass.setBorder(new TitledBorder(OspeI18n.get(PANEL_MASS)));
        
        panelForce = new OspePanel(this, new GridBagLayout());
        panelForce.setBorder(new TitledBorder(OspeI18n.get(PANEL_FORCE)));
        
        panelExtGuide = new OspePanel(this, new GridBagLayout());
        panelExtGuide.setBorder(new TitledBorder(OspeI18n.get(PANEL_EXT_GUIDE)));
        
        // Create image panels
        try {
            // mass image
            massImagePanel = new OspeImagePanel(OspeConstants.IMAGE_EMPTY, null, this);
            
            // set image size
            massImagePanel.setPreferredSize(IMAGE_PANEL_SIZE);
            massImagePanel.setBackground(Color.white);

        }
        catch (Exception e) {
            // If OspeImagePanel itself throws, the failure is only logged, construction goes on,
            // and massImagePanel keeps null.
            OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Displaying left image failed " + e);
        }
        try {
            // force image
            forceImagePanel = new OspeImagePanel(OspeConstants.IMAGE_EMPTY, null, this);
            
            // set image size
            forceImagePanel.setPreferredSize(IMAGE_PANEL_SIZE);
            forceImagePanel.setBackground(Color.white);
        }
        catch (Exception e) {
            // Same handling as for the mass image: the failure is logged and forceImagePanel keeps
            // null if its constructor throws.
            OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Displaying force image failed " + e);
        }
        
        /************************************************
         * Add all components to panels
         ************************************************/
        
        // Add configuration to top of the panel
        addGridBagComponentFill(panelConfiguration, 1, 1, 4, 1, 0.2, 1.0);
        
        // Add mass and force panels to gui
        addGridBagComponentFill(panelMass, 1, 2, 1, 2, 0.2, 1.0);
        addGridBagComponentFill(massImagePanel, 2, 2, 1, 2, 1.0, 1.0);
        addGridBagComponentFill(panelForce, 3, 2, 1, 2, 0.2, 1.0);
        addGridBagComponentFill(forceImagePanel, 4, 2, 1, 2, 1.0, 1.0);
        
        // Add gui for external guide
        addGridBagComponentFill(panelExtGuide, 1, 4, 4, 1, 0.0, 0.0);
        
        /********************************************
         * Initialise all components
         ********************************************/
        
        // panelMass
        lM = new JLabel(LABEL_M_KG, SwingConstants.RIGHT);
        lCentroid = new JLabel(OspeI18n.get(LABEL_CENTROID) + " ", SwingConstants.LEFT);
        lLXM = new JLabel(LABEL_LX_MM, SwingConstants.RIGHT);
        lLYM = new JLabel(LABEL_LY_MM, SwingConstants.RIGHT);
        lLZM = new JLabel(LABEL_LZ_MM, SwingConstants.RIGHT);
        
        // Mass and centroid coordinates are created with 0 and 10000. The force components below
        // get the signed pair -100000 and 100000, because a force may point either way.
        inputMass = new OspeDoubleInputField(this, 0., 10000.);
        inputMassLX = new OspeDoubleInputField(this, 0., 10000.);
        inputMassLY = new OspeDoubleInputField(this, 0., 10000.);
        inputMassLZ = new OspeDoubleInputField(this, 0., 10000.);
       
        panelMass.addGridBagComponentFill(lM, 1, 1, 1, 1, 0.0, 0.0);
        panelMass.addGridBagComponentLeft(inputMass, 2, 1, 1, 1, 0.0, 0.0);

        panelMass.addGridBagComponentFill(lCentroid, 1, 2, 2, 1, 0.0, 0.0);
        panelMass.addGridBagComponentFill(lLXM, 1, 3, 1, 1, 1.0, 0.0);
        panelMass.addGridBagComponentLeft(inputMassLX, 2, 3, 1, 1, 0.0, 0.0);
        panelMass.addGridBagComponentFill(lLYM, 1, 4, 1, 1, 1.0, 0.0);
        panelMass.addGridBagComponentLeft(inputMassLY, 2, 4, 1, 1, 0.0, 0.0);
        panelMass.addGridBagComponentFill(lLZM, 1, 5, 1, 1, 1.0, 0.0);
        panelMass.addGridBagComponentLeft(inputMassLZ, 2, 5, 1, 1, 0.0, 0.0);
        
        panelMass.addGridBagComponentLeft(new JLabel(" "), 1, 6, 2, 1, 1.0, 1.0);

        // panelForce
        lFX = new JLabel(LABEL_FX_N, SwingConstants.RIGHT);
        lFY = new JLabel(LABEL_FY_N, SwingConstants.RIGHT);
        lFZ = new JLabel(LABEL_FZ_N, SwingConstants.RIGHT);

        lLoadPoint = new JLabel(OspeI18n.get(LABEL_LOAD_POINT) + " ", SwingConstants.LEFT);
        
        lLXF = new JLabel(LABEL_LX_MM, SwingConstants.RIGHT);
        lLYF = new JLabel(LABEL_LY_MM, SwingConstants.RIGHT);
        lLZF = new JLabel(LABEL_LZ_MM, SwingConstants.RIGHT);

        inputForceX = new OspeDoubleInputField(this, -100000., 100000.);
        inputForceY = new OspeDoubleInputField(this, -100000., 100000.);
        inputForceZ = new OspeDoubleInputField(this, -100000., 100000.);
        
        inputForceLX = new OspeDoubleInputField(this, 0., 10000.);
        inputForceLY = new OspeDoubleInputField(this, 0., 10000.);
        inputForceLZ = new OspeDoubleInputField(this, 0., 10000.);

        panelForce.addGridBagComponentFill(lFX, 1, 1, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentLeft(inputForceX, 2, 1, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentFill(lFY, 1, 2, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentLeft(inputForceY, 2, 2, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentFill(lFZ, 1, 3, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentLeft(inputForceZ, 2, 3, 1, 1, 0.0, 0.0);

        panelForce.addGridBagComponentLeft(lLoadPoint, 1, 4, 2, 1, 0.0, 0.0);
        panelForce.addGridBagComponentFill(lLXF, 1, 5, 1, 1, 1.0, 0.0);
        panelForce.addGridBagComponentLeft(inputForceLX, 2, 5, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentFill(lLYF, 1, 6, 1, 1, 1.0, 0.0);
        panelForce.addGridBagComponentLeft(inputForceLY, 2, 6, 1, 1, 0.0, 0.0);
        panelForce.addGridBagComponentFill(lLZF, 1, 7, 1, 1, 1.0, 0.0);
        panelForce.addGridBagComponentLeft(inputForceLZ, 2, 7, 1, 1, 0.0, 0.0);
        
        panelForce.addGridBagComponentLeft(new JLabel(" "), 1, 8, 2, 1, 1.0, 1.0);

        // panelExtGuide
        checkExtGuide = new JCheckBox(OspeI18n.get(LABEL_USE_EXT_GUIDE));
        checkExtGuide.addActionListener(this);

        lExtLZ = new JLabel(LABEL_EXT_LZ);
        inputExtLZ = new OspeDoubleInputField(this, 0., 10000.);
        lExtFX = new JLabel(LABEL_EXT_F_X);
        lExtFXDescr = new JLabel(OspeI18n.get(LABEL_EXT_F_X_DESCR) + SEPARATOR_COLON);
        // The external axial force gets twice the span of a direct force component: -200000 to
        // 200000 against -100000 to 100000. The external mass likewise gets 20000 against 10000
        // for the direct mass.
        inputExtFX = new OspeDoubleInputField(this, -200000., 200000.);
        lExtFFr = new JLabel(LABEL_EXT_F_FR);
        lExtFFrDescr = new JLabel(OspeI18n.get(LABEL_EXT_F_FR_DESCR) + SEPARATOR_COLON);
        inputExtFFr = new OspeDoubleInputField(this, 0., 10000.);
        lExtM = new JLabel(LABEL_EXT_M);
        lExtMDescr = new JLabel(OspeI18n.get(LABEL_EXT_M_DESCR) + SEPARATOR_COLON);
        inputExtM = new OspeDoubleInputField(this, 0., 20000.);
        
        panelExtGuide.addGridBagComponentLeft(checkExtGuide, 1, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(new JLabel(""), 2, 1, 1, 1, 0.0, 1.0);
        panelExtGuide.addGridBagComponentLeft(lExtLZ, 3, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(inputExtLZ, 4, 1, 1, 1, 0.0, 1.0);
        panelExtGuide.addGridBagComponentLeft(new JLabel("   "), 5, 1, 1, 1, 0.0, 1.0);

        panelExtGuide.addGridBagComponentLeft(lExtFXDescr, 6, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(lExtFX, 7, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(inputExtFX, 8, 1, 1, 1, 0.0, 1.0);
        panelExtGuide.addGridBagComponentLeft(new JLabel("   "), 9, 1, 1, 1, 0.0, 1.0);
        
        panelExtGuide.addGridBagComponentLeft(lExtFFrDescr, 10, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(lExtFFr, 11, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(inputExtFFr, 12, 1, 1, 1, 0.0, 1.0);
        panelExtGuide.addGridBagComponentFill(new JLabel("   "), 13, 1, 1, 1, 0.0, 1.0);
        
        panelExtGuide.addGridBagComponentLeft(lExtMDescr, 14, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(lExtM, 15, 1, 1, 1, 0.0, 0.0);
        panelExtGuide.addGridBagComponentLeft(inputExtM, 16, 1, 1, 1, 0.0, 1.0);
        panelExtGuide.addGridBagComponentFill(new JLabel(""), 17, 1, 1, 1, 0.5, 0.0);
        
        // Get data from project object and initialise fields
        updateFromProject();
    }

    /**************************************************
     * METHODS
     **************************************************/
    
    /**
     * Update all labels with the texts from OspeI18n. This can be used to
     * update the language.
     */
    public void updateLabels() {
    	// Called after a language change. Unit and subscript labels such as m [kg] never go
    	// through OspeI18n, so only the titled borders and the translated labels are rebuilt here.
    	panelMass.setBorder(new TitledBorder(OspeI18n.get(PANEL_MASS)));
    	panelForce.setBorder(new TitledBorder(OspeI18n.get(PANEL_FORCE)));
    	panelExtGuide.setBorder(new TitledBorder(OspeI18n.get(PANEL_EXT_GUIDE)));
    	
    	lExtFXDescr.setText(OspeI18n.get(LABEL_EXT_F_X_DESCR) + SEPARATOR_COLON);
    	lExtFFrDescr.setText(OspeI18n.get(LABEL_EXT_F_FR_DESCR) + SEPARATOR_COLON);
    	lExtMDescr.setText(OspeI18n.get(LABEL_EXT_M_DESCR) + SEPARATOR_COLON);
    	
    	lLoadCase.setText(OspeI18n.get(LABEL_LOAD_CASE) + SEPARATOR_COLON);
    	inputMass.update();
    	lCentroid.setText(OspeI18n.get(LABEL_CENTROID));
    	inputMassLX.update();
    	inputMassLY.update();
    	inputMassLZ.update();
    	inputForceX.update();
    	inputForceY.update();
    	inputForceZ.update();
    	lLoadPoint.setText(OspeI18n.get(LABEL_LOAD_POINT));
    	inputForceLX.update();
    	inputForceLY.update();
    	inputForceLZ.update();
    	checkExtGuide.setText(OspeI18n.get(LABEL_USE_EXT_GUIDE));
    	inputExtLZ.update();
    	inputExtFX.update();
    	inputExtFFr.update();
    	inputExtM.update();
    }
    
    /**
     * Get all data from project object and fill in the user interface. This
     * should be done if the project was loaded from file.
     */
    public void updateFromProject() {
        // Get load data from project object.
        OspeLoadInput load = ((OspeMainFrame)parent).getProject().getLoadInputArray()[iActiveConfiguration];
        // Only the active load case is read. parent must be an OspeMainFrame, and the load array
        // must hold entries for indices 0 to 2. Otherwise the cast or the index fails.
        inputMass.setDoubleValue(load.getMass());
        inputMassLX.setDoubleValue(load.getPMassX());
        inputMassLY.setDoubleValue(load.getPMassY());
        inputMassLZ.setDoubleValue(load.getPMassZ());
        inputForceX.setDoubleValue(load.getForceX());
        inputForceY.setDoubleValue(load.getForceY());
        inputForceZ.setDoubleValue(load.getForceZ());
        inputForceLX.setDoubleValue(load.getPForceX());
        inputForceLY.setDoubleValue(load.getPForceY());
        inputForceLZ.setDoubleValue(load.getPForceZ());
        inputExtLZ.setDoubleValue(load.getExtLZ());
        inputExtFX.setDoubleValue(load.getExtFX());
        inputExtFFr.setDoubleValue(load.getExtFFr());
        inputExtM.setDoubleValue(load.getExtM());
        checkExtGuide.setSelected(load.isUseExternalGuide());
        
        // Get data about selected component and mounting position. This
        // will be needed in order to enable/disable appropriate user
        // input fields.
        OspeMainSelectionInput selection = ((OspeMainFrame)parent).getProject().getMainSelection();
        
        // For rods with mount type 1 or 3 the external guide is
        // mandatory and cannot be switched off.
        if (selection.getLoadType() == OspeConstants.OSPE_DRIVE_CLASS_ROD &&
                (selection.getMountType() == 1 ||
                 selection.getMountType() == 3)) {
            // Setting the box here fires no ActionEvent, so actionPerformed is not entered again.
            // The forced value reaches the load case when updateInputFields stores the checkbox
            // state below. Disabling the box stops the user from switching the guide off for this
            // load type and mount type.
            checkExtGuide.setSelected(true);
            checkExtGuide.setEnabled(false);
        }
        else {
            checkExtGuide.setEnabled(true);
        }
        
        // update user input fields
        updateInputFields();
    }
    
    
    /**
     * Enable and disable user input fields depending on the information
     * if this driveclass has an external guide or not.
     */
    public void updateInputFields() {
        
        // Get data about selected component and mounting position. This
        // will be needed in order to enable/disable appropriate user
        // input fields.
        OspeMainSelectionInput selection = ((OspeMainFrame)parent).getProject().getMainSelection();
        
        // Save use of external guide in load data and enable/disable user inputs
        ((OspeMainFrame)parent).getProject().getLoadInputArray()[iActiveConfiguration].setUseExternalGuide(checkExtGuide.isSelected());
        // This method stores only the external guide flag. Clearing a field with setText("") below
        // changes what is shown, not the value kept in the load case. That value changes only when
        // its field loses focus, which a disabled field cannot do.
        if (checkExtGuide.isSelected()) {
            // If the use of an external guide is requested, only allow
            // input of external values. Disable inputs for mass and
            // force.
            
            // Rods take no external lz.
            if (selection.getLoadType() == OspeConstants.OSPE_DRIVE_CLASS_ROD) {
                inputExtLZ.setEnabled(false);
                // Rods (load type 1) never take an external lz, whether the guide is on or off.
                inputExtLZ.setText("");
            }
            else {
                inputExtLZ.setEnabled(true);
            }
            
            // Carriages take no external friction force.
            if (selection.getLoadType() == OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE) {
                inputExtFFr.setEnabled(false);
                inputExtFFr.setText("");
            }
            else {
                inputExtFFr.setEnabled(true);
            }
            inputExtFX.setEnabled(true);
            inputExtM.setEnabled(true);
            
            // With the guide on, all ten mass and force fields are blanked and locked whatever the
            // load type. Only the external values can be typed.
            inputMass.setEnabled(false);
            inputMass.setText("");
            inputMassLX.setEnabled(false);
            inputMassLX.setText("");
            inputMassLY.setEnabled(false);
            inputMassLY.setText("");
            inputMassLZ.setEnabled(false);
            inputMassLZ.setText("");
            
            inputForceLX.setEnabled(false);
            inputForceLX.setText("");
            inputForceLY.setEnabled(false);
            inputForceLY.setText("");
            inputForceLZ.setEnabled(false);
            inputForceLZ.setText("");
            
            inputForceX.setEnabled(false);
            inputForceX.setText("");
            inputForceY.setEnabled(false);
            inputForceY.setText("");
            inputForceZ.setEnabled(false);
            inputForceZ.setText("");
        }
        else {
            // If the use of an external guide is not requested, do not
            // allow input of external values.
            
            // For rods, only x-positions of mass and load point are entered
            if (selection.getLoadType() == OspeConstants.OSPE_DRIVE_CLASS_ROD) {
                // This branch matches driveClassChanged, which zeroes the y and z positions when
                // the drive class becomes 1. Here those fields are blanked and locked, while the x
                // positions and all three force components stay editable.
                inputExtLZ.setEnabled(false);
                inputExtLZ.setText("");
                inputExtFX.setEnabled(false);
                inputExtFX.setText("");
                inputExtFFr.setEnabled(false);
                inputExtFFr.setText("");
                inputExtM.setEnabled(false);
                inputExtM.setText("");
                
                inputMass.setEnabled(true);
                
                inputMassLX.setEnabled(true);
                inputMassLY.setEnabled(false);
                inputMassLY.setText("");
                inputMassLZ.setEnabled(false);
                inputMassLZ.setText("");
                
                inputForceLX.setEnabled(true);
                inputForceLY.setEnabled(false);
                inputForceLY.setText("");
                inputForceLZ.setEnabled(false);
                inputForceLZ.setText("");
                
                inputForceX.setEnabled(true);
                inputForceY.setEnabled(true);
                inputForceZ.setEnabled(true);
            }
            else {
                // For all other drive classes, clear and disable the external
                // input fields and enable all mass and force inputs.
                inputExtLZ.setEnabled(false);
                inputExtLZ.setText("");
                inputExtFX.setEnabled(false);
                inputExtFX.setText("");
                inputExtFFr.setEnabled(false);
                inputExtFFr.setText("");
                inputExtM.setEnabled(false);
                inputExtM.setText("");

                inputMass.setEnabled(true);
                inputMassLX.setEnabled(true);
                inputMassLY.setEnabled(true);
                inputMassLZ.setEnabled(true);
                inputForceLX.setEnabled(true);
                inputForceLY.setEnabled(true);
                inputForceLZ.setEnabled(true);
                inputForceX.setEnabled(true);
                inputForceY.setEnabled(true);
                inputForceZ.setEnabled(true);
            }
        }
    }
    
    /*********************************************
     * 3D SELECTION STATUS METHODS
     ********************************************/
    
    /**
     * Gets called in case that the drive class (carriage, rod, extension)
     * has been changed. Now the load data has to be updated.
     * 
     * @param driveClass currently selected driveclass
     */
    @Override
    public void driveClassChanged(int driveClass) {
        // get current load data
        OspeLoadInput load = ((OspeMainFrame)parent).getProject().getLoadInputArray()[iActiveConfiguration];
        
        // If the driveclass is changed to rod, the y- and z-positions
        // of mass and load point have to be deleted
        OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Drive class has been changed.");
        // Only the active load case is reset. The other two cases keep their stored y and z
        // positions. When one of them is opened later, updateInputFields shows those positions
        // blanked and locked for a rod, but it does not clear the stored values.
        if (driveClass == OspeConstants.OSPE_DRIVE_CLASS_ROD) {
            load.setPForceY(0.);
            load.setPForceZ(0.);
            load.setPMassY(0.);
            load.setPMassZ(0.);
        }
        
        // Make sure that data is updated
        updateFromProject();
    }
    
    /**
     * Gets called in case that the mount positon (horizontal, vertical,
     * top, bot, top_inverse ...) has been changed.
     *
     * @param mountPos current mount position 
     */
    @Override
    public void mountingPositionChanged(int mountPos) {
        // No data has to be changed according to a mounting position change.
        OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Mounting position has been changed.");
        
    }

    /**
     * Gets called in case that both the drive class (carriage, rod,
     * extension) and the mount position has been changed. Now the images
     * need to be set according to the new driveclass and mount position.
     * 
     * @param driveClass
     * @param mountPos 
     */
    @Override
    public void driveClassMountPosChanged(int driveClass, int mountPos) {
        OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Drive class and mounting position have been changed.");

        // Background images are set only here; focusGained changes only the foreground image. The
        // mount position codes in this switch are a different scheme from the drive and carriage
        // position indices that focusGained reads, but both lead to the same image names. Renaming
        // an image means changing both places.
        switch (driveClass) {
        case OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE:
            OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "New drive class: Carriage.");
            switch (mountPos)
            {
            case OspeConstants.OSPE_MOUNT_POS_HOR_TOP:
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP_FORCE);
                break;
            case OspeConstants.OSPE_MOUNT_POS_HOR_SIDE:
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_SIDE_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_SIDE_FORCE);
                break;
            case OspeConstants.OSPE_MOUNT_POS_HOR_BOTTOM:
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_FORCE);
                break;
            case OspeConstants.OSPE_MOUNT_POS_VER_TOP:
            // Codes 13 and 14 share one vertical carriage image. For rods, the same two codes
            // select separate top and bottom images.
            case OspeConstants.OSPE_MOUNT_POS_VER_BOT:
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_CARRIAGE_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_CARRIAGE_FORCE);
                break;
            default:
                OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Unknown mount posistion -- image won't be changed");
                break;
            }
            
            break;
            
        case OspeConstants.OSPE_DRIVE_CLASS_ROD:
            OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "New drive class: Rod.");
            
            switch (mountPos)
            {
            case OspeConstants.OSPE_MOUNT_POS_HOR: // rod is turned to horizontal side
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_ROD_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_HORIZONTAL_ROD_FORCE);
                break;
                
            case OspeConstants.OSPE_MOUNT_POS_VER_TOP:
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_ROD_TOP_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_ROD_TOP_FORCE);
                break;
                
            case OspeConstants.OSPE_MOUNT_POS_VER_BOT:
                massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_ROD_BOT_MASS);
                forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_ROD_BOT_FORCE);
                break;
                
            default:
                OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Unknown mount posistion -- image won't be changed");
                break;
            }
            break;
            
        case OspeConstants.OSPE_DRIVE_CLASS_EXTENSION:
            OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "New drive class: Extension.");
            massImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_EXTENSION_MASS);
            forceImagePanel.replaceBackgroundImage(OspeConstants.IMAGE_VERTICAL_EXTENSION_FORCE);
            break;
        default:
            OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Unknown drive class.");
            break;
        }
    }

    /**********************************************
     * LISTENER METHODS
     **********************************************/

    /**
     * Grab all action events (radio button has been klicked/ GUI element
     * has been (de)selected) and save corresponding load
     * 
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Enter in an input field also arrives here; its text is left alone for focusLost to store.
        if (e.getSource() instanceof OspeInputField) {
            return;
        }
        // The radio buttons and the external guide checkbox send their events here, so the
        // active case is always worked out again from the radio buttons. The ButtonGroup keeps
        // exactly one of them selected, so the final else means rbLoad3. A click on the checkbox
        // writes its state into the active case before that case is read back; switching cases
        // keeps the flag each case has stored.
        if (rbLoad1.isSelected()) {
            iActiveConfiguration = 0;
        } else if (rbLoad2.isSelected()) {
            iActiveConfiguration = 1;
        } else {
            iActiveConfiguration = 2;
        }
        
        // Set use of external guide in the chosen load configuration
        if (e.getSource() == checkExtGuide)
            ((OspeMainFrame)parent).getProject().getLoadInputArray()[iActiveConfiguration].setUseExternalGuide(checkExtGuide.isSelected());
        
        // Update fields from project and enable/disable input fields
        updateFromProject();
        updateInputFields();
        
        // If an input field was changed, the update button must be enabled.
        ((OspeMainFrame)parent).enableUpdateButton();
    }

    /**
     * If a text field gets the focus, a new image according to the 
     * selected input field must be displayed.
     */
    @Override
    public void focusGained(FocusEvent e) {
        // Only the ten mass and force fields get a foreground image. Focus on an external guide
        // field still runs the switch below, but none of the tests at the end matches it.
        OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "focusGained '" + e + "'");

        // Image names for the mass and the force panel
        String massImageName = OspeConstants.IMAGE_EMPTY;
        String forceImageName = OspeConstants.IMAGE_EMPTY;
        
        // Setup image according to selection data for current text box.
                
        // Choose a major branch:
        int driveClass = ((OspeMainFrame)parent).getProject().getMainSelection().getLoadType();
        // getLoadType is used as the drive class here, with the same codes as
        // driveClassMountPosChanged: 0 carriage, 1 rod, 2 extension.
        int drivePosition = ((OspeMainFrame)parent).getProject().getMainSelection().getDrivePosition();
        switch (driveClass)
        {
            case OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE:
                OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Drive class: Carriage.");
                int carriagePosition = ((OspeMainFrame)parent).getProject().getMainSelection().getCarriagePosition();
                switch (drivePosition)
                {
                // --- Carriage has been mounted horizontally, i.e. Top, Side, Bot selected.
                case OspeMainSelectionInput.POS_HORIZONTAL:
                    OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Mount position: " + carriagePosition);
                    switch (carriagePosition) {
                        case OspeMainSelectionInput.CARRIAGE_TOP:
                            massImageName   = OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP_MASS;
                            forceImageName  = OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP_FORCE;
                            break;
                        case OspeMainSelectionInput.CARRIAGE_SIDE:
                            massImageName   = OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_SIDE_MASS;
                            forceImageName  = OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_SIDE_FORCE;
                            break;
                        case OspeMainSelectionInput.CARRIAGE_BOTTOM:
                            massImageName   = OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_MASS;
                            forceImageName  = OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_FORCE;
                            break;
                        default:
                            OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Mount position '" + carriagePosition + "' is unknown");
                            OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Empty image will be displayed");
                            massImageName = OspeConstants.IMAGE_EMPTY;
                            forceImageName = OspeConstants.IMAGE_EMPTY;
                    }
                    break;
                
                // --- Carriage has been mounted vertically
                case OspeMainSelectionInput.POS_VERTICAL:
                    massImageName   = OspeConstants.IMAGE_VERTICAL_CARRIAGE_MASS;
                    forceImageName  = OspeConstants.IMAGE_VERTICAL_CARRIAGE_FORCE;
                    break;
                
                // --- ERROR!
                default:
                    OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Drive position '" + drivePosition + "' is unknown");
                    OspeLog.print(CLASS, OspeLog.Level.WARN, "WARNING: Empty image will be displayed");
                    massImageName = OspeConstants.IMAGE_EMPTY;
                    forceImageName = OspeConstants.IMAGE_EMPTY;
                }
                break;
                
            case OspeConstants.OSPE_DRIVE_CLASS_ROD:
                OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Drive class: Rod.");
                int rodPosition = ((OspeMainFrame)parent).getProject().getMainSelection().getRodPosition();
                switch (drivePosition) {
                    case OspeMainSelectionInput.POS_HORIZONTAL:
                        massImageName   = OspeConstants.IMAGE_HORIZONTAL_ROD_MASS;
                        forceImageName  = OspeConstants.IMAGE_HORIZONTAL_ROD_FORCE;
                        break;
                    case OspeMainSelectionInput.POS_VERTICAL:
                        // Any rod position other than 0 selects the bottom image, so an unknown
                        // rod position logs no warning.
                        if (rodPosition == OspeMainSelectionInput.ROD_TOP) {
                            massImageName   = OspeConstants.IMAGE_VERTICAL_ROD_TOP_MASS;
                            forceImageName  = OspeConstants.IMAGE_VERTICAL_ROD_TOP_FORCE;
                        } else {
                            massImageName   = OspeConstants.IMAGE_VERTICAL_ROD_BOT_MASS;
                            forceImageName  = OspeConstants.IMAGE_VERTICAL_ROD_BOT_FORCE;
                        }
                        break;
                    default:
                        OspeLog.print(CLASS, OspeLog.Level.WARN, "Mount position is unknown. Empty image will be displayed.");
                        massImageName = OspeConstants.IMAGE_EMPTY;
                        forceImageName = OspeConstants.IMAGE_EMPTY;
                }
                break;
            case OspeConstants.OSPE_DRIVE_CLASS_EXTENSION:
                OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "Drive class: Extension.");
                massImageName   = OspeConstants.IMAGE_VERTICAL_EXTENSION_MASS;
                forceImageName  = OspeConstants.IMAGE_VERTICAL_EXTENSION_FORCE;
                break;
            default:
                OspeLog.print(CLASS, OspeLog.Level.WARN, "Unknown drive class. Forground image won't be changed.");
                // An unknown drive class leaves the current foreground image as it is. An unknown
                // position inside a known class falls back to the "empty" names instead.
                return;
        }

        
        // Now all image names are initialised, the images can be set.
        Object src = e.getSource();
        // The base name picked above is shared by all fields of one panel. The suffix tells which
        // field gets its image.
        if (src == inputMass) {
            massImagePanel.replaceForegroundImage(massImageName, OspeConstants.IMAGE_POSTFIX_MASS);
        } else if (src == inputMassLX) {
            massImagePanel.replaceForegroundImage(massImageName, OspeConstants.IMAGE_POSTFIX_LX);
        } else if (src == inputMassLY) {
            massImagePanel.replaceForegroundImage(massImageName, OspeConstants.IMAGE_POSTFIX_LY);
        } else if (src == inputMassLZ) {
            massImagePanel.replaceForegroundImage(massImageName, OspeConstants.IMAGE_POSTFIX_LZ);
        } else if (src == inputForceX) {
            forceImagePanel.replaceForegroundImage(forceImageName, OspeConstants.IMAGE_POSTFIX_FX);
        } else if (src == inputForceY) {
            forceImagePanel.replaceForegroundImage(forceImageName, OspeConstants.IMAGE_POSTFIX_FY);
        } else if (src == inputForceZ) {
            forceImagePanel.replaceForegroundImage(forceImageName, OspeConstants.IMAGE_POSTFIX_FZ);
        } else if (src == inputForceLX) {
            forceImagePanel.replaceForegroundImage(forceImageName, OspeConstants.IMAGE_POSTFIX_FLX);
        } else if (src == inputForceLY) {
            forceImagePanel.replaceForegroundImage(forceImageName, OspeConstants.IMAGE_POSTFIX_FLY);
        } else if (src == inputForceLZ) {
            forceImagePanel.replaceForegroundImage(forceImageName, OspeConstants.IMAGE_POSTFIX_FLZ);
        }

    }

    /**
     * In case the focus is left from a field, the field's input must be
     * verified and its parameter saved in the project file.
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Get current active load
        OspeLoadInput load = ((OspeMainFrame)parent).getProject().getLoadInputArray()[iActiveConfiguration];
        
        OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "focusLost '" + e + "'");
        
        Object src = e.getSource();
        
        // Save focusLost text fields content in project, remove image
        if (src == inputMass) {
            // Each field is checked before its value is read, so the active load case stores the
            // value left after checkValue. Only one source can match, so the separate if chains
            // give the same result as a single chain.
            inputMass.checkValue();
            load.setMass(inputMass.getDoubleValue());
                        
            massImagePanel.removeForegroundImage();
        } else if (src == inputMassLX) {
            inputMassLX.checkValue();
            load.setPMassX(inputMassLX.getDoubleValue());
            
            massImagePanel.removeForegroundImage();
        } else if (src == inputMassLY) {
            inputMassLY.checkValue();
            load.setPMassY(inputMassLY.getDoubleValue());
            
            massImagePanel.removeForegroundImage();
        } else if (src == inputMassLZ) {
            inputMassLZ.checkValue();
            load.setPMassZ(inputMassLZ.getDoubleValue());
            
            massImagePanel.removeForegroundImage();
        }
        if (src == inputForceX) {
            inputForceX.checkValue();
            load.setForceX(inputForceX.getDoubleValue());
            
            forceImagePanel.removeForegroundImage();
        }
        if (src == inputForceY) {
            inputForceY.checkValue();
            
            load.setForceY(inputForceY.getDoubleValue());
            
            forceImagePanel.removeForegroundImage();
        }
        if (src == inputForceZ) {
            inputForceZ.checkValue();
            load.setForceZ(inputForceZ.getDoubleValue());
            
            forceImagePanel.removeForegroundImage();
        } else if (src == inputForceLX) {
            inputForceLX.checkValue();
            load.setPForceX(inputForceLX.getDoubleValue());
            
            forceImagePanel.removeForegroundImage();
        } else if (src == inputForceLY) {
            inputForceLY.checkValue();
            load.setPForceY(inputForceLY.getDoubleValue());
            
            forceImagePanel.removeForegroundImage();
        } else if (src == inputForceLZ) {
            inputForceLZ.checkValue();
            load.setPForceZ(inputForceLZ.getDoubleValue());
            
            forceImagePanel.removeForegroundImage();
        } else if (src == inputExtLZ) {
            // focusGained never gives the external guide fields a foreground image, so there is
            // nothing to remove for them.
            inputExtLZ.checkValue();
            load.setExtLZ(inputExtLZ.getDoubleValue());            
        } else if (src == inputExtFX) {
            inputExtFX.checkValue();
            load.setExtFX(inputExtFX.getDoubleValue());            
        } else if (src == inputExtFFr) {
            inputExtFFr.checkValue();
            load.setExtFFr(inputExtFFr.getDoubleValue());            
        } else if (src == inputExtM) {
            inputExtM.checkValue();
            load.setExtM(inputExtM.getDoubleValue());            
        }
        
        // If an input field was changed, the update button must be enabled.
        ((OspeMainFrame)parent).enableUpdateButton();
    }

}

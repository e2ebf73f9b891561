package com.sf.ospe.ui;

import com.sf.ospe.OspeLoadInput;
import com.sf.ospe.OspeMainSelectionInput;
import com.sf.ospe.OspeMotionInputs;
import com.sf.ospe.OspeSelectionMode;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * OspeMainSelectionPanel displays the panel with the main data to select the required
 * type of linear drive.
 * 
 */
public class OspeMainSelectionPanel extends OspePanel implements ActionListener, FocusListener, ComponentListener{
	private static final long serialVersionUID	= 1L;
	private static final String CLASS = "OspeMainSelectionPanel";	// class name
	// property file keywords
	protected static final String PANEL_DRIVE_CLASS		= "drive_class";
	protected static final String PANEL_POSITION		= "carriage_position";
	protected static final String PANEL_MOUNT_TYPE		= "mount_type";
	protected static final String LABEL_STROKE_LENGTH	= "stroke_length_mm";
	protected static final String LABEL_REPEATABILITY	= "repeatability";
	protected static final String RB_CARRIAGE			= "carriage";
	protected static final String RB_ROD				= "rod";
	protected static final String RB_EXTENSION			= "extension";
	protected static final String RB_HORIZONTAL			= "horizontal";
	protected static final String RB_VERTICAL			= "vertical";
	protected static final String RB_TOP				= "top";
	protected static final String RB_SIDE				= "side";
	protected static final String RB_BOTTOM				= "bottom";
	protected static final String RB_ROD_TOP			= "rod_top";
	protected static final String RB_ROD_BOTTOM			= "rod_bottom";
	protected static final String RB_MOUNT_TYPE_1		= "mount_type_1";
	protected static final String RB_MOUNT_TYPE_2		= "mount_type_2";
	protected static final String RB_MOUNT_TYPE_3		= "mount_type_3";
	
	protected OspePanel driveTypePanel = null;			// select panel for type selection
	protected OspePanel positionPanel  = null;			// select panel for position selection
	protected OspePanel mountTypePanel = null;			// select panel for mount type selection
	protected OspeImagePanel imagePanel = null;			// panel to display the selected drive type in position
	protected OspeImagePanel mountTypeImagePanel = null;// panel to display the mount type
	protected JLabel lengthLabel = null;				// the stroke length label
	protected JLabel accuracyLabel = null;				// the repeat accuracy label
	protected OspeDoubleInputField lengthInputField = null;		// for the value of movement min to max
	protected OspeDoubleInputField accuracyInputField = null;	// for the value of position min to max
	protected JRadioButton rbCarriage = null;			// for carriage drive class
	protected JRadioButton rbRod = null;				// for rod drive class
	protected JRadioButton rbExtension = null;			// for extension drive class
	protected JRadioButton rbHorizontal = null;			// for horizontal position
	protected JRadioButton rbVertical = null;			// for vertical position
	protected JRadioButton rbTop = null;				// for carriage top position
	protected JRadioButton rbSide = null;				// for carriage side position
	protected JRadioButton rbBottom = null;			// for carriage bottom position
	protected JRadioButton rbRodTop = null;			// for rod 'in keel' position
	protected JRadioButton rbRodBottom = null;		// for rod 'on keel' position
	protected JRadioButton rbMountType1 = null;		// for rod mount type 1
	protected JRadioButton rbMountType2 = null;		// for rod mount type 2
	protected JRadioButton rbMountType3 = null;		// for rod mount type 3
	/**
	 * Listeners are notified in the order they were added. Duplicates are not filtered.
	 */
	private ArrayList<OspeSelectionMode> selectionModeListener = new ArrayList<OspeSelectionMode>();
	
	/**
	 * Creates main selection panel, create and add the drive type, position
	 * and mount type panels.
	 * @param parent
	 *            Main frame of the application.
	 */
	public OspeMainSelectionPanel(OspeMainFrame parent){
		super(parent);
		addComponentListener(this);
		// create the main panel and set item positions
		this.setLayout(new GridBagLayout());
		// drive type panel
		driveTypePanel = new OspePanel(this, new GridBagLayout());
		driveTypePanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_DRIVE_CLASS)));
		driveTypePanel.setPreferredSize(MAIN_PANEL_SIZE);	// fix size is needed for GridBagLayout !!!
		// position panel
		positionPanel = new OspePanel(this, new GridBagLayout());
		positionPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_POSITION)));
		positionPanel.setPreferredSize(MAIN_PANEL_SIZE);	// fix size is needed for GridBagLayout !!!
		// mount type panel
		mountTypePanel = new OspePanel(this, new GridBagLayout());
		mountTypePanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_MOUNT_TYPE)));
		mountTypePanel.setPreferredSize(MAIN_PANEL_SIZE);	// fix size is needed for GridBagLayout !!!
		// create image panel
		try {
			imagePanel = new OspeImagePanel(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP, null, parent );
			imagePanel.setBackground(Color.WHITE);
			imagePanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
			mountTypeImagePanel = new OspeImagePanel(null, null, parent);
			mountTypeImagePanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		} catch (Exception e) {
			OspeLog.print(CLASS, OspeLog.Level.WARN, "Displaying image failed " + e);
		}
		// the length and accuracy input fields
		lengthLabel = new JLabel(OspeI18n.get(LABEL_STROKE_LENGTH));
		lengthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		accuracyLabel = new JLabel(OspeI18n.get(LABEL_REPEATABILITY));
		accuracyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Stroke length is limited to 0 to 10000 and repeat accuracy to 0 to 10. The lower stroke
		// bound is raised in componentShown.
		lengthInputField = new OspeDoubleInputField(this,0,10000);
		accuracyInputField = new OspeDoubleInputField(this,0,10);
		// add panels to main panel
		addGridBagComponentFill(driveTypePanel,1, 1, 1, 1, 0.2, 1.0);
		addGridBagComponentFill(positionPanel,2, 1, 1, 1, 0.2, 1.0);
		addGridBagComponentFill(mountTypePanel,3, 1, 1, 1, 0.2, 1.0);
		addGridBagComponentRight(lengthLabel, 1, 2, 1, 1,0.0, 0.0);
		addGridBagComponentLeft(lengthInputField, 2, 2, 2, 1, 0.0, 0.0);
		// The image spans both rows of column 4. Its weightx of 1.0 takes all extra width from the
		// selection panels.
		addGridBagComponentFill(imagePanel,4, 1, 1, 2,1.0, 1.0);
		// the radio buttons. Create the objects and assign the ActionListener.
		rbCarriage = new JRadioButton(OspeI18n.get(RB_CARRIAGE));
		rbCarriage.addActionListener(this);
		rbRod = new JRadioButton(OspeI18n.get(RB_ROD));
		rbRod.addActionListener(this);
		rbExtension = new JRadioButton(OspeI18n.get(RB_EXTENSION));
		rbExtension.addActionListener(this);
		rbHorizontal = new JRadioButton(OspeI18n.get(RB_HORIZONTAL));
		rbHorizontal.addActionListener(this);
		rbVertical = new JRadioButton(OspeI18n.get(RB_VERTICAL));
		rbVertical.addActionListener(this);
		rbTop = new JRadioButton(OspeI18n.get(RB_TOP));
		rbTop.addActionListener(this);
		rbSide = new JRadioButton(OspeI18n.get(RB_SIDE));
		rbSide.addActionListener(this);
		rbBottom = new JRadioButton(OspeI18n.get(RB_BOTTOM));
		rbBottom.addActionListener(this);
		rbRodTop = new JRadioButton(OspeI18n.get(RB_ROD_TOP));
		rbRodTop.addActionListener(this);
		rbRodBottom = new JRadioButton(OspeI18n.get(RB_ROD_BOTTOM));
		rbRodBottom.addActionListener(this);
		rbMountType1 = new JRadioButton(OspeI18n.get(RB_MOUNT_TYPE_1));
		rbMountType1.addActionListener(this);
		rbMountType2 = new JRadioButton(OspeI18n.get(RB_MOUNT_TYPE_2));
		rbMountType2.addActionListener(this);
		rbMountType3 = new JRadioButton(OspeI18n.get(RB_MOUNT_TYPE_3));
		rbMountType3.addActionListener(this);
		// group the radio buttons for drive class selection
		ButtonGroup bgDriveClass = new ButtonGroup();
		bgDriveClass.add(rbCarriage);
		bgDriveClass.add(rbRod);
		bgDriveClass.add(rbExtension);
		// group the radio buttons for drive position selection
		ButtonGroup bgDrivePosition = new ButtonGroup();
		bgDrivePosition.add(rbHorizontal);
		bgDrivePosition.add(rbVertical);
		// group the radio buttons for carriage position selection
		ButtonGroup bgCarriagePosition = new ButtonGroup();
		bgCarriagePosition.add(rbTop);
		bgCarriagePosition.add(rbSide);
		bgCarriagePosition.add(rbBottom);
		// group the radio buttons for rod position selection
		ButtonGroup bgRodPosition = new ButtonGroup();
		bgRodPosition.add(rbRodTop);
		bgRodPosition.add(rbRodBottom);
		// group the radio buttons for mount type selection
		ButtonGroup bgMountType = new ButtonGroup();
		bgMountType.add(rbMountType1);
		bgMountType.add(rbMountType2);
		bgMountType.add(rbMountType3);
		// and add radio buttons to panels
		driveTypePanel.addGridBagComponentLeft(rbCarriage, 1, 1, 1, 1, 0.0, 0.0);
		driveTypePanel.addGridBagComponentLeft(rbRod, 1, 2, 1, 1, 0.0, 0.0);
		driveTypePanel.addGridBagComponentLeft(rbExtension, 1, 3, 1, 1, 0.0, 0.0);
		// This empty label with weights 1.0 takes the spare space, keeping the buttons packed at
		// the top.
		driveTypePanel.addGridBagComponentLeft(new JLabel(), 1, 4, 1, 1, 1.0, 1.0);
		
		positionPanel.addGridBagComponentLeft(rbHorizontal, 1, 1, 3, 1, 0.0, 0.0);
		// This blank-text label fills column 1 so the carriage and rod options in column 2 appear
		// indented under their direction.
		positionPanel.addGridBagComponentFill(new JLabel("      "), 1, 2, 1, 1, 0.0, 0.0);
		positionPanel.addGridBagComponentLeft(rbTop, 2, 2, 2, 1, 0.0, 0.0);
		positionPanel.addGridBagComponentLeft(rbSide, 2, 3, 2, 1, 0.0, 0.0);
		positionPanel.addGridBagComponentLeft(rbBottom, 2, 4, 2, 1, 0.0, 0.0);
		positionPanel.addGridBagComponentLeft(rbVertical, 1, 5, 3, 1, 0.0, 0.0);
		positionPanel.addGridBagComponentLeft(rbRodTop, 2, 6, 2, 1, 0.0, 0.0);
		positionPanel.addGridBagComponentLeft(rbRodBottom, 2, 7, 2, 1, 0.0, 0.0);
		// This empty filler label pushes the position buttons to the top.
		positionPanel.addGridBagComponentLeft(new JLabel(), 1, 8, 3, 1, 1.0, 1.0);
		
		mountTypePanel.addGridBagComponentLeft(rbMountType1, 1, 1, 1, 1, 0.0, 0.0);
		mountTypePanel.addGridBagComponentLeft(rbMountType2, 1, 2, 1, 1, 0.0, 0.0);
		mountTypePanel.addGridBagComponentLeft(rbMountType3, 1, 3, 1, 1, 0.0, 0.0);
		mountTypePanel.addGridBagComponentFill(mountTypeImagePanel, 1, 4, 1, 1, 1.0, 1.0);
		// This must come last, because it selects and reads all radio buttons, groups and input
		// fields created above.
		updateFromProject();
	}

	/**
	 * Updates all texts with the current language.
	 */
	public void updateLabels(){
		driveTypePanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_DRIVE_CLASS)));
		positionPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_POSITION)));
		mountTypePanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_MOUNT_TYPE)));
		lengthLabel.setText(OspeI18n.get(LABEL_STROKE_LENGTH));
		accuracyLabel.setText(OspeI18n.get(LABEL_REPEATABILITY));
		lengthInputField.update();
		accuracyInputField.update();
		rbCarriage.setText(OspeI18n.get(RB_CARRIAGE));
		rbRod.setText(OspeI18n.get(RB_ROD));
		rbExtension.setText(OspeI18n.get(RB_EXTENSION));
		rbHorizontal.setText(OspeI18n.get(RB_HORIZONTAL));
		rbVertical.setText(OspeI18n.get(RB_VERTICAL));
		rbTop.setText(OspeI18n.get(RB_TOP));
		rbSide.setText(OspeI18n.get(RB_SIDE));
		rbBottom.setText(OspeI18n.get(RB_BOTTOM));
		rbRodTop.setText(OspeI18n.get(RB_ROD_TOP));
		rbRodBottom.setText(OspeI18n.get(RB_ROD_BOTTOM));
		rbMountType1.setText(OspeI18n.get(RB_MOUNT_TYPE_1));
		rbMountType2.setText(OspeI18n.get(RB_MOUNT_TYPE_2));
		rbMountType3.setText(OspeI18n.get(RB_MOUNT_TYPE_3));
	}

	/**
	 * Sets the radio buttons and input fields from the main selection of the project.
	 */
	public void updateFromProject() {
		OspeMainSelectionInput msi = ((OspeMainFrame)parent).getProject().getMainSelection();

		// Codes 0, 1 and 2 must match those written in updateRadiobuttons. setSelected on a
		// JRadioButton fires no ActionEvent, so loading does not reach actionPerformed.
		switch (msi.getLoadType()) {
		case OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE:
			rbCarriage.setSelected(true);
			break;
		case OspeConstants.OSPE_DRIVE_CLASS_ROD:
			rbRod.setSelected(true);
			break;
		case OspeConstants.OSPE_DRIVE_CLASS_EXTENSION:
			rbExtension.setSelected(true);
			break;
		}
		switch (msi.getDrivePosition()) {
		case OspeMainSelectionInput.POS_HORIZONTAL:
			rbHorizontal.setSelected(true);
			break;
		case OspeMainSelectionInput.POS_VERTICAL:
			rbVertical.setSelected(true);
			break;
		}
		switch (msi.getCarriagePosition()) {
		case OspeMainSelectionInput.CARRIAGE_TOP:
			rbTop.setSelected(true);
			break;
		case OspeMainSelectionInput.CARRIAGE_SIDE:
			rbSide.setSelected(true);
			break;
		case OspeMainSelectionInput.CARRIAGE_BOTTOM:
			rbBottom.setSelected(true);
			break;
		}
		switch (msi.getRodPosition()) {
		case OspeMainSelectionInput.ROD_TOP:
			rbRodTop.setSelected(true);
			break;
		case OspeMainSelectionInput.ROD_BOTTOM:
			rbRodBottom.setSelected(true);
			break;
		}
		// Mount types are numbered 1 to 3, while the other selections start at 0. A value outside
		// the cases leaves the current button state unchanged.
		switch (msi.getMountType()){
		case 1: rbMountType1.setSelected(true);
			break;
		case 2: rbMountType2.setSelected(true);
			break;
		case 3: rbMountType3.setSelected(true);
			break;
		}
		lengthInputField.setDoubleValue(msi.getStrokeLength());
		lengthInputField.update();
		accuracyInputField.setDoubleValue(msi.getRepeatAccuracy());
		accuracyInputField.update();
		// always control if meaning full choice. Set other items to selectable or enabled
		updateRadiobuttons();
		updatePanelImage();
	}

	/**
	 * Updates the status for the radio buttons depending on selected drive class
	 * and carriage position. Updates also the inputs in project.
	 */
	public void updateRadiobuttons(){
		OspeMainSelectionInput msi = ((OspeMainFrame)parent).getProject().getMainSelection();
		if(rbCarriage.isSelected() || rbRod.isSelected()){
			rbHorizontal.setEnabled(true);
			rbVertical.setEnabled(true);
		}else if(rbExtension.isSelected()){
			// Only vertical for extension drive available
			rbHorizontal.setEnabled(false);
			rbVertical.setEnabled(false);
			rbVertical.setSelected(true);
		}
		if(rbRod.isSelected()){
			rbMountType1.setEnabled(true);
			rbMountType2.setEnabled(true);
			rbMountType3.setEnabled(true);
		}else{
			// only available for rod type
			rbMountType1.setEnabled(false);
			rbMountType2.setEnabled(false);
			rbMountType3.setEnabled(false);
		}
		if(rbRod.isSelected() && rbVertical.isSelected()){
			rbRodTop.setEnabled(true);
			rbRodBottom.setEnabled(true);
		}else{
			rbRodTop.setEnabled(false);
			rbRodBottom.setEnabled(false);
		}
		// Carriage top, side and bottom apply only to a horizontal carriage drive. Otherwise they
		// keep their selection but are disabled.
		if(rbHorizontal.isEnabled() && rbHorizontal.isSelected() && rbCarriage.isSelected()){
			rbTop.setEnabled(true);
			rbSide.setEnabled(true);
			rbBottom.setEnabled(true);
		}else{
			// only available if horizontal and carriage
			rbTop.setEnabled(false);
			rbSide.setEnabled(false);
			rbBottom.setEnabled(false);
		}
		// Control status of drive class
		if(rbCarriage.isSelected()){
			msi.setLoadType(OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE);
		}else if(rbRod.isSelected()){
			msi.setLoadType(OspeConstants.OSPE_DRIVE_CLASS_ROD);
		}else{
			msi.setLoadType(OspeConstants.OSPE_DRIVE_CLASS_EXTENSION);
		}

		// update load condition entries depending on selected mounting type for rod
		// get load conditions
		OspeLoadInput lia[] = ((OspeMainFrame)parent).getProject().getLoadInputArray();
		int previousMountType = msi.getMountType();
		if (rbMountType1.isSelected()){
			msi.setMountType(1);
		}else if(rbMountType2.isSelected()){
			msi.setMountType(2);
		}else{
			msi.setMountType(3);
		}
		// set acceptable status for all entries when the mount type is changed
		if (msi.getMountType() != previousMountType) {
			for (OspeLoadInput li: lia){
				if (msi.getMountType() == 2){
					// sets external guide data to zero and not selectable
					// with MountType2 all values are 0 (= none) and not selectable
					li.setUseExternalGuide(false);
					li.setExtFFr(0);
					li.setExtFX(0);
					li.setExtM(0);
				}else{
					// inputs are selectable but current values are changed to 0
					// user has to re-enter the correct values
					li.setUseExternalGuide(true);
					li.setForceX(0.0);
					li.setForceY(0.0);
					li.setForceZ(0.0);
					li.setMass(0.0);
				}
			}
		}

		// Any state without rod top selected, including both rod buttons unselected, stores rod
		// position 1.
		if (rbRodTop.isSelected()){
			msi.setRodPosition(OspeMainSelectionInput.ROD_TOP);
		}else{
			msi.setRodPosition(OspeMainSelectionInput.ROD_BOTTOM);
		}
		// The carriage position is only written for horizontal drives. For vertical drives the
		// project keeps its previous carriage position.
		if (rbHorizontal.isSelected()) {
			msi.setDrivePosition(OspeMainSelectionInput.POS_HORIZONTAL);
			if(rbTop.isSelected()){
				msi.setCarriagePosition(OspeMainSelectionInput.CARRIAGE_TOP);
			}else if(rbSide.isSelected()){
				msi.setCarriagePosition(OspeMainSelectionInput.CARRIAGE_SIDE);
			}else{
				msi.setCarriagePosition(OspeMainSelectionInput.CARRIAGE_BOTTOM);
			}
		} else {
			msi.setDrivePosition(OspeMainSelectionInput.POS_VERTICAL);
		}
		informSelectionModeListeners();
	}

	/**
	 * Informs the OspeSelectionMode listeners about the current state.
	 */
	private void informSelectionModeListeners(){
		// OSPE_UNKNOWN marks "not determined" and is passed unchanged to listeners. It
		// reaches them for extension, and for carriage or rod when no position button is selected.
		int driveClass = OspeConstants.OSPE_UNKNOWN;
		int mountingPosition = OspeConstants.OSPE_UNKNOWN;
		if (rbCarriage.isSelected()) {
			driveClass = OspeConstants.OSPE_DRIVE_CLASS_CARRIAGE;
			if (rbHorizontal.isSelected()) {
				if (rbTop.isSelected()) {
					mountingPosition = OspeConstants.OSPE_MOUNT_POS_HOR_TOP;
				}else if (rbSide.isSelected()) {
					mountingPosition = OspeConstants.OSPE_MOUNT_POS_HOR_SIDE;
				}else if (rbBottom.isSelected()) {
					mountingPosition = OspeConstants.OSPE_MOUNT_POS_HOR_BOTTOM;
				}
			}else if (rbVertical.isSelected()) {
				// Code 13 is shared by vertical carriage and vertical rod with the rod top button
				// selected.
				mountingPosition = OspeConstants.OSPE_MOUNT_POS_VER_TOP;
			}
		}else if (rbRod.isSelected()) {
			driveClass = OspeConstants.OSPE_DRIVE_CLASS_ROD;
			if (rbHorizontal.isSelected()) {
				mountingPosition = OspeConstants.OSPE_MOUNT_POS_HOR;
			}else if (rbVertical.isSelected()) {
				// Any vertical rod state other than rod top maps to 14, including when neither rod
				// button is selected.
				if (rbRodTop.isSelected()) {
					mountingPosition = OspeConstants.OSPE_MOUNT_POS_VER_TOP;
				}else {
					mountingPosition = OspeConstants.OSPE_MOUNT_POS_VER_BOT;
				}
			}
		}else if (rbExtension.isSelected()) {
			driveClass = OspeConstants.OSPE_DRIVE_CLASS_EXTENSION;
			// positions are skipped for extension
		}

		// mountingPosition is only assigned inside a drive class branch, so this is skipped only
		// when no drive class button is selected. Extension still notifies, with mountingPosition
		// left at OSPE_UNKNOWN.
		if((driveClass != OspeConstants.OSPE_UNKNOWN) || (mountingPosition != OspeConstants.OSPE_UNKNOWN)){
			for (int i = 0; i< (selectionModeListener.size()); i++) {
				// Each listener receives the two single-value calls and then the combined call, in
				// the order the listeners were added.
				OspeSelectionMode osm = selectionModeListener.get(i);
				osm.driveClassChanged(driveClass);
				osm.mountingPositionChanged(mountingPosition);
				osm.driveClassMountPosChanged(driveClass, mountingPosition);
			}
		}

		
	}

	/**
	 * Updates the image controlling items set by the radio buttons.
	 */
	public void updatePanelImage() {
		if (rbCarriage.isSelected()) {
			// carriage drive class
			mountTypeImagePanel.removeAllImages();
			if (rbHorizontal.isSelected()) {
				// horizontal position
				if (rbTop.isSelected()) {
					imagePanel.replaceImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP,null);
				} else if (rbSide.isSelected()) {
					imagePanel.replaceImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_SIDE,null);
				} else if (rbBottom.isSelected()) {
					imagePanel.replaceImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_BOTTOM,null);
				}
			} else if (rbVertical.isSelected()) {
				// vertical mounting
				imagePanel.replaceImage(OspeConstants.IMAGE_VERTICAL_CARRIAGE,null);
			}
		} else if (rbRod.isSelected()) {
			// rod drive class
			if (rbHorizontal.isSelected()) {
				imagePanel.replaceImage(OspeConstants.IMAGE_HORIZONTAL_ROD,null);
				// With no mount type button selected the type 3 image is shown, matching the value
				// stored in updateRadiobuttons.
				if (rbMountType1.isSelected()) {
					mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_RIGHT_LOAD1, null);
				}else if (rbMountType2.isSelected()) {
					mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_RIGHT_LOAD2, null);
				}else {
					mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_RIGHT_LOAD3, null);
				}
			} else if (rbVertical.isSelected()) {
				// vertical mounting
				if (rbRodTop.isSelected()) {
					// rod in "keel up" inside hull
					imagePanel.replaceImage(OspeConstants.IMAGE_VERTICAL_ROD_TOP,null);
					if (rbMountType1.isSelected()) {
						mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_TOP_LOAD1, null);
					}else if (rbMountType2.isSelected()) {
						mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_TOP_LOAD2, null);
					}else {
						mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_TOP_LOAD3, null);
					}
				} else {
					// rod in bilge below hull
					imagePanel.replaceImage(OspeConstants.IMAGE_VERTICAL_ROD_BOT,null);
					if (rbMountType1.isSelected()) {
						mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_BOT_LOAD1, null);
					}else if (rbMountType2.isSelected()) {
						mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_BOT_LOAD2, null);
					}else {
						mountTypeImagePanel.replaceImage(OspeConstants.IMAGE_ROD_BOT_LOAD3, null);
					}
				}
			}
		} else if (rbExtension.isSelected()) {
			// extension drive class
			mountTypeImagePanel.removeAllImages();
			imagePanel.replaceImage(OspeConstants.IMAGE_VERTICAL_EXTENSION,null);
		} else {
			// default
			mountTypeImagePanel.removeAllImages();
			imagePanel.replaceImage(OspeConstants.IMAGE_HORIZONTAL_CARRIAGE_TOP,null);
		}
	}

	/**
	 * Add a listener for mode changes.
	 * @param osm
	 *            class implementing OspeSelectionMode
	 */
	public void addSelectionModeListener(OspeSelectionMode osm) {
		// The new listener gets the current state right away. All earlier listeners are notified
		// again as well, and a listener added twice is called twice.
		selectionModeListener.add(osm);
		informSelectionModeListeners();	// update value of external mode
	}


	/**
	 * Implement the ActionListener interface
	 */
	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		OspeLog.print(CLASS, OspeLog.Level.STATUS,"ActionCommand '" + command + "'");
		// we are only the listener for the radio buttons
		if (ae.getSource() instanceof JRadioButton) {
			// one of the radio buttons has been pressed.
			OspeLog.print(CLASS, OspeLog.Level.STATUS,"RadioButton has been pressed.");
			updateRadiobuttons();
			updatePanelImage();
		}
		// enable the update button
		((OspeMainFrame)parent).enableUpdateButton();
	}

	/**
	 * Implement the FocusListener interface.
	 */
	public void focusGained(FocusEvent fe) {
	}

	/**
	 * Implement the FocusListener interface.
	 */
	public void focusLost(FocusEvent fe) {
		OspeMainSelectionInput msi = ((OspeMainFrame)parent).getProject().getMainSelection();
		OspeLog.print(CLASS, OspeLog.Level.DEBUG,"focusLost '" + fe + "'");
		// The value is checked before it is read, so the project receives the corrected value.
		// Focus events from other sources only enable the update button.
		if (fe.getSource() == accuracyInputField) {
			accuracyInputField.checkValue();
			msi.setRepeatAccuracy(accuracyInputField.getDoubleValue());
		}else if (fe.getSource() == lengthInputField) {
			lengthInputField.checkValue();
			msi.setStrokeLength(lengthInputField.getDoubleValue());
		}
		((OspeMainFrame)parent).enableUpdateButton();
	}

	/**
	 * Implement the ComponentListener interface.
	 */
	public void componentShown(ComponentEvent ce) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG,"Component shown");
		// Set the min stroke length depending on the motion definition
		OspeMotionInputs mi = ((OspeMainFrame)parent).getProject().getMotionInputs();
		// The minimum stroke length is the largest getSTo() over all motion inputs, never below 0.
		// With no motion inputs it stays 0. Example: getSTo() values 120, 450 and 300 give a
		// minimum of 450.
		double length = 0;
		for (int i = 0; i < mi.size(); i++) {
			if (mi.get(i).getSTo() > length)
				length = mi.get(i).getSTo();
		}
		lengthInputField.setMinValue(length);
	}

	/**
	 * Implement the ComponentListener interface.
	 */
	public void componentHidden(ComponentEvent ce) {
	}

	/**
	 * Implement the ComponentListener interface.
	 */
	public void componentMoved(ComponentEvent ce) {
	}

	/**
	 * Implement the ComponentListener interface.
	 */
	public void componentResized(ComponentEvent ce) {
	}

}

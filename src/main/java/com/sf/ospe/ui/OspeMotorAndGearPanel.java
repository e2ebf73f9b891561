/*
 * Swing panel for picking one motor/gear combination for the project's selected drive. Radio
 * buttons choose a motor-type filter that is handed to the table model, and the table lists the
 * filtered combinations. Selecting a row pushes that choice into the project's combination list
 * and fills the description fields, load bars and inertia ratio. Showing the panel rebuilds the
 * model from the project, refilters and selects the first row, and updateLabels reapplies
 * localized texts. The model's rows, the table selection and the list's selected combination are
 * kept in step through filterByType, setSelected and valueChanged.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeDriveAndGuide;
import com.sf.ospe.OspeMainSelectionInput;
import com.sf.ospe.OspeMotor;
import com.sf.ospe.OspeMotorAndGear;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;
import com.sf.ospe.util.OspeUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * The panel listens to its own radio buttons, its table's selection and its own component events,
 * but only componentShown among the component callbacks does any work.
 */
public class OspeMotorAndGearPanel extends OspePanel implements ActionListener, ListSelectionListener, ComponentListener {
	
	private static final long serialVersionUID = 1L;
	
	private static final String CLASS = "OspeMotorAndGearPanel";

	// constants for i18n
	private static final String PANEL_MOTOR_TYPE = "motor_type";
	private static final String RB_ALL = "all";
	private static final String RB_STEPPER = "stepper";
	private static final String RB_SERVO = "servo";
	private static final String RB_GEAR_ONLY = "gear_only";
	private static final String RB_NONE = "none";
	private static final String LABEL_MOTOR = "motor";
	private static final String LABEL_GEAR = "gear";
	private static final String LABEL_SEL_DRIVE = "drive";
	private static final String LABEL_PEAK_MOMENT = "peak_moment_load";
	private static final String LABEL_AVG_MOMENT = "avg_moment_load";
	private static final String LABEL_RPM_LOAD = "rpm_load";
	/**
	 * This text is HTML and is not looked up through OspeI18n, so the same string is shown in
	 * every language, both here and in updateLabels.
	 */
	private static final String LABEL_RATIO_J = "<html>J<sub>LD(+G)</sub> / J<sub>M</sub>: </html>";

	// main components
	private JTable table = null;
	private OspeMotorAndGearTableModel tableModel = null;
	private JTextField motorDescription = null;
	private JTextField gearDescription = null;
	private JTextField driveDescription = null;
	private OspePanel typeSelectionPanel = null;
	private OspePanel loadDataPanel = null;

	// radio buttons
	private JRadioButton rbAll = null;
	private JRadioButton rbStepper = null;
	private JRadioButton rbServo = null;
	private JRadioButton rbGearOnly = null;
	private JRadioButton rbNone = null;
	
	// labels (for localization)
	private JLabel peakMomentLabel = null;
	private JLabel avgMomentLabel = null;
	private JLabel rpmLoadLabel = null;
	private JLabel ratioJLabel = null;
	private JLabel ratioJValueLabel = null;
	
	// percentage bars
	private OspePercentageBar peakMomentBar = null;
	private OspePercentageBar avgMomentBar = null;
	private OspePercentageBar rpmLoadBar = null;
	
	/**
	 * Constructor.
	 * 
	 * @param mainFrame The main frame.
	 */
	public OspeMotorAndGearPanel(final JFrame mainFrame) {
		super(mainFrame);
		
		// layout manager
		setLayout(new GridBagLayout());
				
		// listen to component events
		addComponentListener(this);
		
		// initialize motor-type selection
		typeSelectionPanel = new OspePanel(this, new GridBagLayout());
		typeSelectionPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_MOTOR_TYPE)));
		rbAll = new JRadioButton(OspeI18n.get(RB_ALL));
		rbAll.addActionListener(this);
		rbStepper = new JRadioButton(OspeI18n.get(RB_STEPPER));
		rbStepper.addActionListener(this);
		rbServo = new JRadioButton(OspeI18n.get(RB_SERVO));
		rbServo.addActionListener(this);
		rbGearOnly = new JRadioButton(OspeI18n.get(RB_GEAR_ONLY));
		rbGearOnly.addActionListener(this);
		rbNone = new JRadioButton(OspeI18n.get(RB_NONE));
		rbNone.addActionListener(this);

		// The group makes the five buttons mutually exclusive, so exactly one of them is selected
		// when updateTableFilter walks its if-chain.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(rbAll);
		buttonGroup.add(rbStepper);
		buttonGroup.add(rbServo);
		buttonGroup.add(rbGearOnly);
		buttonGroup.add(rbNone);
		
		// The buttons sit side by side in columns 1 to 5 of one row, each with equal weight.
		typeSelectionPanel.addGridBagComponentFill(rbAll, 1, 1, 1, 1, 1, 1);
		typeSelectionPanel.addGridBagComponentFill(rbStepper, 2, 1, 1, 1, 1, 1);
		typeSelectionPanel.addGridBagComponentFill(rbServo, 3, 1, 1, 1, 1, 1);
		typeSelectionPanel.addGridBagComponentFill(rbGearOnly, 4, 1, 1, 1, 1, 1);
		typeSelectionPanel.addGridBagComponentFill(rbNone, 5, 1, 1, 1, 1, 1);
		
		// Setting the selection programmatically fires no ActionEvent, so no filter runs here; the
		// rows built by updateFromProject already match "all".
		rbAll.setSelected(true);
		
		// initialize table model and table
		tableModel = new OspeMotorAndGearTableModel();
		// The model is filled before the JTable exists, and mainFrame must be an OspeMainFrame or
		// this cast throws.
		tableModel.updateFromProject(((OspeMainFrame)mainFrame).getProject());
		table = new JTable(tableModel);
		
		// add table to scroll pane
		JScrollPane tableScrollPane = new JScrollPane(table);
		
		// Row 0 is selected before the selection listener is attached below, so this first
		// selection does not reach valueChanged and the motor and gear fields stay empty until a
		// later selection or componentShown.
		prepareTable(table);
		
		// listen to selection changes
		table.getSelectionModel().addListSelectionListener(this);
		
		// initialize description text-fields
		driveDescription = new JTextField();
		driveDescription.setEditable(false);
		driveDescription.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		driveDescription.setText(OspeI18n.get(LABEL_SEL_DRIVE) + ": ");
		motorDescription = new JTextField();
		motorDescription.setEditable(false);
		motorDescription.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		gearDescription = new JTextField();
		gearDescription.setEditable(false);
		gearDescription.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// There are three stacked rows for drive, motor and gear, and the small bottom borders
		// keep the first two from touching.
		JPanel descriptionPanel = new JPanel(new GridLayout(3, 1));
		descriptionPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 5));
		descriptionPanel.add(driveDescription);
		descriptionPanel.add(motorDescription);
		descriptionPanel.add(gearDescription);
		
		// initialize motor-and-gear-calculation result information
		peakMomentLabel = new JLabel(OspeI18n.get(LABEL_PEAK_MOMENT));
		peakMomentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		peakMomentLabel.setVerticalAlignment(SwingConstants.CENTER);
		
		avgMomentLabel = new JLabel(OspeI18n.get(LABEL_AVG_MOMENT));
		avgMomentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		avgMomentLabel.setVerticalAlignment(SwingConstants.CENTER);
		
		rpmLoadLabel = new JLabel(OspeI18n.get(LABEL_RPM_LOAD));
		rpmLoadLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rpmLoadLabel.setVerticalAlignment(SwingConstants.CENTER);
		
		// load data panel
		loadDataPanel = new OspePanel(this, new GridLayout(3, 2, 5, 0));
		peakMomentBar = new OspePercentageBar(80);
		peakMomentBar.setAlignmentY(Component.CENTER_ALIGNMENT);
		avgMomentBar  = new OspePercentageBar(40);
		avgMomentBar.setAlignmentY(Component.CENTER_ALIGNMENT);
		rpmLoadBar = new OspePercentageBar(40);
		rpmLoadBar.setAlignmentY(Component.CENTER_ALIGNMENT);

		// ratio J
		ratioJLabel = new JLabel(LABEL_RATIO_J);
		ratioJLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		ratioJValueLabel = new JLabel("5.000");
		
		// Components are added in label/value pairs, so the 3x2 GridLayout fills row by row with
		// labels on the left and values on the right.
		loadDataPanel.add(peakMomentLabel);
		loadDataPanel.add(peakMomentBar);
		loadDataPanel.add(avgMomentLabel);
		loadDataPanel.add(avgMomentBar);
		loadDataPanel.add(ratioJLabel);
		loadDataPanel.add(ratioJValueLabel);
		
		// The left column holds the type selection above the table and the right column holds the
		// descriptions above the load data. Weights of 0.6 against 1.0 give the right column more
		// of the extra width, and the table and load data take all the extra height.
		addGridBagComponentFill(typeSelectionPanel, 1, 1, 1, 1, 0.6, 0);
		addGridBagComponentFill(tableScrollPane, 1, 2, 1, 1, 0.6, 1.0);
		addGridBagComponentFill(descriptionPanel, 2, 1, 1, 1, 1.0, 0);
		addGridBagComponentFill(loadDataPanel, 2, 2, 1, 1, 1.0, 1.0);
	}

	/**
	 * Single selection guarantees that getSelectedRow names the one chosen combination. The method
	 * is rerun after every structure change because the table then rebuilds its columns and loses
	 * the width limits and renderer set here. The header cast assumes the default header renderer
	 * is a DefaultTableCellRenderer.
	 */
	private void prepareTable(JTable table) {
		
		// selection in the table
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
		
		// header of the table
		JTableHeader header = table.getTableHeader();
		((DefaultTableCellRenderer)header.getDefaultRenderer()).setPreferredSize(new Dimension(10, 24));
		((DefaultTableCellRenderer)header.getDefaultRenderer()).setAlignmentX(Component.RIGHT_ALIGNMENT);
		((DefaultTableCellRenderer)header.getDefaultRenderer()).setAlignmentY(Component.CENTER_ALIGNMENT);
		
		// customize column layout
		table.getColumnModel().getColumn(0).setMinWidth(30);
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		table.getColumnModel().getColumn(0).setPreferredWidth(30);
		
		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		table.getColumnModel().getColumn(0).setCellRenderer(rightRenderer);
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Only the radio buttons register this listener, and the check keeps any other source from
		// refiltering.
		if (e.getSource() instanceof JRadioButton) {
			updateTableFilter();
		}
	}
	
	/**
	 * Rebuilds the rows from the project's current combination list and then narrows them again
	 * with the radio button that is still selected.
	 */
	public void updateTable() {
		// update table model
		tableModel.updateFromProject(((OspeMainFrame)parent).getProject());
		
		// filter rows
		updateTableFilter();
	}
	
	private void updateTableFilter() {
		
		// filter appropriate according to selected radio button
		if (rbAll.isSelected()) {
			// A negative type turns off the motor-type test in filterByType, so every valid and
			// available combination is shown.
			tableModel.filterByType(-1);			
		} else if (rbStepper.isSelected()) {
			tableModel.filterByType(OspeMotor.TYPE_STEP);
		} else if (rbServo.isSelected()) {
			tableModel.filterByType(OspeMotor.TYPE_SERVO);
		} else if (rbGearOnly.isSelected()) {
			tableModel.filterByType(OspeMotor.TYPE_NONE);
		} else {
			// The "none" button passes 99, which keeps only combinations whose motor type equals
			// 99.
			tableModel.filterByType(99);
		}
		
		// Selecting row 0 fires valueChanged, which fills the descriptions and bars. With no rows
		// there is no event, so the descriptions, bars and ratio are reset here instead.
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		} else {
			OspeLog.print(CLASS, Level.STATUS, "No valid motor/gear combinations");
			motorDescription.setText(OspeI18n.get(LABEL_MOTOR) + ": " + "-");
			gearDescription.setText(OspeI18n.get(LABEL_GEAR) + ": " + "-");
			rpmLoadBar.setValue(0);
			peakMomentBar.setValue(0);
			avgMomentBar.setValue(0);
			ratioJValueLabel.setText("-");
		}
	}

	/**
	 * Update localized labels of this panel.
	 */
	public void updateLabels() {
		
		final String EMPTY = "-";
		
		// update description panel
		final String LABEL_SEL_DRIVE = OspeI18n.get(OspeMotorAndGearPanel.LABEL_SEL_DRIVE);
		
		OspeDriveAndGuide driveAndGuide = ((OspeMainFrame)parent).getProject().getDriveAndGuideList().getSelected();
		
		OspeLog.print(CLASS, Level.STATUS, "OspeMotorAndGearPanel#updateLabels, selected=" + driveAndGuide);
		
		String name = "";
		
		if (driveAndGuide != null) {
			// For example, with the localized label "Drive" and a drive named X the field reads
			// "Drive: X", and with no selected drive it reads "Drive - ".
			name = LABEL_SEL_DRIVE.concat(": " + driveAndGuide.getDrive().getName());
		} else {
			name = LABEL_SEL_DRIVE.concat(" - ");
		}
		driveDescription.setText(name);
		// getMotorAndGear returns null for the -1 that getSelectedRow gives when no row is
		// selected, so in that case the motor and gear fields keep their old text.
		if (tableModel.getMotorAndGear(table.getSelectedRow()) != null) {
			motorDescription.setText(OspeI18n.get(LABEL_MOTOR) + ": " + OspeDescriptions.getMotorDescription(tableModel.getMotorAndGear(table.getSelectedRow()).getMotor()));
			gearDescription.setText(OspeI18n.get(LABEL_GEAR) + ": " + OspeDescriptions.getGearDescription(tableModel.getMotorAndGear(table.getSelectedRow()).getGear()));
		}
		
		// motor type selection
		typeSelectionPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_MOTOR_TYPE)));
		rbAll.setText(OspeI18n.get(RB_ALL));
		rbStepper.setText(OspeI18n.get(RB_STEPPER));
		rbServo.setText(OspeI18n.get(RB_SERVO));
		rbGearOnly.setText(OspeI18n.get(RB_GEAR_ONLY));
		rbNone.setText(OspeI18n.get(RB_NONE));
		
		// labels for calculation result
		peakMomentLabel.setText(OspeI18n.get(LABEL_PEAK_MOMENT));
		avgMomentLabel.setText(OspeI18n.get(LABEL_AVG_MOMENT));
		ratioJLabel.setText(LABEL_RATIO_J);
		
		// Makes the header ask for the localized column names again. This must come after the
		// descriptions above, which read the selected row before the structure change clears it;
		// prepareTable selects row 0, so the chosen row is selected again.
		int selectedRow = table.getSelectedRow();
		tableModel.fireTableStructureChanged();
		
		prepareTable(table);
		if (selectedRow > 0) {
			table.setRowSelectionInterval(selectedRow, selectedRow);
		}
	}
	
	/**
	 * Reacts to every selection change in the table by syncing the list's selected combination and
	 * refreshing the descriptions, bars and ratio from it.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		
		OspeLog.print(CLASS, Level.STATUS, "OspeMotorAndGearPanel#valueChanged " + e);
				
		// An event covering a single index is ignored unless that row is now selected. Moves
		// between two rows (first != last) are always handled.
		if (e.getFirstIndex() == e.getLastIndex() && !table.isRowSelected(e.getFirstIndex())) {
			return;
		}

		// A selected row of -1 clears the list's selection, and any other row is mapped through
		// the model to its combination.
		tableModel.setSelected(table.getSelectedRow());
		
		final String EMPTY = "-";
		
		// update description fields and load data
		OspeMotorAndGear motorAndGear = tableModel.getMotorAndGear(table.getSelectedRow());
		if (motorAndGear != null) {
			// Loads come as fractions and are scaled to percent and truncated by the cast, so 0.75
			// gives 75 and 0.999 gives 99.
			rpmLoadBar.setValue((int)(100 * motorAndGear.getRPMLoad()));
			peakMomentBar.setValue((int)(100 * motorAndGear.getMaxTorqueLoad()));
			avgMomentBar.setValue((int)(100 * motorAndGear.getAvgTorqueLoad()));
			// The inertia ratio is printed with two decimals, for example 3.4567 becomes "3.46" if
			// doubleToString rounds.
			ratioJValueLabel.setText(OspeUtil.doubleToString(motorAndGear.getTraegheitsVerhaeltnis(), 2));		
			String name = OspeI18n.get(LABEL_MOTOR) + ": " + OspeDescriptions.getMotorDescription(motorAndGear.getMotor());
			
			// vertical drive position
			if (((OspeMainFrame)parent).getProject().getMainSelection().getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
				if (name.matches(".*SMH.*")) {
					name = name.replaceFirst("SMH", "SMHA");
				} else if (name.matches(".*MH.*")) {
					name = name.replaceFirst("MH", "MHA");
				} else if (name.matches(".*SMB.*")) {
					name = name.replaceFirst("SMB", "SMBA");
				}
			}			
			motorDescription.setText(name);
			gearDescription.setText(OspeI18n.get(LABEL_GEAR) + ": " + OspeDescriptions.getGearDescription(motorAndGear.getGear()));
		}
		
		
	}

	/**
	 * The empty methods only satisfy ComponentListener.
	 */
	@Override
	public void componentResized(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	/**
	 * Runs each time the panel becomes visible, so the drive name and the rows always reflect the
	 * project's current drive selection.
	 */
	@Override
	public void componentShown(ComponentEvent e) {
		
		OspeLog.print(CLASS, Level.STATUS, "OspeMotorAndGearPanel#componentShown: " + e);
		
		OspeMainFrame of = ((OspeMainFrame)parent);
		
		// update description panel (with descriptions for motors, gears, drives)
		final String LABEL_SEL_DRIVE = OspeI18n.get(OspeMotorAndGearPanel.LABEL_SEL_DRIVE);
		
		OspeDriveAndGuide driveAndGuide = of.getProject().getDriveAndGuideList().getSelected();
		
		OspeLog.print(CLASS, Level.STATUS, "OspeMotorAndGearPanel#componentShown, selected=" + driveAndGuide);
		
		String name = "";
		
		if (driveAndGuide != null) {
			name = LABEL_SEL_DRIVE.concat(": " + driveAndGuide.getDrive().getName());
		} else {
			name = LABEL_SEL_DRIVE.concat(" - ");
		}
		driveDescription.setText(name);

		// update table model
		tableModel.update(of.getProject());
	
		// The radio filter is reapplied on top of the freshly updated list, because update itself
		// lists every valid and available combination regardless of type.
		updateTableFilter();
		
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}
	
}

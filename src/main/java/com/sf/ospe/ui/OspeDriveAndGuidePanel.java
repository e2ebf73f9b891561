/*
 * Shows the project's available drive-and-guide combinations in a single-selection table, with
 * radio buttons that filter it by drive type and a side area that shows the selected combination's
 * descriptions, load bars and mileage values. The table model keeps the selection in the project's
 * list, and updateTableFilter and valueChanged keep the table's row and that list in step. Each
 * selection event refreshes the side area and clears the project's motor and gear selection.
 * updateTable is meant to follow changes to drives or guides, and updateLabels follows a language
 * change.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeDrive;
import com.sf.ospe.OspeDriveAndGuide;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
 * OspeDriveAndGuidePanel is used to display a list of available drive and guide combination.
 * The list is implemented as a JTable and split in a panel to filter existing entries by drive type or description
 * of the currently selected drive and guide
 */
public class OspeDriveAndGuidePanel extends OspePanel implements ActionListener, ListSelectionListener {


	private static final long serialVersionUID = 1L;
	private static final String 	CLASS = "OspeDriveAndGuidePanel";	// used to mark Log entries


	// Labels
	protected static final String PANEL_DRIVE_TYPE = "drive_type";
	/**
	 * Keys for OspeI18n, read here in the constructor and again in updateLabels, so a language
	 * change reaches the buttons.
	 */
	protected static final String RB_ALL = "all";
	protected static final String RB_BELT = "belt";
	protected static final String RB_SCREW = "screw";

	private static final String LABEL_SUM_OF_LOADS       = "sum_of_loads";
	private static final String LABEL_MAX_MOMENT         = "max_moment";
	private static final String LABEL_DRIVE_MOMENT       = "drive_moment_load";
	private static final String LABEL_GUIDE_MILEAGE      = "guide_mileage";
	private static final String LABEL_SHAFT_MILEAGE      = "shaft_mileage";
	/**
	 * Shown as is, without going through OspeI18n.
	 */
	private static final String LABEL_DEBUG              = "TEST: ";

	// Table
	protected OspeDriveAndGuideTableModel tableModel = null;
	protected JTable table = null;

	// Type selection
	protected OspePanel typeSelectionPanel = null;
	protected JRadioButton rbAll = null;
	protected JRadioButton rbBelt = null;
	protected JRadioButton rbScrew = null;

	// Load data
	protected OspePanel loadDataPanel = null;
	protected JLabel    loadLabel = null;
	protected JLabel    momentLabel = null;
	protected JLabel    maxMomentLabel = null;
	protected JLabel    maxMomentValueLabel = null;
	protected JLabel    guideMileageLabel = null;
	protected JLabel    guideMileageValueLabel = null;
	protected JLabel    shaftMileageLabel = null;
	protected JLabel    shaftMileageValueLabel = null;
	protected JLabel    debugLabel = null;
	
	/**
	 * Read-only fields; valueChanged and updateLabels fill them with the localized drive and guide
	 * descriptions.
	 */
	protected JTextField driveDescription = null;
	protected JTextField guideDescription = null;

	protected OspePercentageBar loadBar;
	protected OspePercentageBar momentBar;


	/**
	 * The model is filled before prepareTable so its selected row can be applied. The selection
	 * listener is added only afterwards, so this first selection does not clear the project's
	 * motor and gear selection.
	 */
	public OspeDriveAndGuidePanel(JFrame mainFrame) { 
		super(mainFrame);

		// init main panel
		setLayout(new GridBagLayout());
		
		// Panel with drive type selection on top left
		typeSelectionPanel = new OspePanel(this, new GridBagLayout());
		typeSelectionPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_DRIVE_TYPE)));
		rbAll = new JRadioButton(OspeI18n.get(RB_ALL));
		rbAll.addActionListener(this);
		rbBelt = new JRadioButton(OspeI18n.get(RB_BELT));
		rbBelt.addActionListener(this);
		rbScrew = new JRadioButton(OspeI18n.get(RB_SCREW));
		rbScrew.addActionListener(this);
		// The group makes the three buttons exclusive, so updateTableFilter finds exactly one of
		// them selected.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbAll);
		bg.add(rbBelt);
		bg.add(rbScrew);
		typeSelectionPanel.addGridBagComponentFill(rbAll,    1, 1, 1, 1, 1, 1);
		typeSelectionPanel.addGridBagComponentFill(rbBelt,   2, 1, 1, 1, 1, 1);
		typeSelectionPanel.addGridBagComponentFill(rbScrew,   3, 1, 1, 1, 1, 1);
		// A programmatic setSelected fires no ActionEvent, and updateFromProject has already
		// listed every available combination, which matches "all".
		rbAll.setSelected(true);
		
		// Table with list of applicable drive and guide combinations on bottom left
		tableModel = new OspeDriveAndGuideTableModel();
		// mainFrame must be an OspeMainFrame; any other JFrame raises a ClassCastException here.
		tableModel.updateFromProject(((OspeMainFrame) mainFrame).getProject());
		table = new JTable(tableModel);
		JScrollPane scrollPane = new JScrollPane(table);

		// init table
		prepareTable(table);
		table.getSelectionModel().addListSelectionListener(this);
		
		// Panel on right top with drive and guide names
		driveDescription = new JTextField();
		driveDescription.setEditable(false);
		driveDescription.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		guideDescription = new JTextField();
		guideDescription.setEditable(false);
		guideDescription.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		JPanel westernPanel = new JPanel(new GridLayout(2, 1));
		westernPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 7, 5));
		westernPanel.add(driveDescription);
		westernPanel.add(guideDescription);
		
		// Panel on right bottom with data of selected drive and guide combination
		loadDataPanel = new OspePanel(this, new GridLayout(6, 2, 5, 0));
		
		loadLabel = new JLabel(OspeI18n.get(LABEL_SUM_OF_LOADS));
		loadLabel.setHorizontalAlignment(JLabel.RIGHT);
		loadLabel.setVerticalAlignment(SwingConstants.CENTER);
		loadBar = new OspePercentageBar(80);
		loadBar.setAlignmentY(0.5F);
		
		maxMomentLabel = new JLabel(OspeI18n.get(LABEL_MAX_MOMENT));
		maxMomentLabel.setHorizontalAlignment(JLabel.RIGHT);
		maxMomentValueLabel = new JLabel("-");
		
		momentLabel = new JLabel(OspeI18n.get(LABEL_DRIVE_MOMENT));
		momentLabel.setHorizontalAlignment(JLabel.RIGHT);
		momentLabel.setVerticalAlignment(SwingConstants.CENTER);
		momentBar = new OspePercentageBar(95);
		momentBar.setAlignmentY(0.5F);
		
		guideMileageLabel = new JLabel(OspeI18n.get(LABEL_GUIDE_MILEAGE));
		guideMileageLabel.setHorizontalAlignment(JLabel.RIGHT);
		guideMileageValueLabel = new JLabel("-");

		shaftMileageLabel = new JLabel(OspeI18n.get(LABEL_SHAFT_MILEAGE));
		shaftMileageLabel.setHorizontalAlignment(JLabel.RIGHT);
		shaftMileageValueLabel = new JLabel("-");

		debugLabel = new JLabel(LABEL_DEBUG);
		debugLabel.setHorizontalAlignment(JLabel.RIGHT);
	
		loadDataPanel.add(loadLabel);
		loadDataPanel.add(loadBar);
		loadDataPanel.add(maxMomentLabel);
		loadDataPanel.add(maxMomentValueLabel);
		loadDataPanel.add(momentLabel);
		loadDataPanel.add(momentBar);
		loadDataPanel.add(guideMileageLabel);
		loadDataPanel.add(guideMileageValueLabel);
		loadDataPanel.add(shaftMileageLabel);
		loadDataPanel.add(shaftMileageValueLabel);

		// Add components
		addGridBagComponentFill(typeSelectionPanel, 1, 1, 1, 1, 0.6, 0);
		// The left column gets weight 0.6 against 1.0 on the right; only the second row (table and
		// load data) grows vertically.
		addGridBagComponentFill(scrollPane    , 1, 2, 1, 1, 0.6, 1);
		addGridBagComponentFill(westernPanel  , 2, 1, 1, 1, 1.0, 0);
		addGridBagComponentFill(loadDataPanel , 2, 2, 1, 1, 1.0, 1);

	}


	/**
	 * Updates layout and functionality of table
	 * @param table
	 */
	private void prepareTable(JTable table) {

		// setRowSelectionInterval throws on an empty table, so the selection is restored only when
		// rows exist; getSelectedRow gives 0 if the project's selection is not among the shown
		// rows.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if(tableModel.getRowCount() > 0){
			table.setRowSelectionInterval(tableModel.getSelectedRow(), tableModel.getSelectedRow());
		}

		// table header:
		JTableHeader tableHeader = table.getTableHeader();
		((DefaultTableCellRenderer) tableHeader.getDefaultRenderer()).setPreferredSize(new Dimension(10, 24));
		((DefaultTableCellRenderer) tableHeader.getDefaultRenderer()).setAlignmentX(JLabel.RIGHT_ALIGNMENT);
		((DefaultTableCellRenderer) tableHeader.getDefaultRenderer()).setAlignmentY(JLabel.CENTER_ALIGNMENT);

		// size of column 'Number'
		table.getColumnModel().getColumn(0).setMinWidth(30);
		// Equal min, max and preferred widths pin the number column at 30 pixels.
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		table.getColumnModel().getColumn(0).setPreferredWidth(30);

		// A fresh renderer is needed because a structure change drops column renderers;
		// prepareTable runs again in updateLabels.
		DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		table.getColumnModel().getColumn(0).setCellRenderer(renderer);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// All three radio buttons share this listener, so any of them reapplies the filter.
		if (e.getSource() instanceof JRadioButton) {
			updateTableFilter();
		}	
	}

	
	/**
	 * Call this method whenever Drive and Guide were potentially changed
	 */
	public void updateTable() {
		// updateFromProject resets the list's selection to the first available combination; the
		// filter then applies the current radio choice on top of that.
		tableModel.updateFromProject(((OspeMainFrame) parent).getProject());
		updateTableFilter();
	}
	
	
	/**
	 * Called internally when filter for drive and guide list is changed
	 */
	private void updateTableFilter() {
		if(rbAll.isSelected()){
			// A negative type makes filterByType skip the type check, so every available
			// combination is listed.
			tableModel.filterByType(-1);
		}
		else if(rbBelt.isSelected()){
			tableModel.filterByType(OspeDrive.TYPE_BELT);
		}
		else {
			tableModel.filterByType(OspeDrive.TYPE_SCREW);
		}
		// Setting the table row fires valueChanged, but that only writes the model when the event
		// spans two indices. setSelected therefore stores the row explicitly; a move from nothing
		// to row 0 would otherwise be lost.
		try{
			// if possible, keep selection
			OspeLog.print(CLASS, OspeLog.Level.DEBUG, "filtered: "+tableModel.getSelectedRow());
			table.setRowSelectionInterval(tableModel.getSelectedRow(), tableModel.getSelectedRow());
			tableModel.setSelected(tableModel.getSelectedRow());
		}
		catch(Exception e1){
			// Reached only when the filtered table has no rows, where row 0 fails too, so the
			// inner catch leaves everything as it is.
			try{
				// if not possible, use first entry
				OspeLog.print(CLASS, OspeLog.Level.DEBUG, "filtered: selecting first item");
				table.setRowSelectionInterval(0, 0);
				tableModel.setSelected(0);
			}
			catch(Exception e2){
				
			}
		}
	}


	/**
	 * Reloads all localised texts and refreshes the table
	 */
	public void updateLabels() {
		typeSelectionPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_DRIVE_TYPE)));
		rbAll.setText(OspeI18n.get(RB_ALL));
		rbBelt.setText(OspeI18n.get(RB_BELT));
		rbScrew.setText(OspeI18n.get(RB_SCREW));

		// table.getSelectedRow is -1 with no selection, getDriveAndGuide then returns null, and
		// the description fields keep their old text.
		OspeDriveAndGuide driveAndGuide = tableModel.getDriveAndGuide(table.getSelectedRow());
		String description = "-";
		if(driveAndGuide != null){
			description = OspeI18n.get("drive") + ": " + OspeDescriptions.getDriveDescription(driveAndGuide.getDrive());
			driveDescription.setText(description);
			description = OspeI18n.get("guide") + ": " + OspeDescriptions.getGuideDescription(driveAndGuide.getGuide());
			guideDescription.setText(description);
		}

		loadLabel.setText(OspeI18n.get(LABEL_SUM_OF_LOADS));
		maxMomentLabel.setText(OspeI18n.get(LABEL_MAX_MOMENT));
		momentLabel.setText(OspeI18n.get(LABEL_DRIVE_MOMENT));
		guideMileageLabel.setText(OspeI18n.get(LABEL_GUIDE_MILEAGE));
		shaftMileageLabel.setText(OspeI18n.get(LABEL_SHAFT_MILEAGE));

		// A structure change makes JTable rebuild its columns from getColumnName, which picks up
		// translated headers. It also clears the column widths, renderer and selection, so
		// prepareTable must reapply them; the listener is off meanwhile, so the motor and gear
		// selection stays.
		table.getSelectionModel().removeListSelectionListener(this);
		tableModel.fireTableStructureChanged();
		prepareTable(table);
		table.getSelectionModel().addListSelectionListener(this);
	}


	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "OspeDriveAndGuidePanel#valueChanged "+e.toString());
		// Example: moving from row 1 to row 3 gives first 1 and last 3, so the model follows. An
		// event whose first and last index are equal leaves the model untouched, and a first index
		// of -1 is ignored.
		if(e.getFirstIndex() > -1 && e.getFirstIndex() != e.getLastIndex()){
			tableModel.setSelected(table.getSelectedRow());
		}
		OspeDriveAndGuide driveAndGuide = tableModel.getDriveAndGuide(table.getSelectedRow());
		String description = "-";
		if(driveAndGuide != null){
			description = OspeI18n.get("drive") + ": " + OspeDescriptions.getDriveDescription(driveAndGuide.getDrive());
			driveDescription.setText(description);
			description = OspeI18n.get("guide") + ": " + OspeDescriptions.getGuideDescription(driveAndGuide.getGuide());
			guideDescription.setText(description);
		}
		if (driveAndGuide != null) {
			// The sum is scaled by 100 and truncated, so 0.756 shows as 75.
			loadBar.setValue((int)(100 * driveAndGuide.getSumOfLoads()));
			maxMomentValueLabel.setText(OspeUtil.doubleToString(driveAndGuide.getMaxDrehmoment(), 3));
			momentBar.setValue((int)(100 * driveAndGuide.getAntriebsMoment()));
			guideMileageValueLabel.setText(driveAndGuide.getLebensdauerAsString());
			shaftMileageValueLabel.setText(driveAndGuide.getSpindelLebensdauerAsString());
			debugLabel.setText(LABEL_DEBUG + driveAndGuide.getMaxDrehmoment());
		}

		// Clear the motor and gear selection
		((OspeMainFrame) parent).getProject().getMotorAndGearList().setSelected(null);
		
	}


	public void setSelected(OspeDriveAndGuide driveAndGuide) {
	}


}

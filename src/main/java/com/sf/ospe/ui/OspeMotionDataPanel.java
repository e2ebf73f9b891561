/*
 * Swing panel for editing a project's list of motion segments, shown one per row in a table over a
 * form of input fields. Selecting a row loads that motion into the fields (updateFromProject), and
 * the accept button writes them back (updateTableAndProject), which chains each segment's start
 * position to the previous segment's end and recomputes the missing values. The new, delete and
 * display buttons change the motion list or open a profile window built from the table's text
 * cells. Every method reaches the project through the parent frame cast to OspeMainFrame, and the
 * table must always have a selected row, because most steps index the motion list with it.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeLoadInput;
import com.sf.ospe.OspeMainSelectionInput;
import com.sf.ospe.OspeMotionInput;
import com.sf.ospe.OspeMotionInputs;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import sfutil.ui.SFSimpleErrorDialog;

public class OspeMotionDataPanel extends OspePanel implements ActionListener, FocusListener, ListSelectionListener, ComponentListener {

	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeMotionDataPanel";

	/**
	 * PANEL_INPUT_MODE and the LABEL_ strings are keys passed to OspeI18n.get, while the RB_
	 * strings are HTML used directly as radio-button text, so they are never translated.
	 */
	protected static final String PANEL_INPUT_MODE				= "input_mode";
	protected static final String RB_T_TOT						= "<html>t<sub>tot</sub></html>";
	protected static final String RB_T_TOT_T_ACC				= "<html>t<sub>tot</sub> / t<sub>acc</sub></html>";
	protected static final String RB_V_MAX_A_MAX				= "<html>v<sub>max</sub> / a<sub>max</sub></html>";
	protected static final String LABEL_LOAD_SELECTION			= "select_load_case";
	protected static final String LABEL_SPECIFIC_MASS			= "use_specific_mass";
	protected static final String LABEL_SPECIFIC_FORCE			= "use_specific_force";
	protected static final String LABEL_MASS					= "mass";
	protected static final String LABEL_FORCE					= "force";
	
	/**
	 * Symbol and unit fragments with HTML sub and sup tags; only the ones used inside an
	 * html-wrapped label string, as at the legend and field labels, render as formatted text.
	 */
	protected static final String M_KG		= "m [kg]";
	protected static final String F_N		= "F[N]";
	protected static final String FX_N		= "F<sub>x</sub>[N]";
	protected static final String FY_N		= "F<sub>y</sub>[N]";
	protected static final String FZ_N		= "F<sub>z</sub>[N]";

	protected static final String S			= "Pos";
	protected static final String L			= "l";
	protected static final String PAUSE		= "t<sub>break</sub>";
	protected static final String T_TOT		= "t<sub>tot</sub>";
	protected static final String T_ACC		= "t<sub>acc</sub>";
	protected static final String T_DEC		= "t<sub>dec</sub>";
	protected static final String V_MAX		= "v<sub>max</sub>";
	protected static final String A_MAX		= "a<sub>max</sub>";
	protected static final String S_ACC		= "l<sub>acc</sub>";

	protected static final String UNIT_KG		= "[kg]";
	protected static final String UNIT_N		= "[N]";		
	protected static final String UNIT_S		= "[s]";
	protected static final String UNIT_MM		= "[mm]";
	protected static final String UNIT_M_S	= "[m/s]";
	protected static final String UNIT_M_S2	= "[m/s<sup>2</sup>]";
	
	private static final String BUTTON_NEW_MOTION		= "new_motion";
	private static final String BUTTON_DELETE_MOTION	= "delete_motion";
	private static final String BUTTON_UPDATE			= "accept";
	private static final String BUTTON_DISPLAY			= "display";

	/**
	 * Texts of the three load-case buttons; button 1, 2 or 3 maps to index 0, 1 or 2 of the
	 * project's load input array.
	 */
	private static final String RB_LOAD_1 = "1";
	private static final String RB_LOAD_2 = "2";
	private static final String RB_LOAD_3 = "3";
	
	private static final String PANEL_LEGEND = "legend";

	private OspePanel	panelInputMode = null;
	private OspePanel	panelInputLoad = null;
	private OspePanel	panelLegend = null;	
	
	private JRadioButton	rbTTot = null;
	private JRadioButton	rbTTotTAcc = null;
	private JRadioButton	rbVMaxAMax = null;
	
	protected JLabel				lS = null;
	protected OspeDoubleInputField	inputS = null;
	protected JLabel				lPause = null;
	protected OspeDoubleInputField	inputPause = null;
	protected JLabel				lTTot = null;
	protected OspeDoubleInputField	inputTTot = null;
	protected JLabel				lTAcc = null;
	protected OspeDoubleInputField	inputTAcc = null;
	protected JLabel				lSAcc = null;
	protected OspeDoubleInputField	inputSAcc = null;
	protected JLabel				lVMax = null;
	protected OspeDoubleInputField	inputVMax = null;
	protected JLabel				lAMax = null;
	protected OspeDoubleInputField	inputAMax = null;
	
	private JButton	buttonNewMotion    = null;
	private JButton	buttonDeleteMotion = null;
	private JButton	buttonUpdate       = null;
	private JButton	buttonDisplay      = null;

	protected JRadioButton	rbLoad1 = null;
	protected JRadioButton	rbLoad2 = null;
	protected JRadioButton	rbLoad3 = null;
	
	protected JLabel				lSelectedM = null;
	protected JLabel				lSelectedFX = null;
	protected JLabel				lSelectedFY = null;
	protected JLabel				lSelectedFZ = null;
	protected OspeDoubleInputField	inputSelectedM = null;
	protected OspeDoubleInputField	inputSelectedFX = null;
	protected OspeDoubleInputField	inputSelectedFY = null;
	protected OspeDoubleInputField	inputSelectedFZ = null;

	/**
	 * Legend text keys, paired by index with the symbols array built in the constructor; the
	 * legend loop indexes both with this array's length, so the two must keep the same length and
	 * order.
	 */
	private static final String legendTexts[] = {
		"end_position",
		"break_time",
		"total_time",
		"acceleration_time",
		"deceleration_time",
		"acceleration_length",
		"max_velocity",
		"max_acceleration",
		"total_length"
	};
	/**
	 * labels holds the symbol column of the legend, and legendLabels holds the translated texts
	 * that updateLabels refreshes.
	 */
	private JLabel[] labels = new JLabel[legendTexts.length];
	private JLabel[] legendLabels = new JLabel[legendTexts.length];
	
	protected JTable                   table      = null;
	protected OspeMotionDataTableModel tableModel = null;
	
	public OspeMotionDataPanel(JFrame frame) {
		super(frame);
		
		// The panel listens to itself, so componentShown reloads the table from the project each
		// time the panel becomes visible.
		addComponentListener(this);
		setLayout(new GridBagLayout());
		
		panelInputMode = new OspePanel(this, new GridBagLayout());
		panelInputMode.setBorder(new TitledBorder(OspeI18n.get(PANEL_INPUT_MODE)));
		
		rbTTot = new JRadioButton(RB_T_TOT);
		rbTTot.addActionListener(this);
		rbTTotTAcc = new JRadioButton(RB_T_TOT_T_ACC);
		rbTTotTAcc.addActionListener(this);
		rbVMaxAMax = new JRadioButton(RB_V_MAX_A_MAX);
		rbVMaxAMax.addActionListener(this);
		
		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(rbTTot);
		bg1.add(rbTTotTAcc);
		bg1.add(rbVMaxAMax);
		
		panelInputMode.addGridBagComponentLeft(rbTTot,     0, 0, 1, 1, 0.0, 0.0);
		panelInputMode.addGridBagComponentLeft(rbTTotTAcc, 0, 1, 1, 1, 0.0, 0.0);
		panelInputMode.addGridBagComponentLeft(rbVMaxAMax, 0, 2, 1, 1, 0.0, 0.0);
		panelInputMode.addGridBagComponentLeft(new JLabel("  "), 1, 2, 1, 1, 0.0, 0.0);
		
		panelInputLoad = new OspePanel(this, new GridBagLayout());
		panelInputLoad.setBorder(new TitledBorder(OspeI18n.get(LABEL_LOAD_SELECTION)));
		rbLoad1 = new JRadioButton(RB_LOAD_1);
		rbLoad1.addActionListener(this);
		rbLoad2 = new JRadioButton(RB_LOAD_2);
		rbLoad2.addActionListener(this);
		rbLoad3 = new JRadioButton(RB_LOAD_3);
		rbLoad3.addActionListener(this);
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(rbLoad1);
		bg2.add(rbLoad2);
		bg2.add(rbLoad3);
		rbLoad1.setSelected(true);
		panelInputLoad.addGridBagComponentFill(rbLoad1, 0, 0, 1, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentFill(rbLoad2, 1, 0, 1, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentFill(rbLoad3, 2, 0, 1, 1, 0.0, 0.0);

		OspePanel panelInput = new OspePanel(this, new GridBagLayout());
		
		lS = new JLabel(S+" "+UNIT_MM+":", SwingConstants.RIGHT);
		// Every numeric field starts with the range 0 to 10000; updateFromProject later replaces
		// the maximum of inputS with the stroke length.
		inputS = new OspeDoubleInputField(this, 0.0, 10000.0);
		lPause = new JLabel("<html>"+PAUSE+" "+UNIT_S+": </html>", SwingConstants.RIGHT);
		inputPause = new OspeDoubleInputField(this, 0.0, 10000.0);
		lTTot = new JLabel("<html>"+T_TOT+" "+UNIT_S+": </html>", SwingConstants.RIGHT);
		inputTTot = new OspeDoubleInputField(this, 0.0, 10000.0);
		lTAcc = new JLabel("<html>"+T_ACC+" = "+T_DEC+" "+UNIT_S+": </html>", SwingConstants.RIGHT);
		inputTAcc = new OspeDoubleInputField(this, 0.0, 10000.0);
		lVMax = new JLabel("<html>"+V_MAX+" "+UNIT_M_S+": </html>", SwingConstants.RIGHT);
		inputVMax = new OspeDoubleInputField(this, 0.0, 10000.0);
		lAMax = new JLabel("<html>"+A_MAX+" "+UNIT_M_S2+": </html>", SwingConstants.RIGHT);
		inputAMax = new OspeDoubleInputField(this, 0.0, 10000.0);
		lSAcc = new JLabel("<html>"+S_ACC+" "+UNIT_MM+": </html>", SwingConstants.RIGHT);
		inputSAcc = new OspeDoubleInputField(this, 0.0, 10000.0);
		
		lSelectedM = new JLabel(M_KG+":", SwingConstants.RIGHT);
		lSelectedFX = new JLabel("<html>"+FX_N+":</html>", SwingConstants.RIGHT);
		lSelectedFY = new JLabel("<html>"+FY_N+":</html>", SwingConstants.RIGHT);
		lSelectedFZ = new JLabel("<html>"+FZ_N+":</html>", SwingConstants.RIGHT);
		// The load fields are read-only displays, filled by updateLoadLabels from the chosen load
		// case.
		inputSelectedM = new OspeDoubleInputField(this, 0.0, 10000.0);
		inputSelectedM.setEnabled(false);
		inputSelectedFX = new OspeDoubleInputField(this, 0.0, 10000.0);
		inputSelectedFX.setEnabled(false);
		inputSelectedFY = new OspeDoubleInputField(this, 0.0, 10000.0);
		inputSelectedFY.setEnabled(false);
		inputSelectedFZ = new OspeDoubleInputField(this, 0.0, 10000.0);
		inputSelectedFZ.setEnabled(false);
		
		panelInput.addGridBagComponentFill(new JLabel("         "), 0, 0, 1, 4, 1.0, 0.0);
		
		panelInput.addGridBagComponentFill(lS, 1, 1, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputS, 2, 1, 1, 1, 1.0, 0.0);
		panelInput.addGridBagComponentFill(lPause, 1, 2, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputPause, 2, 2, 1, 1, 1.0, 0.0);
		panelInput.addGridBagComponentFill(lTTot, 1, 3, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputTTot, 2, 3, 1, 1, 1.0, 0.0);
		panelInput.addGridBagComponentFill(lTAcc, 1, 4, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputTAcc, 2, 4, 1, 1, 1.0, 0.0);
				
		panelInput.addGridBagComponentFill(new JLabel("          "), 3, 0, 1, 4, 1.0, 0.0);

		panelInput.addGridBagComponentFill(lSAcc, 4, 1, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputSAcc, 5, 1, 1, 1, 1.0, 0.0);
		panelInput.addGridBagComponentFill(lVMax, 4, 3, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputVMax, 5, 3, 1, 1, 1.0, 0.0);
		panelInput.addGridBagComponentFill(lAMax, 4, 4, 1, 1, 0.0, 0.0);
		panelInput.addGridBagComponentLeft(inputAMax, 5, 4, 1, 1, 1.0, 0.0);
		
		panelInput.addGridBagComponentFill(new JLabel("         "), 6, 0, 1, 4, 1.0, 0.0);

		panelInputLoad.addGridBagComponentRight(lSelectedM,   0, 1, 1, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentLeft(inputSelectedM, 1, 1, 2, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentRight(lSelectedFX,   0, 2, 1, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentLeft(inputSelectedFX, 1, 2, 2, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentRight(lSelectedFY,   0, 3, 1, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentLeft(inputSelectedFY, 1, 3, 2, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentRight(lSelectedFZ,   0, 4, 1, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentLeft(inputSelectedFZ, 1, 4, 2, 1, 0.0, 0.0);
		panelInputLoad.addGridBagComponentLeft(new JLabel(" "), 0, 5, 3, 1, 0.0, 0.0);

		OspePanel panelButtons = new OspePanel(this, new FlowLayout(FlowLayout.LEFT, 5, 3));
		buttonNewMotion    = new JButton(OspeI18n.get(BUTTON_NEW_MOTION));
		buttonNewMotion.setPreferredSize(OspePanel.BUTTON_SIZE);
		buttonNewMotion.addActionListener(this);
		buttonDeleteMotion = new JButton(OspeI18n.get(BUTTON_DELETE_MOTION));
		buttonDeleteMotion.setPreferredSize(OspePanel.BUTTON_SIZE);
		buttonDeleteMotion.addActionListener(this);
		buttonUpdate       = new JButton(OspeI18n.get(BUTTON_UPDATE));
		buttonUpdate.setPreferredSize(OspePanel.BUTTON_SIZE);
		buttonUpdate.addActionListener(this);
		buttonDisplay = new JButton(OspeI18n.get(BUTTON_DISPLAY));
		buttonDisplay.setPreferredSize(OspePanel.BUTTON_SIZE);
		buttonDisplay.addActionListener(this);

		panelButtons.add(buttonUpdate);
		panelButtons.add(buttonNewMotion);
		panelButtons.add(buttonDeleteMotion);
		panelButtons.add(buttonDisplay);
		
		panelButtons.setPreferredSize(new Dimension(680, 30));

		// The frame must be an OspeMainFrame; the model is built from its project before the table
		// exists.
		tableModel = new OspeMotionDataTableModel(((OspeMainFrame)frame).getProject());
		table = new JTable(tableModel);
		
		prepareTable(table);
		
		// The listener is added after prepareTable has selected row 0, so that first selection
		// fires no update; the constructor loads the fields itself at the end, once every
		// component exists.
		table.getSelectionModel().addListSelectionListener(this);

		JScrollPane scrollPaneTable = new JScrollPane(table);
		scrollPaneTable.setPreferredSize(new Dimension(400, 75));
	
		panelLegend = new OspePanel(this, new GridBagLayout());
		panelLegend.setBorder(new TitledBorder(OspeI18n.get(PANEL_LEGEND)));
		String symbols[] = {
			S,
			PAUSE,
			T_TOT,
			T_ACC,
			T_DEC,
			S_ACC,
			V_MAX,
			A_MAX,
			L
		};
		// Each legend row pairs a symbol label with its translated description.
		for(int n = 0; n < legendTexts.length; ++n) {
			this.labels[n] = new JLabel("<html>"+symbols[n]+":</html>");
			this.labels[n].setPreferredSize(OspeDimensions.LEGEND_LABEL_SIZE);
			this.legendLabels[n] = new JLabel(OspeI18n.get(legendTexts[n]));
			panelLegend.addGridBagComponentLeft(this.labels[n],       0, n, 1, 1, 0.0, 0.0);
			panelLegend.addGridBagComponentLeft(this.legendLabels[n], 1, n, 1, 1, 0.0, 0.0);
		}
		
		// Empty panel that only reserves width in the layout.
		JPanel dummy8 = new JPanel();
		dummy8.setPreferredSize(new Dimension(300, 10));
		this.addGridBagComponentFill(dummy8,		1, 0, 1, 1, 0.0, 0.0);
		
		this.addGridBagComponentLeft(panelInputMode ,0, 0, 1, 2, 0.0, 1.0);
		this.addGridBagComponentLeft(panelInput     ,1, 1, 1, 1, 0.0, 1.0);
		this.addGridBagComponentFill(panelInputLoad ,2, 0, 1, 2, 0.0, 0.0);
		this.addGridBagComponentLeft(panelButtons   ,0, 2, 3, 2, 0.0, 0.0);
		this.addGridBagComponentFill(panelLegend    ,3, 0, 1, 4, 0.5, 1.0);
        this.addGridBagComponentFill(scrollPaneTable ,0, 4, 4, 1, 1.0, 1.0);

		// Fills the fields from the motion in row 0, which prepareTable selected.
		updateFromProject();
	}

	/**
	 * Sets up selection and renderers; it is called again from updateLabels, because
	 * fireTableStructureChanged rebuilds the columns and drops their renderers and widths.
	 */
	private void prepareTable(JTable table) {
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// JTable throws IllegalArgumentException here if the model has no rows, so the project
		// must hold at least one motion. Once the selection listener is attached, this call also
		// reloads the fields through valueChanged whenever the selection actually changes.
		table.setRowSelectionInterval(0, 0);
		
		JTableHeader th = table.getTableHeader();
		((DefaultTableCellRenderer)th.getDefaultRenderer()).setPreferredSize(new Dimension(10, 24));
		((DefaultTableCellRenderer)th.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((DefaultTableCellRenderer)th.getDefaultRenderer()).setVerticalAlignment(SwingConstants.CENTER);
		table.setTableHeader(th);
		
		// Right-align all cell values
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		// A single renderer instance is shared by all columns.
		dtcr.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < table.getModel().getColumnCount(); ++i) {
			table.getColumnModel().getColumn(i).setCellRenderer(dtcr);
		}
				
		// Column 0 is fixed at 20 pixels.
		table.getColumnModel().getColumn(0).setMinWidth(20);
		table.getColumnModel().getColumn(0).setMaxWidth(20);
		table.getColumnModel().getColumn(0).setPreferredWidth(20);
	}
	
	/**
	 * Reapplies translated texts after a language change; the symbol labels and radio texts are
	 * not translated, so they are left alone.
	 */
	public void updateLabels() {
		this.panelInputMode.setBorder(new TitledBorder(OspeI18n.get(PANEL_INPUT_MODE)));
		this.panelInputLoad.setBorder(new TitledBorder(OspeI18n.get(LABEL_LOAD_SELECTION)));

		this.buttonNewMotion.setText(OspeI18n.get(BUTTON_NEW_MOTION));
		this.buttonDeleteMotion.setText(OspeI18n.get(BUTTON_DELETE_MOTION));
		this.buttonUpdate.setText(OspeI18n.get(BUTTON_UPDATE));
		this.buttonDisplay.setText(OspeI18n.get(BUTTON_DISPLAY));

		this.panelLegend.setBorder(new TitledBorder(OspeI18n.get(PANEL_LEGEND)));
		for(int n = 0; n < legendTexts.length; ++n) {
			this.legendLabels[n].setText(OspeI18n.get(legendTexts[n]));
		}

		// The structure change rebuilds the columns, so prepareTable must run afterwards to
		// restore the renderers, the width of column 0 and the selection of row 0.
		tableModel.fireTableStructureChanged();
		prepareTable(table);
	}
	
	/**
	 * Enables the inputs the selected mode asks for: total time alone; total time plus
	 * acceleration time; or maximum velocity plus maximum acceleration. inputSAcc stays disabled
	 * in all three modes and only shows the computed value. With no mode selected, nothing
	 * changes.
	 */
	protected void setInputFieldStatus() {
		if(rbTTot.isSelected()) {
			inputTTot.setEnabled(true);
			inputTAcc.setEnabled(false);
			inputSAcc.setEnabled(false);
			inputVMax.setEnabled(false);
			inputAMax.setEnabled(false);
		}
		else if(rbTTotTAcc.isSelected()) {
			inputTTot.setEnabled(true);
			inputTAcc.setEnabled(true);
			inputSAcc.setEnabled(false);
			inputVMax.setEnabled(false);
			inputAMax.setEnabled(false);
		}
		else if(rbVMaxAMax.isSelected()) {
			inputTTot.setEnabled(false);
			inputTAcc.setEnabled(false);
			inputSAcc.setEnabled(false);
			inputVMax.setEnabled(true);
			inputAMax.setEnabled(true);
		}
	}

	public void updateFromProject() {
		// Assumes a selected row; valueChanged filters out the -1 that JTable reports when nothing
		// is selected.
		OspeMotionInput motionInput = ((OspeMainFrame)parent).getProject().getMotionInputs().get(table.getSelectedRow());
		
		// Load indices 1 to 3 select the matching button; any other index leaves the previous
		// choice in place.
		switch(motionInput.getLoadInput().getIndex()) {
			case 1 :  rbLoad1.setSelected(true); break;
			case 2 :  rbLoad2.setSelected(true); break;
			case 3 :  rbLoad3.setSelected(true); break;
			default : break;
		}
		
		// These values are overwritten by updateLoadLabels at the end of this method, which also
		// handles the external-guide case.
		inputSelectedM.setDoubleValue(motionInput.getLoadInput().getMass());
		inputSelectedFX.setDoubleValue(motionInput.getLoadInput().getForceX());
		inputSelectedFY.setDoubleValue(motionInput.getLoadInput().getForceY());
		inputSelectedFZ.setDoubleValue(motionInput.getLoadInput().getForceZ());
		
		// The mode codes match those written in updateTableAndProject. An unknown code
		// leaves the radio buttons and enabled fields unchanged.
		switch(motionInput.getInputMode()) {
			case OspeMotionInput.INPUT_TGES : rbTTot.setSelected(true); break;
			case OspeMotionInput.INPUT_TGES_TACC : rbTTotTAcc.setSelected(true); break;
			case OspeMotionInput.INPUT_VMAX_AMAX : rbVMaxAMax.setSelected(true); break;
			default : break;
		}
		setInputFieldStatus();

		OspeMainSelectionInput inputs = ((OspeMainFrame)parent).getProject().getMainSelection();
		// The position limit comes from the stroke length of the main selection, not from the
		// fixed 10000 used at construction.
		inputS.setMaxValue(inputs.getStrokeLength());
		inputS.setDoubleValue(motionInput.getSTo());
		inputPause.setDoubleValue(motionInput.getPause());
		inputTTot.setDoubleValue(motionInput.getT());
		inputTAcc.setDoubleValue(motionInput.getTAcc());
		// The stored acceleration length, velocity and acceleration can carry a sign, and the
		// fields show only their magnitude; accepting writes those magnitudes back before the
		// recomputation.
		inputSAcc.setDoubleValue(Math.abs(motionInput.getSAcc()));
		inputVMax.setDoubleValue(Math.abs(motionInput.getVMax()));
		inputAMax.setDoubleValue(Math.abs(motionInput.getAMax()));
		
		updateLoadLabels();
		// The table model is refreshed from the same project after the fields are filled.
		tableModel.updateFromProject(((OspeMainFrame)parent).getProject());
	}
	
	/**
	 * Shows the mass and forces of the load case chosen by the radio buttons; the else branch
	 * covers button 3 and also the case where no button is selected.
	 */
	protected void updateLoadLabels() {
		OspeLoadInput[] loadInputs = ((OspeMainFrame)parent).getProject().getLoadInputArray();
		OspeLoadInput loadInput = null;

		if (rbLoad1.isSelected()) {
			loadInput = loadInputs[0];
		} else if (rbLoad2.isSelected()) {
			loadInput = loadInputs[1];
		} else {
			loadInput = loadInputs[2];
		}

		// With an external guide, the display shows the external mass and an X force that includes
		// friction, and Y and Z are shown as 0.
		if(loadInput.isUseExternalGuide()) {
			OspeMotionInput input = ((OspeMainFrame)parent).getProject().getMotionInputs().get(table.getSelectedRow());
			double fX;
			// friction acts against the direction of motion
			if(input.getSTo() > input.getSFrom()) {
				fX = loadInput.getExtFX() + loadInput.getExtFFr();
			} else {
				fX = loadInput.getExtFX() - loadInput.getExtFFr();
			}
			inputSelectedM.setDoubleValue(loadInput.getExtM());
			inputSelectedFX.setDoubleValue(fX);
			inputSelectedFY.setDoubleValue(0.0);
			inputSelectedFZ.setDoubleValue(0.0);
		} else {
			inputSelectedM.setDoubleValue(loadInput.getMass());
			inputSelectedFX.setDoubleValue(loadInput.getForceX());
			inputSelectedFY.setDoubleValue(loadInput.getForceY());
			inputSelectedFZ.setDoubleValue(loadInput.getForceZ());
		}
	}
	
	/**
	 * Copies the form into the selected motion, derives its start and length, lets
	 * calcMissingValues fill in the rest, then repairs the following motion's start.
	 */
	protected void updateTableAndProject() {
		OspeMotionInputs motionInputs = ((OspeMainFrame)parent).getProject().getMotionInputs();
		int selectedRow = table.getSelectedRow();
		OspeMotionInput motionInput = motionInputs.get(selectedRow);
		
		if(rbTTot.isSelected()) motionInput.setInputMode(OspeMotionInput.INPUT_TGES);
		else if(rbTTotTAcc.isSelected()) motionInput.setInputMode(OspeMotionInput.INPUT_TGES_TACC);
		else if(rbVMaxAMax.isSelected()) motionInput.setInputMode(OspeMotionInput.INPUT_VMAX_AMAX);
		
		if(rbLoad1.isSelected()) {
			motionInput.setLoadInput(((OspeMainFrame)parent).getProject().getLoadInputArray()[0]);
		} else if(rbLoad2.isSelected()) {
			motionInput.setLoadInput(((OspeMainFrame)parent).getProject().getLoadInputArray()[1]);
		} else {
			motionInput.setLoadInput(((OspeMainFrame)parent).getProject().getLoadInputArray()[2]);
		}
		
		// The motions form a chain, so each motion starts where the previous one ends, and the
		// first one starts at 0.
		motionInput.setSTo(inputS.getDoubleValue());
		if(selectedRow == 0) {
			motionInput.setSFrom(0.0);
		} else {
			motionInput.setSFrom(motionInputs.get(selectedRow-1).getSTo());
		}
		// The length is signed. Example: previous sTo 200 and a field value of 50 give sFrom 200
		// and s -150, a move back.
		motionInput.setS(motionInput.getSTo() - motionInput.getSFrom());

		motionInput.setPause(inputPause.getDoubleValue());
		motionInput.setT(inputTTot.getDoubleValue());
		motionInput.setTAcc(inputTAcc.getDoubleValue());
		motionInput.setSAcc(inputSAcc.getDoubleValue());
		motionInput.setVMax(inputVMax.getDoubleValue());
		motionInput.setAMax(inputAMax.getDoubleValue());
		
		// When this fails, the method returns before the table refresh, but the values written
		// above remain in the motion input.
		boolean validInput = motionInput.calcMissingValues();
		
		if(!validInput) {
			// GUI-notification
			SFSimpleErrorDialog.showMyDialog(this, 1, OspeI18n.get("invalid_inputs"), OspeConstants.APP_TITLE);
			return;
		}
		
		// Only the next motion depends on this end position. Its own end is unchanged, so the
		// motions after it keep their start positions and are not recomputed.
		if(selectedRow < motionInputs.size()-1) {
			// recalc succeeding motion
			OspeMotionInput inputSucc = motionInputs.get(selectedRow+1);
			inputSucc.setSFrom(motionInput.getSTo());
			inputSucc.setS(inputSucc.getSTo() - inputSucc.getSFrom());

			if (!inputSucc.calcMissingValues()) {
				SFSimpleErrorDialog.showMyDialog(this, 1, OspeI18n.get("invalid_inputs"), OspeConstants.APP_TITLE);
				return;
			}
		}
		
		// Shows the values calcMissingValues derived; unlike updateFromProject, the sign is not
		// removed here.
		inputTTot.setDoubleValue(motionInput.getT());
		inputTAcc.setDoubleValue(motionInput.getTAcc());
		inputSAcc.setDoubleValue(motionInput.getSAcc());
		inputVMax.setDoubleValue(motionInput.getVMax());
		inputAMax.setDoubleValue(motionInput.getAMax());
		
		// A data change clears the table selection, so the row is selected again. That reselection
		// fires valueChanged, which reloads every field from the project.
		tableModel.fireTableDataChanged();
		table.setRowSelectionInterval(selectedRow, selectedRow);
		
		((OspeMainFrame)parent).enableUpdateButton();
	}

	/**
	 * Runs for every selection event, including adjusting ones. The guard skips the -1 that occurs
	 * while fireTableDataChanged clears the selection.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(table.getSelectedRow() >= 0) {
			updateFromProject();
		}
	}

	public void actionPerformed(ActionEvent e) {
		OspeLog.print(CLASS, OspeLog.Level.VERBOSE, "actionPerformed '"+e+"'");
		// Runs first so that clicks on the mode buttons, which match none of the branches below,
		// still update which fields are enabled.
		setInputFieldStatus();
		if(e.getSource() == buttonUpdate) {
			updateTableAndProject();
			
		} else if(e.getSource() == buttonNewMotion) {
			// Add new motion:
			OspeMotionInputs motionInputs = ((OspeMainFrame)parent).getProject().getMotionInputs();
			// A new motion always starts with the first load case.
			motionInputs.add(((OspeMainFrame)parent).getProject().getLoadInputArray()[0]);
			
			tableModel.fireTableDataChanged();
			// Selecting the new last row fires valueChanged, which loads it into the fields.
			table.setRowSelectionInterval(motionInputs.size()-1, motionInputs.size()-1);
			buttonDeleteMotion.setEnabled(true);
			
		} else if(e.getSource() == buttonDeleteMotion) {
			// Delete current motion:
			OspeMotionInputs motionInputs = ((OspeMainFrame)parent).getProject().getMotionInputs();
			int selectedRow = table.getSelectedRow();
			
			motionInputs.remove(selectedRow);
			tableModel.fireTableDataChanged();
			
			// If the last row was removed, the previous row is selected and only reloaded.
			// Otherwise the row that moved into the gap is selected, which loads its fields, and
			// then accepted again, so its start chains from its new predecessor.
			if(selectedRow == motionInputs.size()) {
				table.setRowSelectionInterval(selectedRow-1, selectedRow-1);
			} else {
				table.setRowSelectionInterval(selectedRow, selectedRow);
				updateTableAndProject();
			}
			
			// Delete is disabled once one motion remains, which keeps the table non-empty for the
			// row-0 selections elsewhere.
			if(motionInputs.size() <= 1) {
				buttonDeleteMotion.setEnabled(false);
			}
			
		} else if(e.getSource() == buttonDisplay) {
			// Display motion profil
			displayMovementProfil();
		}
		else if(e.getSource() == rbLoad1 || e.getSource() == rbLoad2 || e.getSource() == rbLoad3) {
			updateLoadLabels();
		}
		((OspeMainFrame)parent).enableUpdateButton();
	}
	
	/**
	 * Builds the profile from the table's formatted text rather than from the project: columns 1
	 * and 3 to 8 are parsed with the default-locale NumberFormat into the arrays named for them.
	 */
	private void displayMovementProfil() {
		int rows = table.getRowCount();
		if(rows < 0) return;
		
		float[] s           = new float[rows];
		float[] vMax        = new float[rows];
		float[] aMax        = new float[rows];
		float[] tTot        = new float[rows];
		float[] tAcc        = new float[rows];
		float[] sAcc        = new float[rows];
		float[] lTot        = new float[rows];
		int nTotal = 0;
		try {
			for(int n = 0; n < rows; n++) {
				// skip motions without a total time
				if(NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,3)).floatValue() <= 0.0f) continue;
				s[nTotal]           = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,1)).floatValue();
				vMax[nTotal]        = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,6)).floatValue();
				aMax[nTotal]        = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,7)).floatValue();
				tTot[nTotal]        = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,3)).floatValue();
				tAcc[nTotal]        = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,4)).floatValue();
				sAcc[nTotal]        = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,5)).floatValue();
				lTot[nTotal]        = NumberFormat.getInstance().parse((String)tableModel.getValueAt(n,8)).floatValue();
				nTotal++;
			}
		} catch(ParseException pe) {
			OspeLog.print(CLASS, OspeLog.Level.WARN,"WARNING: Failed to parse table values."+pe);
			OspeLog.print(CLASS, OspeLog.Level.ERROR,"ERROR: Can not display motion profil.");
			
			// GUI-notification
			SFSimpleErrorDialog.showMyDialog(this, 1, OspeI18n.get("cannot_display_motion_profil"), OspeConstants.APP_TITLE);
			
			return;
		}
		// If every row was skipped, no window opens.
		if(nTotal <= 0) return;
		// The arrays are cut to nTotal so the profile gets only the kept motions, with no
		// zero-filled tail.
		if(nTotal < rows) {
			float[] temp = new float[nTotal];
			System.arraycopy(s, 0, temp, 0, nTotal);
			s = temp;
			temp = new float[nTotal];
			System.arraycopy(vMax, 0, temp, 0, nTotal);
			vMax = temp;
			temp = new float[nTotal];
			System.arraycopy(aMax, 0, temp, 0, nTotal);
			aMax = temp;
			temp = new float[nTotal];
			System.arraycopy(tTot, 0, temp, 0, nTotal);
			tTot = temp;
			temp = new float[nTotal];
			System.arraycopy(tAcc, 0, temp, 0, nTotal);
			tAcc = temp;
			temp = new float[nTotal];
			System.arraycopy(sAcc, 0, temp, 0, nTotal);
			sAcc = temp;
			temp = new float[nTotal];
			System.arraycopy(lTot, 0, temp, 0, nTotal);
			lTot = temp;
		}
		OspeMovementProfil profil = new OspeMovementProfil(s, vMax, aMax, tTot, tAcc, sAcc, lTot);
		profil.setVisible(true);
	}

	public void focusGained(FocusEvent e) {
	}
	
	/**
	 * When any numeric input field loses focus, its checkValue runs.
	 */
	public void focusLost(FocusEvent e) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "focusLost '"+e+"'");
		Object object = e.getSource();
		if(object instanceof OspeDoubleInputField) {
			((OspeDoubleInputField) object).checkValue();
		}
	}

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {}
	/**
	 * Reloads the table from the project on every show and selects row 0, which fires valueChanged
	 * and so reloads the fields. Delete is allowed only when more than one motion exists.
	 */
	public void componentShown(ComponentEvent e) {
		OspeLog.print(CLASS, OspeLog.Level.DEBUG, "Component shown");
		
		tableModel.updateFromProject(((OspeMainFrame)parent).getProject());
		tableModel.fireTableDataChanged();
		table.setRowSelectionInterval(0, 0);
		
		if(((OspeMainFrame)parent).getProject().getMotionInputs().size() > 1) {
			buttonDeleteMotion.setEnabled(true);
		} else {
			buttonDeleteMotion.setEnabled(false);
		}
	}
	
	public static void main(String[] args) {
	}

}

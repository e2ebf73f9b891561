package com.sf.ospe.ui;

import com.sf.ospe.OspeConfig;
import com.sf.ospe.OspeController;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.OspeRPM;
import com.sf.ospe.OspeReducedMoments;
import com.sf.ospe.OspeRegion;
import com.sf.ospe.OspeStuecklisteDoc;
import com.sf.ospe.OspeTechDataDoc;
import com.sf.ospe.OspeVersion;
import com.sf.ospe.OspeZubehoer;
import com.sf.ospe.PDFTransformer;
import com.sf.ospe.io.OspeImageLoader;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sfutil.ui.SFSimpleConfirmDialog;
import sfutil.ui.SFSimpleErrorDialog;

/**
 * The main application frame; the class implements the User Interface.
 *
 */
public class OspeMainFrame extends JFrame implements WindowListener,
		OspeDimensions, ActionListener, ChangeListener {

	/** Serializable version ID */
	private static final long serialVersionUID = 1L;

	/** Prefix for project file name versions */
	private static final String VERSION_PREFIX = "_V";

	/* Locale keys for GUI labels */
	protected static final String PANEL_INPUT = "panel_input";
	protected static final String PANEL_SELECTION = "panel_selection";
	protected static final String BUTTON_UPDATE = "button_update";
	protected static final String TAB_MAIN_SELECTION = "tab_main_selection";
	protected static final String TAB_LOAD_DATA = "tab_load_data";
	protected static final String TAB_MOTION_DATA = "tab_motion_data";
	protected static final String TAB_PROJECT_DATA = "tab_project_data";
	protected static final String TAB_DRIVE_GUIDE = "tab_drive_and_guide";
	protected static final String TAB_MOTOR_GEAR = "tab_motor_and_gear";
	protected static final String TAB_PRODUCT_OVERVIEW = "tab_product_overview";

	/* Other constants */
	/** String for save/load project file extensions */
	protected static final String PROJECT_FILE_EXTENSION = "elsi";

	/** Name for logging */
	private final static String CLASS = "OspeMainFrame";

	/* Member variables */
	/** Current project data */
	private OspeProjectData project = null;
	/** General data */
	private OspeRegion region = null;
	/** The application needs restart; controlled by exit() */
	private boolean isRestart = false;
	/** Table with motor pre-selection based on RPM data */
	private OspeRPM rpm = null;
	/** Table with gear pre-selection based on reduced moment data */
	private OspeReducedMoments rm = null;
	/** Settings (not fixed during execution, but default values for projects */
	private OspeZubehoer zubehoer = null;
	/** Controller: handles selections and contributors */
	private OspeController controller = null;

	/* Member variables for inner frames: panels and tabs */
	/** Upper half of main window, input data */
	protected JPanel inputPanel = null;
	/** lower half of main window, selection */
	protected JPanel selectionPanel = null;
	/** Tabs in input panel */
	protected JTabbedPane inputTabs = null;
	/** Tabs in lower half of main window; selection */
	protected JTabbedPane selectionTabs = null;

	/** Panel to determine main selection for project */
	protected OspeMainSelectionPanel mainSelectionPanel = null;
	/** Panel for Load entry */
	protected OspeLoadDataPanel loadDataPanel = null;
	/** Panel for profile and MotionData entry */
	protected OspeMotionDataPanel motionDataPanel = null;
	/** Panel for project data and admin */
	protected OspeProjectDataPanel projectDataPanel = null;
	/** Tab for selection of drive, bearing, lead srcrew */
	protected OspeDriveAndGuidePanel driveAndGuidePanel = null;
	/** Tab for selection of motor and gear */
	protected OspeMotorAndGearPanel motorAndGearPanel = null;
	/** Tab for overview about selected products */
	protected OspeProductOverviewPanel productOverviewPanel = null;

	/** Update button to draw new selections and calculations */
	private JButton updateButton = null;

	/* Member variables for layout */
	/** Default font for update button */
	private Font updateBtnFontDef = null;
	/** Bold font for update button to draw attention */
	private Font updateBtnFontBold = null;
	/** Default color for update button */
	private Color updateBtnColorDef = null;
	/** Warn color for update button */
	private Color updateBtnColorWarn = new Color(225, 25, 50);

	/** Previously selected component */
	protected Component previousSelectionPanel = null;

	/** Currently selected component */
	protected Component currentSelectionPanel = null;

	/**
	 * Creates a new main frame to coordinate the application.
	 * 
	 * @param project
	 *            Already existing project data structure, e.g. read from stored
	 *            data file via {@link OspeProjectData#read(String)}.
	 * @param region
	 *            Selected region
	 * @param rpm
	 *            Selection matrix for available motors
	 * @param rm
	 *            Selection matrix for available gears
	 * @param zubehoer
	 *            Data set with general application data, e.g. safety factor
	 * @param controller
	 *            Controller to handle dependencies between different selection
	 *            objects
	 */
	public OspeMainFrame(OspeProjectData project, OspeRegion region,
			OspeRPM rpm, OspeReducedMoments rm, OspeZubehoer zubehoer,
			OspeController controller) {

		/* Save parameters in member variables */
		this.project = project;
		this.region = region;
		this.rpm = rpm;
		this.rm = rm;
		this.zubehoer = zubehoer;
		this.controller = controller;

		/* Set icon and size */
		this.setIconImage(OspeImageLoader.getImage(OspeConstants.IMAGE_APP_ICON));
		this.setSize(MAIN_WINDOW_SIZE);
		// The window keeps MAIN_WINDOW_SIZE and cannot be resized by the user.
		this.setResizable(false);

		/* Prepare this for getting window close events */
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(this);

		/* Create and fill menu */
		OspeMenu menu = new OspeMenu(this);
		this.setJMenuBar(menu);

		/* Content pane */
		Container c = this.getContentPane();
		c.setLayout(new BorderLayout());

		/* Create main panels (input & selection) */
		inputPanel = new JPanel(new BorderLayout());
		inputPanel
				.setBorder(new TitledBorder(OspeI18n.get(PANEL_INPUT)));
		selectionPanel = new JPanel(new BorderLayout());
		selectionPanel
				.setBorder(new TitledBorder(OspeI18n.get(PANEL_SELECTION)));

		/* Add main panels to the frame */
		c.add(inputPanel, BorderLayout.NORTH);
		c.add(selectionPanel, BorderLayout.CENTER);

		/* Create tab panels for input panel */
		inputTabs = new JTabbedPane();
		/* Tab with main selection data */
		mainSelectionPanel = new OspeMainSelectionPanel(this);
		inputTabs.addTab(OspeI18n.get(TAB_MAIN_SELECTION),
				mainSelectionPanel);
		/* Tab with load data */
		loadDataPanel = new OspeLoadDataPanel(this);
		inputTabs.addTab(OspeI18n.get(TAB_LOAD_DATA), loadDataPanel);
		/* Tab with motion data */
		motionDataPanel = new OspeMotionDataPanel(this);
		inputTabs.addTab(OspeI18n.get(TAB_MOTION_DATA), motionDataPanel);
		/* Tab with project data */
		projectDataPanel = new OspeProjectDataPanel(this);
		inputTabs.addTab(OspeI18n.get(TAB_PROJECT_DATA), projectDataPanel);
		inputPanel.add(inputTabs, BorderLayout.CENTER);

		/* Create tab panels for output panel */
		selectionTabs = new JTabbedPane();
		// The listener is registered before any tab is added, so the panel fields follow every
		// selection change from the start.
		selectionTabs.addChangeListener(this);

		/* Tab with selection of drive, bearing & spindle pitch */
		driveAndGuidePanel = new OspeDriveAndGuidePanel(this);
		selectionTabs.addTab(OspeI18n.get(TAB_DRIVE_GUIDE),
				driveAndGuidePanel);

		/* Initialize current selection panel to first panel */
		currentSelectionPanel = driveAndGuidePanel;

		/* Tab with selection of motor & gear */
		motorAndGearPanel = new OspeMotorAndGearPanel(this);
		selectionTabs.addTab(OspeI18n.get(TAB_MOTOR_GEAR),
				motorAndGearPanel);

		/* Tab with product overview */
		productOverviewPanel = new OspeProductOverviewPanel(this);
		selectionTabs.addTab(OspeI18n.get(TAB_PRODUCT_OVERVIEW),
				productOverviewPanel);

		selectionPanel.add(selectionTabs, BorderLayout.CENTER);

		/* Button to update results */
		updateButton = new JButton(OspeI18n.get(BUTTON_UPDATE));
		updateButton.setPreferredSize(BUTTON_SIZE);
		updateButton.addActionListener(this);
		// The default colour and font are captured before either is changed, so updateSelection
		// can restore the normal look after enableUpdateButton made it red and bold.
		updateBtnColorDef = updateButton.getForeground();
		updateBtnFontDef = updateButton.getFont();
		updateBtnFontBold = updateBtnFontDef.deriveFont(Font.BOLD);

		/* Layout panel for button; */
		JPanel updateButtonPane = new JPanel(new BorderLayout());
		updateButtonPane.setBorder(new EmptyBorder(0, 0, 4, 0));
		updateButtonPane.add(updateButton, BorderLayout.WEST);

		/* Logo image */
		try {
			OspeImagePanel logoPanel = new OspeImagePanel(OspeConstants.IMAGE_LOGO, null, this);
			// Fixed size reserved for the logo next to the update button.
			logoPanel.setPreferredSize(new Dimension(97, 36));
			logoPanel.setAlignmentX(RIGHT_ALIGNMENT);
			updateButtonPane.add(logoPanel, BorderLayout.EAST);
		} catch (Exception e) {
			// A missing or failing logo only logs a warning. The window is built without it.
			OspeLog
					.print(CLASS, Level.WARN,
							"WARNING: Logo can't be placed on application window");
		}

		selectionPanel.add(updateButtonPane, BorderLayout.NORTH);

		/* Make visible: set position to center of screen */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(screenSize.width / 2 - this.getWidth() / 2,
				screenSize.height / 2 - this.getHeight() / 2);
		// The frame is shown before the data is loaded, so the error dialog in updateSelection has
		// a visible parent.
		this.setVisible(true);

		/* Fill GUI with data from project */
		updateFromProject();

		/* Enables pre-selection: do this initially to check data consistency */
		updateSelection();

		/* Add necessary listeners */
		/* Mode change in mainSelectionPanel */
		mainSelectionPanel.addSelectionModeListener(loadDataPanel);

	}

	/**
	 * Fills GUI with data from project
	 */
	private void updateFromProject() {
		/* Set title to file name */
		this.setTitle(OspeConstants.APP_TITLE + ": " + project.getProjectNameNoPath());
		/* Update sub-panels */
		mainSelectionPanel.updateFromProject();
		loadDataPanel.updateFromProject();
		motionDataPanel.updateFromProject();
		projectDataPanel.updateFromProject();
		// Only the two selection tables are redrawn here. The product overview panel is not
		// refreshed by this method.
		driveAndGuidePanel.updateTable();
		motorAndGearPanel.updateTable();
	}

	/**
	 * Gets project currently handled with the GUI
	 * 
	 * @return Selected project
	 */
	public OspeProjectData getProject() {
		return project;
	}

	/**
	 * Returns selected region.
	 * 
	 * @return Selected region
	 */
	public OspeRegion getRegion() {
		return region;
	}

	/**
	 * Returns current zubehoer data.
	 * 
	 * @return Zubehör data
	 */
	public OspeZubehoer getZubehoer() {
		return zubehoer;
	}

	/**
	 * Changes labels in locales, e.g. due to changed language.
	 */
	public void updateLabels() {
		mainSelectionPanel.updateLabels();
		loadDataPanel.updateLabels();
		motionDataPanel.updateLabels();
		projectDataPanel.updateLabels();
		driveAndGuidePanel.updateLabels();
		motorAndGearPanel.updateLabels();
		productOverviewPanel.updateLabels();

		/* Change titles to current language */
		inputPanel.setBorder(new TitledBorder(OspeI18n.get(PANEL_INPUT)));
		selectionPanel
				.setBorder(new TitledBorder(OspeI18n.get(PANEL_SELECTION)));
		inputTabs
				.setTitleAt(0, OspeI18n.get(TAB_MAIN_SELECTION));
		// The indexes follow the order in which the constructor adds the tabs. Reordering the tabs
		// there requires the same change here.
		inputTabs.setTitleAt(1, OspeI18n.get(TAB_LOAD_DATA));
		inputTabs.setTitleAt(2, OspeI18n.get(TAB_MOTION_DATA));
		inputTabs.setTitleAt(3, OspeI18n.get(TAB_PROJECT_DATA));
		// The selection tabs use the same index rule as the input tabs above.
		selectionTabs.setTitleAt(0, OspeI18n.get(TAB_DRIVE_GUIDE));
		selectionTabs.setTitleAt(1, OspeI18n.get(TAB_MOTOR_GEAR));
		selectionTabs.setTitleAt(2, OspeI18n.get(TAB_PRODUCT_OVERVIEW));
		updateButton.setText(OspeI18n.get(BUTTON_UPDATE));
	}

	/**
	 * Exits the application after the user confirmed it; does nothing if a
	 * restart was enabled.
	 */
	public void exit() {
		// Called from both windowClosing and windowClosed. Since the default close operation does
		// nothing, the frame only goes away through System.exit here. After enableRestart it
		// neither asks nor exits.
		OspeLog.print(CLASS, Level.ERROR, "Exiting...");
		if (!isRestart
				&& (SFSimpleConfirmDialog.showConfirmDialog(this,
						OspeI18n.get("really_exit"), OspeConstants.APP_TITLE) == JOptionPane.YES_OPTION)) {
			System.exit(0);
		}
	}

	@Override
	public void windowActivated(WindowEvent event) {
	}

	@Override
	public void windowClosed(WindowEvent event) {
		OspeLog.print(CLASS, Level.ERROR, "WindowClosed event");
		exit();
	}

	@Override
	public void windowClosing(WindowEvent event) {
		OspeLog.print(CLASS, Level.ERROR, "WindowClosing event");
		exit();
	}

	@Override
	public void windowDeactivated(WindowEvent event) {
	}

	@Override
	public void windowDeiconified(WindowEvent event) {
	}

	@Override
	public void windowIconified(WindowEvent event) {
	}

	@Override
	public void windowOpened(WindowEvent event) {
	}

	/**
	 * Starts a new project
	 */
	public void newProject() {
		if (SFSimpleConfirmDialog.showConfirmDialog(this, OspeI18n
				.get("unsaved_changes_will_be_lost"), OspeConstants.APP_TITLE) == JOptionPane.YES_OPTION) {
			// The new project uses the current region's id. Only the view is refreshed; the
			// selection is recalculated when the update button is used.
			project = new OspeProjectData(region.getRegionId());
			updateFromProject();
		}
	}

	/**
	 * Loads some existing project data from file and displays it
	 */
	public void chooseProject() {
		if (SFSimpleConfirmDialog.showConfirmDialog(this, OspeI18n
				.get("unsaved_changes_will_be_lost"), OspeConstants.APP_TITLE) == JOptionPane.YES_OPTION) {
			/* Open dialog to choose file */
			JFileChooser chooser = new JFileChooser(OspeConfig.USER_DIR);
			chooser.setFileFilter(new ProjectFileFilter());
			int ret = chooser.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {
				OspeProjectData project = OspeProjectData.read(chooser
						.getSelectedFile().getPath());
				if (project != null) {
					this.project = project;
					// The stored drive selection is restored before the tables are redrawn, so
					// updateTable shows it rather than a default row.
					driveAndGuidePanel.setSelected(this.project
							.getDriveAndGuideList().getSelected());

					updateFromProject();
				} else {
					OspeLog.print(CLASS, Level.ERROR,
							"ERROR Could not load project.");
				}
			}
		}
		/* Assure that selection is available and up-to-date */
		updateSelection();
		driveAndGuidePanel.setSelected(this.project.getDriveAndGuideList()
				.getSelected());
	}

	/**
	 * Saves current project under its current file name.
	 */
	public void saveProject() {
		// Goes through the same versioning as "save as". A name without "_V" is renamed and may
		// trigger the overwrite question.
		saveProjectData(project.getFileName());

	}

	/**
	 * Saves current project. User can choose file name.
	 */
	public void saveProjectAs() {
		/* Open dialog to choose file */
		JFileChooser chooser = new JFileChooser(OspeConfig.USER_DIR);
		chooser.setFileFilter(new ProjectFileFilter());
		int ret = chooser.showSaveDialog(this);
		if (ret == JFileChooser.APPROVE_OPTION) {
			String fileName = chooser.getSelectedFile().getPath();

			OspeLog.print(CLASS, Level.ERROR, "Selected path: " + fileName);
			// String.matches must match the whole path, so only names ending in ".elsi" are kept.
			// "plant" becomes "plant.elsi" before the version suffix is added.
			if (!fileName.matches(".*\\.elsi")) {
				fileName = fileName + "." + PROJECT_FILE_EXTENSION;
			}
			OspeLog.print(CLASS, Level.ERROR, "Selected path (extended): "
					+ fileName);
			saveProjectData(fileName);
			// Refreshes the project panel so it shows the file name set by saveProjectData.
			projectDataPanel.updateFromProject();
		}

	}

	/**
	 * Writes project data to file. If the file name has no version part yet,
	 * "_V" and the application version are inserted before the file name
	 * extension.
	 * 
	 * @param fileName
	 *            File name for writing project data.
	 */
	private void saveProjectData(String fileName) {
		String version = OspeVersion.VERSION.replace(".", "-");

		OspeLog.print(CLASS, Level.STATUS,
				"Try to save project data for " + fileName);

		/* Check and add version number to file name if necessary */
		if (fileName.indexOf(VERSION_PREFIX) < 0) {
			/* Append version string to name */
			fileName = fileName.replaceFirst(OspeConfig.NEW_PROJECT_PREFIX, "P").replaceFirst(
					"\\.elsi$", VERSION_PREFIX + version + "." + PROJECT_FILE_EXTENSION);
			OspeLog.print(CLASS, Level.STATUS,
					"Created new version suffix " + fileName);

			/* Check whether new file name exists already */
			if (!overwriteExistingVersion(fileName)) {
				return; // Overwriting refused by user
			}
		}

		/* Set new file name and write data */
		project.setFileName(fileName);
		// The project name is set to the full path. The window title uses getProjectNameNoPath to
		// show only the file name.
		project.setProjectName(fileName);
		if (!project.write(fileName)) {
			SFSimpleErrorDialog.showMyDialog(this, 1,
					"Project file '" + fileName + "' could not be written.", OspeConstants.APP_TITLE);
			return;
		}

		/* Update title, write final message */
		setTitle(OspeConstants.APP_TITLE + ": " + project.getProjectNameNoPath());
		OspeLog.print(CLASS, Level.STATUS, "Saved project data for " + fileName);
	}

	/**
	 * Enables user to decide whether a version overwrites an existing version
	 * with another file name.
	 * 
	 * @param fileName
	 *            File name that will be used for writing
	 * @return false, if a file with the given name exists and the user
	 *         cancelled; true otherwise
	 */
	private boolean overwriteExistingVersion(String fileName) {
		OspeLog.print(CLASS, Level.STATUS,
				"Check existing project data file " + fileName);

		/* Try to read existing file */
		boolean overwrite = true;
		// A successful read is the test for an existing file, so a file that exists but cannot be
		// read counts as absent and is overwritten without asking.
		if (OspeProjectData.read(fileName) != null) {
			OspeLog.print(CLASS, Level.STATUS, "Project data file already exist!");

			/* Show confirm dialog */
			if (SFSimpleConfirmDialog.showConfirmDialog(this, OspeI18n
					.get("really_overwrite").replaceFirst("ZYX", fileName),
					OspeConstants.APP_TITLE) == JOptionPane.CANCEL_OPTION) {
				overwrite = false;
			}
			OspeLog.print(CLASS, Level.STATUS,
					"Project data file will be overwritten " + overwrite);
		}
		return overwrite;
	}

	/**
	 * Prints the project's technical data, transformed to pdf with a style
	 * sheet.
	 */
	public void printTechData() {

		// The PDF is written to the system temp directory under a fixed name, so each print
		// replaces the previous file.
		PDFTransformer.transform2PDF(new OspeTechDataDoc(project, zubehoer),
				new File(OspeConfig.getTechDataStyleSheet()), System.getProperty("java.io.tmpdir")
						+ "\\ospe_tech_data.pdf");

		try {
			// "cmd /c" with the PDF path opens the file with the program Windows associates with
			// PDFs. waitFor blocks the calling thread until cmd returns.
			Runtime.getRuntime().exec(new String[] { "cmd", "/c",
					System.getProperty("java.io.tmpdir") + "\\ospe_tech_data.pdf" }).waitFor();
		} catch (Exception e) {
			// Any failure to start the viewer is shown to the user together with the exception
			// text.
			SFSimpleErrorDialog.showMyDialog(this,
					1, OspeI18n
							.get("pdf_viewer_has_to_be_installed_for_printing")
							+ "\n" + e, OspeConstants.APP_TITLE);
		}

	}

	/**
	 * Prints project's bill of materials (BOM), transformed to pdf with a
	 * style sheet.
	 */
	public void printStueckliste() {
		// The bill of materials also gets the controller, unlike the technical data document.
		PDFTransformer.transform2PDF(new OspeStuecklisteDoc(project, zubehoer,
				controller), new File(OspeConfig.getTechDataStyleSheet()), System
				.getProperty("java.io.tmpdir")
				+ "\\ospe_bom.pdf");
		/* Open with the installed PDF viewer */
		try {
			Runtime.getRuntime().exec(new String[] { "cmd", "/c",
					System.getProperty("java.io.tmpdir") + "\\ospe_bom.pdf" }).waitFor();

		} catch (Exception e) {
			SFSimpleErrorDialog.showMyDialog(this,
					1, OspeI18n
							.get("pdf_viewer_has_to_be_installed_for_printing")
							+ "\n" + e, OspeConstants.APP_TITLE);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		updateSelection();
	}

	private void updateSelection() {
		/* Check consistency of motion data */
		if (!project.getMotionInputs().isValid()) {
			SFSimpleErrorDialog.showMyDialog(this,
					3, OspeI18n
							.get("invalid_cycle_start"), OspeConstants.APP_TITLE);
			return;
		}

		/* Recalculate full or simple list, depending on selection; */
		project.updateLists(rpm, rm);

		/* Update selection tables */
		driveAndGuidePanel.updateTable();
		motorAndGearPanel.updateTable();

		/* Disable button */
		updateButton.setEnabled(false);
		updateButton.setForeground(updateBtnColorDef);
		updateButton.setFont(updateBtnFontDef);

		/* Activate first tab */
		selectionTabs.setSelectedIndex(0);
	}

	/**
	 * Enables "update" button to inform the user that new calculations and
	 * selections are available.
	 */
	public void enableUpdateButton() {
		// Red, bold and enabled together signal that inputs changed since the last calculation.
		// updateSelection undoes all three.
		updateButton.setForeground(updateBtnColorWarn);
		updateButton.setFont(updateBtnFontBold);
		updateButton.setEnabled(true);
	}

	/**
	 * Marks the application for a restart. Does not trigger any new actions,
	 * only sets the flag that keeps exit() from asking and exiting.
	 */
	public void enableRestart() {
		isRestart = true;
	}

	/**
	 * Unused entry point; does nothing.
	 * 
	 * @param args
	 *            Not used.
	 */
	public static void main(String[] args) {
	}

	@Override
	public void stateChanged(ChangeEvent ce) {
		OspeLog.print(CLASS, Level.VERBOSE, "OPspeMainFrame#stateChanged " + ce);
		// The old current panel is saved before it is replaced, so getPreviousSelectionPanel
		// returns the tab that was visible before the switch.
		previousSelectionPanel = currentSelectionPanel;
		currentSelectionPanel = selectionTabs.getSelectedComponent();
	}

	/**
	 * Returns previously selected (note: "selected" does actually mean current
	 * panel) component, if the selection was changed. In the moment, when a
	 * change in the tabs occurs, the currently selected component is saved
	 * before the new selection takes place. So at any time, {@code getSelected}
	 * returns the currently visible component and {@code getPrevious} returns
	 * the previously visible component. Thus, the result can be compared with
	 * the current and also visible component. This can be used to activate
	 * and/or deactivate a panel, depending on whether it is active the moment,
	 * but was visible before.
	 * 
	 * @return Previously visible component, if it has been changed.
	 */
	public Component getPreviousSelectionPanel() {
		return previousSelectionPanel;
	}

}

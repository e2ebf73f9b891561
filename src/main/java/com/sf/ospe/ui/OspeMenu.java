package com.sf.ospe.ui;

import com.sf.ospe.OspeSplasher;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

import sfutil.ui.SFSimpleErrorDialog;

/**
 * OSPE menu handling
 *  
 */
public class OspeMenu extends JMenuBar implements ActionListener {
	private static final long serialVersionUID = 1L; 

	private static final String CLASS = "OspeMenu";

	private static final String MENU_FILE = "menu_file";
	private static final String MENU_LANGUAGE = "menu_language";
	private static final String MENU_REGION = "menu_region";
	private static final String MENU_HELP = "menu_help";

	private static final String MENU_NEW = "menu_new";
	private static final String MENU_LOAD = "menu_load";
	private static final String MENU_SAVE = "menu_save";
	private static final String MENU_SAVE_AS = "menu_save_as";
	private static final String MENU_PRINT = "menu_print";
	private static final String MENU_EXIT = "menu_exit";
	private static final String MENU_GERMAN = "menu_german";
	private static final String MENU_ENGLISH = "menu_english";
	private static final String MENU_FRENCH = "menu_french";
	private static final String MENU_ITALIAN = "menu_italian";
	private static final String MENU_DUTCH = "menu_dutch";
	private static final String MENU_SPANISH = "menu_spanish";
	private static final String MENU_SWEDISH = "menu_swedish";
        
        private static final String MENU_REGION_EU = "menu_region_eu";
        private static final String MENU_REGION_US = "menu_region_us";
	private static final String MENU_ONLINE_HELP = "menu_online_help";
	private static final String MENU_ABOUT = "menu_about";
	private static final String MENU_TERMS = "terms";

	private OspeMainFrame parent = null;
    
        private OspeConstants.OspeRegions actualRegion = null;
	private JMenu fileMenu = null;
	private String[] fileLabels = { MENU_NEW, MENU_LOAD, MENU_SAVE,
			MENU_SAVE_AS, MENU_PRINT, MENU_EXIT };

	private JMenu languageMenu = null;
	private String[] languageLabels = { MENU_GERMAN, MENU_ENGLISH, MENU_FRENCH,
			MENU_ITALIAN, MENU_DUTCH, MENU_SPANISH, MENU_SWEDISH };

	private JMenu regionMenu = null;
	private String[] regionLabels = { MENU_REGION_EU, MENU_REGION_US };
	
	private JMenu helpMenu = null;
	private String[] helpLabels = { MENU_ONLINE_HELP, MENU_ABOUT, MENU_TERMS };

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();

            OspeLog.print(CLASS,OspeLog.Level.ERROR,"Menu button " + command + " has been pressed.");

            boolean updateMessages = false;

            // Item action commands default to their label text, so each branch matches by looking
            // up the same key the item was labelled with; if two keys translate to the same text,
            // the earlier branch wins.
            if (command.equals(OspeI18n.get(MENU_NEW))) {
                    this.parent.newProject();
            } else if (command.equals(OspeI18n.get(MENU_LOAD))) {
                    this.parent.chooseProject();
            } else if (command.equals(OspeI18n.get(MENU_SAVE))) {
                    this.parent.saveProject();
            } else if (command.equals(OspeI18n.get(MENU_SAVE_AS))) {
                    this.parent.saveProjectAs();
            } else if (command.equals(OspeI18n.get(MENU_PRINT))) {
                    this.parent.printTechData();
            } else if (command.equals(OspeI18n.get(MENU_EXIT))) {
                    this.parent.exit();
            } else if (command.equals(OspeI18n.get(MENU_GERMAN))) {
                    // German selected
                    OspeI18n.setLocale(Locale.GERMANY);
                    updateMessages = true;
            } else if (command.equals(OspeI18n.get(MENU_ENGLISH))) {
                    // English selected
                    OspeI18n.setLocale(Locale.UK);
                    updateMessages = true;
            } else if (command.equals(OspeI18n.get(MENU_FRENCH))) {
                    // French selected
                    OspeI18n.setLocale(Locale.FRANCE);
                    updateMessages = true;
            } else if (command.equals(OspeI18n.get(MENU_ITALIAN))) {
                    // Italian selected
                    OspeI18n.setLocale(Locale.ITALY);
                    updateMessages = true;
            } else if (command.equals(OspeI18n.get(MENU_DUTCH))) {
                    // Dutch selected
                    OspeI18n.setLocale(new Locale("nl","NL"));
                    updateMessages = true;
            } else if (command.equals(OspeI18n.get(MENU_SPANISH))) {
                    // Spanish selected
                    OspeI18n.setLocale(new Locale("es","ES"));
                    updateMessages = true;
            } else if (command.equals(OspeI18n.get(MENU_SWEDISH))) {
                    // Swedish selected
                    OspeI18n.setLocale(new Locale("sv","SE"));
                    updateMessages = true;
            }
            else if (command.equals(OspeI18n.get(MENU_REGION_EU))) {
                // Euro region menu item selected
                if(actualRegion != OspeConstants.OspeRegions.EU){
                    // Picking the region already in effect does nothing; otherwise the dialog
                    // result decides whether to restart, switch only, or cancel.
                    checkUpdateRegion(getRegionDialogFeedback(), OspeConstants.OspeRegions.EU, actualRegion);
                } 
            } else if (command.equals(OspeI18n.get(MENU_REGION_US))) {
                // US region menu item selected
                if(actualRegion != OspeConstants.OspeRegions.US){
                    checkUpdateRegion(getRegionDialogFeedback(), OspeConstants.OspeRegions.US, actualRegion);
                } 
            }
            else if (command.equals(OspeI18n.get(MENU_ONLINE_HELP))) {
                    // Online help selected
                    try {
                        // The help path is handed to the Windows command shell; any exception from
                        // exec is reported in the error dialog rather than propagated.
                        OspeLog.print(CLASS,OspeLog.Level.ERROR,"Showing PDF help: " + OspeI18n.getOnlineHelpPDF());

                        Runtime env = Runtime.getRuntime();
                        env.exec("cmd /c " + OspeI18n.getOnlineHelpPDF());
                    } catch (Exception ex) {
                        SFSimpleErrorDialog.showMyDialog(this, 1, OspeI18n.get("pdf_viewer_has_to_be_installed_for_online_help")+"\n"+ex, OspeConstants.APP_TITLE);
                    }

            }

            else if (command.equals(OspeI18n.get(MENU_ABOUT))) {
                // Info dialog selected
                OspeLog.print(CLASS,OspeLog.Level.ERROR,"Opening info dialog.");
                new OspeInfoDialog(this.parent);
            } else if (command.equals(OspeI18n.get(MENU_TERMS))){
                // Terms of use dialog selected
                OspeLog.print(CLASS,OspeLog.Level.ERROR,"Opening terms of use dialog.");
                OspeTermsOfUse.display();
            }
                
            // Runs only after a locale change, so the new labels are read from the locale just
            // set; this also keeps item texts equal to the commands matched above.
            if (updateMessages) {
                    // Update the UI with the new language
                    this.parent.updateLabels();
                    updateLabels();
            }

	}

	/**
	 * Constructor as menu bar.
	 * 
	 */
	public OspeMenu(OspeMainFrame parent) {
		super();

		this.parent = parent;
                // The region is read once here; the region handlers compare against and pass on
                // this stored value.
                this.actualRegion = parent.getRegion().getEnumRegion();

		// Create the tilte for the file menu
		this.fileMenu = new JMenu(OspeI18n.get(MENU_FILE));

		JMenuItem menuItem = null;
		for (int i = 0; i < fileLabels.length; i++) {
			menuItem = new JMenuItem(OspeI18n.get(fileLabels[i]));
			menuItem.addActionListener(this);
			this.fileMenu.add(menuItem);
		}

		// Create the button group to host the menu items in an exclusive way
		ButtonGroup group = new ButtonGroup();

		// Create the title of the language menu
		this.languageMenu = new JMenu(OspeI18n.get(MENU_LANGUAGE));
		// Determine the actual language
		String actualLanguage = JComponent.getDefaultLocale()
				.getDisplayLanguage();

		JRadioButtonMenuItem radioButton = null;
		for (int i = 0; i < languageLabels.length; i++) {
			radioButton = new JRadioButtonMenuItem(OspeI18n
					.get(languageLabels[i]));
			group.add(radioButton);
			radioButton.addActionListener(this);
			// A language item starts selected only when its translated text equals the default
			// locale's display language, ignoring case; if none matches, no language item is
			// selected.
			if (radioButton.getText().toLowerCase().equals(
					actualLanguage.toLowerCase())) {
				radioButton.setSelected(true);
			}
			this.languageMenu.add(radioButton);
		}
                
                // Create the button group to host the menu items in an exclusive way
		group = new ButtonGroup();

		// Create the title of the region menu
		this.regionMenu = new JMenu(OspeI18n.get(MENU_REGION));

		// Create the menu items
		for (int i = 0; i < regionLabels.length; i++) {
			radioButton = new JRadioButtonMenuItem(OspeI18n
					.get(regionLabels[i]));
			group.add(radioButton);
			radioButton.addActionListener(this);

            // The helper returns -1 for a null region, so then no region item starts selected.
            if (i == this.getMenuIndexForRegions(actualRegion)) {
				radioButton.setSelected(true);
			}
			this.regionMenu.add(radioButton);
		}

		// Create the tiltes of the help menu
		this.helpMenu = new JMenu(OspeI18n.get(MENU_HELP));

                JMenuItem helpItem = null;
		for (int i = 0; i < helpLabels.length; i++) {
			helpItem = new JMenuItem(OspeI18n.get(helpLabels[i]));
			helpItem.addActionListener(this);
			this.helpMenu.add(helpItem);
		}

		// Now add the menus to the bar
		this.add(this.fileMenu);
		this.add(this.languageMenu);
		this.add(this.regionMenu);
		this.add(this.helpMenu);
	}
	
	/**
	 * to update labels
	 *
	 */
	public void updateLabels(){
		this.fileMenu.setText(OspeI18n.get(MENU_FILE));

		// Assumes menu component i is the item built from label i, which holds because the
		// constructor adds items in array order with no separators.
		for (int i = 0; i < this.fileLabels.length; i++) {
			((JMenuItem) this.fileMenu.getMenuComponent(i)).setText(OspeI18n.get(this.fileLabels[i]));
		}
		
		this.languageMenu.setText(OspeI18n.get(MENU_LANGUAGE));
		
		for (int i = 0; i < this.languageLabels.length; i++) {
			((JMenuItem) this.languageMenu.getMenuComponent(i)).setText(OspeI18n.get(this.languageLabels[i]));
		}
                
                this.regionMenu.setText(OspeI18n.get(MENU_REGION));

		for (int i = 0; i < this.regionLabels.length; i++) {
			((JMenuItem) this.regionMenu.getMenuComponent(i)).setText(OspeI18n.get(this.regionLabels[i]));
		}
		
		this.helpMenu.setText(OspeI18n.get(MENU_HELP));
		for (int i = 0; i < this.helpLabels.length; i++) {
			((JMenuItem) this.helpMenu.getMenuComponent(i)).setText(OspeI18n.get(this.helpLabels[i]));
		}
	}

        /**
         * Allows the region item index to be obtained from the corresponding Region
         * @param r The actual OspeRegions object
         * @return The integer index to provide the menu index for the region
         */
        private int getMenuIndexForRegions(OspeConstants.OspeRegions r) {
            // Indices follow the order of regionLabels: EU is 0, US is 1. Any other region maps to
            // 0, and null gives -1.
            int index = -1;
            if(r != null) {
                switch(r){
                    case EU: index = 0;
                             break;
                    case US: index = 1;
                             break;
                    default: index = 0;
                }
            }
            return index;
        }

    /**
     * Display the confirm dialog asking the user to
     * confirm the region change, change region, or 
     * cancel the update
     * @return 0 to change and restart, 1 to change the region only, otherwise cancelled
     */
    private int getRegionDialogFeedback() {
        Object[] options = { OspeI18n.get("region_confirm"), OspeI18n.get("region_refuse"), "  " + OspeI18n.get("button_cancel") + "  "};
        // Returns the index of the chosen option (0 confirm, 1 refuse, 2 cancel), or -1 when the
        // dialog is closed without a choice.
        return JOptionPane.showOptionDialog(this.parent,
                           OspeI18n.get("region_change_1st") + "\n" +
                           OspeI18n.get("region_change_2nd"),
                           OspeConstants.APP_TITLE,
                           JOptionPane.YES_NO_CANCEL_OPTION,
                           JOptionPane.QUESTION_MESSAGE,
                           null,
                           options,
                           options[0]);
    }

    /**
     * Updates the region if feedback allows it, and handles screen updates
     * and new splash screens
     * @param feedback The OspeMenu.getRegionDialogFeedback method
     * @param to The new region to change to
     * @param from The prior region
     */
    private void checkUpdateRegion(int feedback, OspeConstants.OspeRegions to, OspeConstants.OspeRegions from){
        switch(feedback){
            case 0: // yes, change both
                // Option 0 stores the new region and restarts the application through the
                // splasher.
                this.parent.getRegion().setRegion(to);
                OspeSplasher.startApplication(parent);
                break;
            case 1: // change new region, not motion input
                // Option 1 stores the region without restarting. The new item is coloured blue
                // while the previous region's item stays selected.
                this.parent.getRegion().setRegion(to);
                actualRegion = to;

                this.updateRegionSelection(this.getMenuIndexForRegions(to), from);
                break;
            default:
                // cancel, update region selection menu
                updateRegionSelection(-1, from);
                break;
        }

    }

    /**
     * This method allows the menu item to highlight in blue
     * the region menu items showing that the changes can only
     * be accepted on restart
     * @param highlightIndex The menu item index to highlight
     * @param enumRegion The menu item that will be shown selected
     */
    private void updateRegionSelection(int highlightIndex, OspeConstants.OspeRegions enumRegion)
    {
        for (int i = 0; i < this.regionLabels.length; i++) {
            JMenuItem item = (JMenuItem)this.regionMenu.getMenuComponent(i);
            // Un/select the item for region
            if (i == this.getMenuIndexForRegions(enumRegion)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            // Hightlight the chosen item blue
            if(highlightIndex > -1){
                if (i == highlightIndex) {
                    item.setForeground(Color.BLUE);
                } else {
                    item.setForeground(Color.BLACK);
                }
                item.repaint();
            }
        }    
    }

}

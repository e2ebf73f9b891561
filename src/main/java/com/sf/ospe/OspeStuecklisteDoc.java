/*
 * Builds the bill of materials for one project as a JDOM element tree. The tree has a
 * technicalData root holding a title, then project info, drive and guide, drive accessories, gear,
 * motor and motor accessories sections, then legend lines. The constructor first asks the
 * accessory table z for the row matching the selected drive and guide, the selected motor and
 * gear, and the external-guide flag of the first load input. Every accessory and product code is
 * read from that row. Codes with '|' markers go through helper methods that wrap them in bold
 * elements with italic parts, and the drive code also has its '#' run filled with the ordered
 * stroke.
 */
package com.sf.ospe;

import com.sf.ospe.ui.OspeDescriptions;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import org.jdom.Element;

/**
 * This class creates the Stücklisten Document for a specified
 * document/project.
 */
public class OspeStuecklisteDoc extends OspeDocument {

    private static final long serialVersionUID = 1L;

    /**
     * Tag passed to OspeLog with every message written from this class.
     */
    private static final String CLASS = "OspeStuecklisteDoc";
    
    // marks the beginning of an italic part in product codes
    private static final char CONTROL_CHARACTER = '|';
    /**
     * Regex form of CONTROL_CHARACTER for String.split; an unescaped '|' is an alternation of two
     * empty patterns and would split the text between every character.
     */
    private static final String CONTROL_CHARACTER_STR = "\\|";


    /**
     * Fills this document in one pass, building the elements in the order they appear in the
     * output. ospeProjectData must hold at least one load input, and z and controller are
     * dereferenced unconditionally, so neither may be null. Missing drive, guide, gear or motor
     * selections are shown as dashes rather than skipped, so every section always has the same
     * rows.
     */
    public OspeStuecklisteDoc(OspeProjectData ospeProjectData, OspeZubehoer z,
            OspeController controller) {

        // Reused only for the legend lines at the end.
        Element element;

        // Herausfinden der Auswahl im Zubehoer:
        int zeile = z.getMatchingLine(ospeProjectData.getDriveAndGuideList()
                .getSelected(), ospeProjectData.getMotorAndGearList()
                .getSelected(), ospeProjectData.getLoadInputArray()[0]
                .isUseExternalGuide());

        // zeile, the matched accessory row, is the key for every z lookup below. The root is
        // attached before it is filled; JDOM adds the element itself, so sections appended to it
        // later still end up in this document.
        Element root = new Element("technicalData");
        addContent(root);
        // the bill of material consist of the following parts
        //
        // 1) general project data
        // 2) drive: type, name, product code
        // 3) accessories for the drive
        // 4) gear: type, name, product code
        // 5) motor: type, name, product code
        // 6) accessories for the motor
        // 7) legend on bold and italic text

        
        //
        // title of the bill of materials
        //
        Element eTitle = new Element(XML_TITLE);
        // The title is the localized label, one space, then the application title.
        eTitle.addContent(OspeI18n.get("bill_of_materials") + " " + OspeConstants.APP_TITLE);
        root.addContent(eTitle);

        //
        // project info with project number, date and contact data
        //
        // <section>
        //    <name>test</name>
        //    <valueGroup>
        //                <name>noch ein test</name>
        //                <value>test value</value>
        //    </valueGroup>
        // </section>
        //

        // generate a section "project info"
        Element ePrjSection = new Element(XML_SECTION);
        Element ePrjSectionName = new Element(XML_NAME);
        ePrjSectionName.addContent(OspeI18n.get("project_info"));
        ePrjSection.addContent(ePrjSectionName);
        // customer
        Element eCustomerGroup = new Element(XML_VALUE_GROUP);
        // Every row repeats the same four steps: new group, localized label as name, project value
        // as value, group appended to the section. Rows appear in the output in the order of these
        // blocks, so copying a block is how a row is added.
        Element eCustomerName = new Element(XML_NAME);
        eCustomerName.addContent(OspeI18n.get("customer"));
        eCustomerGroup.addContent(eCustomerName);
        Element eCustomerValue = new Element(XML_VALUE);
        eCustomerValue.addContent(ospeProjectData.getCustomer());
        eCustomerGroup.addContent(eCustomerValue);
        ePrjSection.addContent(eCustomerGroup);
        // contact
        Element eContactGroup = new Element(XML_VALUE_GROUP);
        Element eContactName = new Element(XML_NAME);
        eContactName.addContent(OspeI18n.get("contact"));
        eContactGroup.addContent(eContactName);
        Element eContactValue = new Element(XML_VALUE);
        eContactValue.addContent(ospeProjectData.getContactPerson());
        eContactGroup.addContent(eContactValue);
        ePrjSection.addContent(eContactGroup);
        // e-mail
        Element eEMailGroup = new Element(XML_VALUE_GROUP);
        Element eEMailName = new Element(XML_NAME);
        eEMailName.addContent(OspeI18n.get("email"));
        eEMailGroup.addContent(eEMailName);
        Element eEMailValue = new Element(XML_VALUE);
        eEMailValue.addContent(ospeProjectData.getEMail());
        eEMailGroup.addContent(eEMailValue);
        ePrjSection.addContent(eEMailGroup);
        // phone
        Element ePhoneGroup = new Element(XML_VALUE_GROUP);
        Element ePhoneName = new Element(XML_NAME);
        ePhoneName.addContent(OspeI18n.get("telephone"));
        ePhoneGroup.addContent(ePhoneName);
        Element ePhoneValue = new Element(XML_VALUE);
        ePhoneValue.addContent(ospeProjectData.getPhone());
        ePhoneGroup.addContent(ePhoneValue);
        ePrjSection.addContent(ePhoneGroup);
        // date
        Element eDateGroup = new Element(XML_VALUE_GROUP);
        Element eDateName = new Element(XML_NAME);
        eDateName.addContent(OspeI18n.get("date"));
        eDateGroup.addContent(eDateName);
        Element eDateValue = new Element(XML_VALUE);
        eDateValue.addContent(ospeProjectData.getDate());
        eDateGroup.addContent(eDateValue);
        ePrjSection.addContent(eDateGroup);
        // file name
        Element eFileGroup = new Element(XML_VALUE_GROUP);
        Element eFileName = new Element(XML_NAME);
        eFileName.addContent(OspeI18n.get("filename"));
        eFileGroup.addContent(eFileName);
        Element eFileValue = new Element(XML_VALUE);
        eFileValue.addContent(ospeProjectData.getProjectName());
        eFileGroup.addContent(eFileValue);
        ePrjSection.addContent(eFileGroup);

        root.addContent(ePrjSection);

        // generate a section "drive and guide"
        Element eDriveSection = new Element(XML_SECTION);
        Element eDriveSectionName = new Element(XML_NAME);
        eDriveSectionName.addContent(OspeI18n.get("drive_and_guide"));
        eDriveSection.addContent(eDriveSectionName);
        // drive type
        Element eDriveTypeGroup = new Element(XML_VALUE_GROUP);
        Element eDriveTypeName = new Element(XML_NAME);
        // Labels in the technical sections come from getWithColon, while the project info labels
        // above use get.
        eDriveTypeName.addContent(OspeI18n.getWithColon("drive_type"));
        eDriveTypeGroup.addContent(eDriveTypeName);
        Element eDriveTypeValue = new Element(XML_VALUE);
        // With no drive and guide selected, the row is still added, holding '-' as its value.
        if (ospeProjectData.getDriveAndGuideList().getSelected() != null) {
            eDriveTypeValue.addContent(OspeDescriptions
                    .getDriveDescription(ospeProjectData.getDriveAndGuideList()
                            .getSelected().getDrive()));
        } else {
            eDriveTypeValue.addContent("-");
        }
        eDriveTypeGroup.addContent(eDriveTypeValue);
        eDriveSection.addContent(eDriveTypeGroup);
        // guide type
        Element eGuideTypeGroup = new Element(XML_VALUE_GROUP);
        Element eGuideTypeName = new Element(XML_NAME);
        eGuideTypeName.addContent(OspeI18n.getWithColon("guide_type"));
        eGuideTypeGroup.addContent(eGuideTypeName);
        Element eGuideTypeValue = new Element(XML_VALUE);
        // A selection may carry no guide, so the guide itself is checked before its description is
        // requested.
        if (ospeProjectData.getDriveAndGuideList().getSelected() != null
                && ospeProjectData.getDriveAndGuideList().getSelected()
                        .getGuide() != null) {
            eGuideTypeValue.addContent(OspeDescriptions
                    .getGuideDescription(ospeProjectData
                            .getDriveAndGuideList().getSelected().getGuide()));
        } else {
            eGuideTypeValue.addContent("-");
        }
        eGuideTypeGroup.addContent(eGuideTypeValue);
        eDriveSection.addContent(eGuideTypeGroup);
        // ordered stroke
        Element eStrokeGroup = new Element(XML_VALUE_GROUP);
        Element eStrokeName = new Element(XML_NAME);
        eStrokeName.addContent(OspeI18n.getWithColon("ordered_stroke"));
        eStrokeGroup.addContent(eStrokeName);
        Element eStrokeValue = new Element(XML_VALUE);
        // getBestellhub is the ordered stroke; the same value fills the '#' placeholder of the
        // drive product code below.
        eStrokeValue.addContent(OspeUtil.doubleToString(ospeProjectData
                .getBestellhub(), 0));
        eStrokeGroup.addContent(eStrokeValue);
        eDriveSection.addContent(eStrokeGroup);

        // product code
        Element eProductCodeGroup = new Element(XML_VALUE_GROUP);
        Element eProductCodeName = new Element(XML_NAME);
        // The product-code label and value are bold, in line with the bold and italic legend lines
        // appended at the end.
        Element eProductCodeNameBold = new Element(XML_BOLD);
        eProductCodeNameBold.addContent(OspeI18n.getWithColon("productcode"));
        eProductCodeName.addContent(eProductCodeNameBold);
        eProductCodeGroup.addContent(eProductCodeName);
        Element eProductCodeValue = new Element(XML_VALUE);
        OspeLog
                .print(CLASS, OspeLog.Level.ERROR,
                        "____TEST Product code: "
                                + z.getProductCodeDrive(zeile));
        
        // The raw drive code is read from row zeile and rewritten: a '#' run becomes the
        // zero-padded stroke, and each '|' marks the following character as italic, all inside one
        // bold element.
        addTransformedProductCode(eProductCodeValue, z.getProductCodeDrive(zeile),
                ospeProjectData.getBestellhub());
        eProductCodeGroup.addContent(eProductCodeValue);
        eDriveSection.addContent(eProductCodeGroup);

        root.addContent(eDriveSection);

        // generate a section "accessories for the drive"
        Element eAccessoriesDriveSection = new Element(XML_SECTION);
        Element eAccessoriesDriveName = new Element(XML_NAME);
        eAccessoriesDriveName.addContent(OspeI18n.get("accessories_drive"));
        eAccessoriesDriveSection.addContent(eAccessoriesDriveName);
        // end switch
        Element eSwitchGroup = new Element(XML_VALUE_GROUP);
        Element eSwitchName = new Element(XML_NAME);
        eSwitchName.addContent(OspeI18n.getWithColon("end_switch"));
        eSwitchGroup.addContent(eSwitchName);
        Element eSwitchValue = new Element(XML_VALUE);
        // Drive accessory entries are added as plain text straight from the row, with no bold or
        // italic formatting, so any '|' in them is shown as is.
        eSwitchValue.addContent(z.getEndlagenschalter(zeile));
        eSwitchGroup.addContent(eSwitchValue);
        eAccessoriesDriveSection.addContent(eSwitchGroup);
        // reference switch
        Element eRefSwitchGroup = new Element(XML_VALUE_GROUP);
        Element eRefSwitchName = new Element(XML_NAME);
        eRefSwitchName.addContent(OspeI18n.getWithColon("ref_switch"));
        eRefSwitchGroup.addContent(eRefSwitchName);
        Element eRefSwitchValue = new Element(XML_VALUE);
        eRefSwitchValue.addContent(z.getReferenzschalter(zeile));
        eRefSwitchGroup.addContent(eRefSwitchValue);
        eAccessoriesDriveSection.addContent(eRefSwitchGroup);
        // connection cable
        Element eConnCableGroup = new Element(XML_VALUE_GROUP);
        Element eConnCableName = new Element(XML_NAME);
        eConnCableName.addContent(OspeI18n.getWithColon("conn_cable"));
        eConnCableGroup.addContent(eConnCableName);
        Element eConnCableValue = new Element(XML_VALUE);
        eConnCableValue.addContent(z.getVerbindungskabel(zeile));
        eConnCableGroup.addContent(eConnCableValue);
        eAccessoriesDriveSection.addContent(eConnCableGroup);

        root.addContent(eAccessoriesDriveSection);

        // generate a section with data for the gear
        Element eGearSection = new Element(XML_SECTION);
        Element eGearSectionName = new Element(XML_NAME);
        eGearSectionName.addContent(OspeI18n.get("gear"));
        eGearSection.addContent(eGearSectionName);
        // gear type
        Element eGearTypeGroup = new Element(XML_VALUE_GROUP);
        Element eGearTypeName = new Element(XML_NAME);
        eGearTypeName.addContent(OspeI18n.getWithColon("gear_type"));
        eGearTypeGroup.addContent(eGearTypeName);
        Element eGearTypeValue = new Element(XML_VALUE);
        if (ospeProjectData.getMotorAndGearList().getSelected() != null
                && ospeProjectData.getMotorAndGearList().getSelected()
                        .getGear() != null) {
            eGearTypeValue.addContent(OspeDescriptions
                    .getGearDescription(ospeProjectData
                            .getMotorAndGearList().getSelected()
                            .getGear()));
        } else {
            eGearTypeValue.addContent("-");
        }
        eGearTypeGroup.addContent(eGearTypeValue);
        eGearSection.addContent(eGearTypeGroup);
        // gear product code
        Element eGearCodeGroup = new Element(XML_VALUE_GROUP);
        Element eGearCodeName = new Element(XML_NAME);
        Element eGearCodeNameBold = new Element(XML_BOLD);
        eGearCodeNameBold.addContent(OspeI18n.getWithColon("productcode"));
        eGearCodeName.addContent(eGearCodeNameBold);
        eGearCodeGroup.addContent(eGearCodeName);
        Element eGearCodeValue = new Element(XML_VALUE);
        // Uses the same null checks as the gear type, so both gear rows show '-' together.
        if (ospeProjectData.getMotorAndGearList().getSelected() != null
                && ospeProjectData.getMotorAndGearList().getSelected()
                        .getGear() != null) {
            OspeGear gear = ospeProjectData.getMotorAndGearList().getSelected()
                    .getGear();

            Element bold = new Element(XML_BOLD);
            // Gear name and the row's gear code are joined with no separator and shown in one bold
            // element; '|' markers are not interpreted here.
            bold.addContent(gear.getName() +
                    z.getProductCodeGear(zeile));
            eGearCodeValue.addContent(bold);
        } else {
            eGearCodeValue.addContent("-");
        }
        eGearCodeGroup.addContent(eGearCodeValue);
        eGearSection.addContent(eGearCodeGroup);
        root.addContent(eGearSection);

        // generate a section with data about the motor
        Element eMotorSection = new Element(XML_SECTION);
        Element eMotorSectionName = new Element(XML_NAME);
        eMotorSectionName.addContent(OspeI18n.get("motor"));
        eMotorSection.addContent(eMotorSectionName);
        // motor type
        Element eMotorTypeGroup = new Element(XML_VALUE_GROUP);
        Element eMotorTypeName = new Element(XML_NAME);
        eMotorTypeName.addContent(OspeI18n.getWithColon("motor_type"));
        eMotorTypeGroup.addContent(eMotorTypeName);
        Element eMotorTypeValue = new Element(XML_VALUE);

        String mtdesc = "";
        // The description is used only when a selection exists and the motor name is longer than
        // one character; otherwise the type row shows '-'.
        if (ospeProjectData.getMotorAndGearList().getSelected() != null
                && ospeProjectData.getMotorAndGearList().getSelected()
                        .getMotor().getName().length() > 1) {
            mtdesc = OspeDescriptions
                    .getMotorDescription(ospeProjectData.
                            getMotorAndGearList().getSelected().getMotor());
            // For a vertical drive position, an 'A' is appended after the first of SMH, MH or SMB
            // found, tested in that order. Only the first occurrence changes, so 'SMB 60' becomes
            // 'SMBA 60'. addFormattedMotorCode applies the same rule to the first token of the
            // motor code.
            if (ospeProjectData.getMainSelection().getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
                if (mtdesc.matches(".*SMH.*")) {
                    mtdesc = mtdesc.replaceFirst("SMH", "SMHA");
                } else if (mtdesc.matches(".*MH.*")) {
                    mtdesc = mtdesc.replaceFirst("MH", "MHA");
                } else if (mtdesc.matches(".*SMB.*")) {
                    mtdesc = mtdesc.replaceFirst("SMB", "SMBA");
                }
            }
            eMotorTypeValue.addContent(mtdesc);
        } else {
            eMotorTypeValue.addContent("-");
        }
        eMotorTypeGroup.addContent(eMotorTypeValue);
        eMotorSection.addContent(eMotorTypeGroup);
        // motor product code
        Element eMotorCodeGroup = new Element(XML_VALUE_GROUP);
        Element eMotorCodeName = new Element(XML_NAME);
        Element eMotorCodeNameBold = new Element(XML_BOLD);
        eMotorCodeNameBold.addContent(OspeI18n.getWithColon("productcode"));
        eMotorCodeName.addContent(eMotorCodeNameBold);
        eMotorCodeGroup.addContent(eMotorCodeName);
        Element eMotorCodeValue = new Element(XML_VALUE);
        
        // Only the motor reference is checked here, not the length of its name, so a motor code
        // can appear even when the type row above shows '-'.
        if (ospeProjectData.getMotorAndGearList().getSelected() != null
                && ospeProjectData.getMotorAndGearList().getSelected()
                        .getMotor() != null) {
            // The motor code comes from row zeile and the motor name; addFormattedMotorCode then
            // splits it on spaces and styles each token.
            addFormattedMotorCode(ospeProjectData, eMotorCodeValue,
                z.getProductCodeMotor(zeile, ospeProjectData.getMotorAndGearList()
                        .getSelected().getMotor().getName()));
        } else {
            eMotorCodeValue.addContent(" - ");
        }
        eMotorCodeGroup.addContent(eMotorCodeValue);
        eMotorSection.addContent(eMotorCodeGroup);
        // end: motor product code
        root.addContent(eMotorSection);

        // generate a section with motor accessories
        Element eAccessoriesMotorSection = new Element(XML_SECTION);
        Element eAccessoriesMotorName = new Element(XML_NAME);
        eAccessoriesMotorName.addContent(OspeI18n.get("accessories_motor"));
        eAccessoriesMotorSection.addContent(eAccessoriesMotorName);

        // Without a selected motor, the voltage and both torque values stay 0, and the controller
        // is still asked for a name using those zeros.
        OspeMotorAndGear motorAndGear = ospeProjectData.getMotorAndGearList()
                .getSelected();
        OspeMotor motor = null;

        double nominalVoltage = 0;
        double mmax = 0;
        double mmaxEmergencyStop = 0;
        if (motorAndGear != null && motorAndGear.getMotor() != null) {
            motor = motorAndGear.getMotor();
            nominalVoltage = motor.getNennSpannung();
            // Both moments are divided by getK; for example, getVerfahrMoment 6 and getK 2 give
            // mmax 3, and getAntriebsMoment is scaled the same way for mmaxEmergencyStop.
            mmax = motorAndGear.getVerfahrMoment() / motor.getK();
            mmaxEmergencyStop = motorAndGear.getAntriebsMoment() / motor.getK();
        }
        // amplifier
        Element eAmplifierGroup = new Element(XML_VALUE_GROUP);
        Element eAmplifierName = new Element(XML_NAME);
        eAmplifierName.addContent(OspeI18n.getWithColon("amplifier"));
        eAmplifierGroup.addContent(eAmplifierName);

        Element eAmplifierValue = new Element(XML_VALUE);
        // The controller picks its name from the two torque limits and the nominal voltage; '|'
        // markers in that name become single italic characters inside a bold element.
        addTransformedControllerCode(eAmplifierValue,
        		controller.getName(mmax, mmaxEmergencyStop, nominalVoltage));
        eAmplifierGroup.addContent(eAmplifierValue);
        eAccessoriesMotorSection.addContent(eAmplifierGroup);

        // motor cable
        Element eMotorCableGroup = new Element(XML_VALUE_GROUP);
        Element eMotorCableName = new Element(XML_NAME);
        eMotorCableName.addContent(OspeI18n.getWithColon("motor_cable"));
        eMotorCableGroup.addContent(eMotorCableName);
        Element eMotorCableValue = new Element(XML_VALUE);
        // Motor, transmitter and IO cable codes go through addFormattedItem: the text before the
        // first '|' is bold and each later '|'-separated segment is italic.
        addFormattedItem(eMotorCableValue, z.getMKabel(zeile));
        eMotorCableGroup.addContent(eMotorCableValue);
        eAccessoriesMotorSection.addContent(eMotorCableGroup);

        // transmitter cable
        Element eTransmitterCableGroup = new Element(XML_VALUE_GROUP);
        Element eTransmitterCableName = new Element(XML_NAME);
        eTransmitterCableName.addContent(OspeI18n
                .getWithColon("transmitter_cable"));
        eTransmitterCableGroup.addContent(eTransmitterCableName);
        Element eTransmitterCableValue = new Element(XML_VALUE);
        addFormattedItem(eTransmitterCableValue, z.getRKabel(zeile));
        eTransmitterCableGroup.addContent(eTransmitterCableValue);
        eAccessoriesMotorSection.addContent(eTransmitterCableGroup);

        // io cable
        Element eIOCableGroup = new Element(XML_VALUE_GROUP);
        Element eIOCableName = new Element(XML_NAME);
        eIOCableName.addContent(OspeI18n.getWithColon("io_cable"));
        eIOCableGroup.addContent(eIOCableName);
        Element eIOCableValue = new Element(XML_VALUE);
        addFormattedItem(eIOCableValue, z.getIOKabel(zeile));
        eIOCableGroup.addContent(eIOCableValue);
        eAccessoriesMotorSection.addContent(eIOCableGroup);

        // io terminal
        Element eIOTerminalGroup = new Element(XML_VALUE_GROUP);
        Element eIOTerminalName = new Element(XML_NAME);
        eIOTerminalName.addContent(OspeI18n.getWithColon("io_terminal_box"));
        eIOTerminalGroup.addContent(eIOTerminalName);
        Element eIOTerminalValue = new Element(XML_VALUE);
        // The IO terminal box, COM cable and power supply are added as plain text, like the drive
        // accessories.
        eIOTerminalValue.addContent(z.getIOKlemme(zeile));
        eIOTerminalGroup.addContent(eIOTerminalValue);
        eAccessoriesMotorSection.addContent(eIOTerminalGroup);

        // com cable
        Element eCOMCableGroup = new Element(XML_VALUE_GROUP);
        Element eCOMCableName = new Element(XML_NAME);
        eCOMCableName.addContent(OspeI18n.getWithColon("com_cable"));
        eCOMCableGroup.addContent(eCOMCableName);
        Element eCOMCableValue = new Element(XML_VALUE);
        eCOMCableValue.addContent(z.getPCKabel(zeile));
        eCOMCableGroup.addContent(eCOMCableValue);
        eAccessoriesMotorSection.addContent(eCOMCableGroup);

        // power supply
        Element ePowerSupplyGroup = new Element(XML_VALUE_GROUP);
        Element ePowerSupplyName = new Element(XML_NAME);
        ePowerSupplyName.addContent(OspeI18n.getWithColon("power_supply"));
        ePowerSupplyGroup.addContent(ePowerSupplyName);
        Element ePowerSupplyValue = new Element(XML_VALUE);
        ePowerSupplyValue.addContent(z.getNetzteil(zeile));
        ePowerSupplyGroup.addContent(ePowerSupplyValue);
        eAccessoriesMotorSection.addContent(ePowerSupplyGroup);

        root.addContent(eAccessoriesMotorSection);

        // legend
        element = new Element(XML_BOLD_LINE);
        element.addContent(" ");
        root.addContent(element);
        element = new Element(XML_BOLD_LINE);
        element.addContent(OspeI18n.get("legend_bold"));
        root.addContent(element);
        element = new Element(XML_ITALIC_LINE);
        element.addContent(OspeI18n.get("legend_italic"));
        root.addContent(element);
    }

    /**
     * Writes p into elementProductCodeValue wrapped in a single bold element. Plain text runs
     * between markers become text children of that element, and each marked character becomes an
     * italic child. p must not be null, since indexOf is called on it directly.
     */
    static void addTransformedProductCode(Element elementProductCodeValue,
            String p, double bestellhub) {
        /**
         * The product code may contain a place-holder in the form '#####'. This
         * will be replaced by the ordered stroke, zero-padded to the length of
         * the place-holder.
         */
        Element bold;

        bold = new Element(XML_BOLD);

        // productcode stays equal to p unless a placeholder is found.
        String productcode = p;

        int pos1 = p.indexOf('#');
        int pos2 = p.lastIndexOf('#');
        OspeLog.print(CLASS, OspeLog.Level.ERROR, "product code: '" + p + "'");
        // pos2 > 0 skips a lone '#' at index 0. The width runs from the first to the last '#', so
        // it assumes one contiguous run. For 'ABC-#####-X' with stroke 350, the format is %05.0f
        // and the result 'ABC-00350-X'. Because the width is a minimum, a stroke with more digits
        // is printed in full, and %.0f rounds, so 349.6 also gives 00350.
        if (pos1 >= 0 && pos2 > 0) {
            // place-holder exists in order or bestellhub, replace it
            String frm = "%0" + (pos2 - pos1 + 1) + ".0f";
            // Limit -1 keeps a trailing empty string, so result[1] exists even when the '#' run
            // ends the code; only the text before and after the first run is used.
            String[] result = p.split("#+", -1);
            productcode = result[0] +  String.format(frm, bestellhub) + result[1];
        }
        
        // The scan stops before the last character, so a trailing '|' has nothing to italicize and
        // stays in the plain tail. Example: 'AB|CD' yields plain 'AB', italic 'C', then plain 'D'.
        int start = 0;
        for (int i = 0; i < productcode.length() - 1; i++) {
            // find the index of the next occurence of the control-character '|'
            // which signifies the beginning of an italic part
            if (productcode.charAt(i) == CONTROL_CHARACTER) {
                String str = productcode.substring(start, i);
                // attach the normal text
                if (str.length() > 0) {
                    bold.addContent(str);
                }
                // construct an Element containing 1 single character
                Element elementItalic = new Element(XML_ITALIC);
                elementItalic.addContent(productcode.substring(i + 1, i + 2));
                bold.addContent(elementItalic);
                // Moving start past both the marker and its italic character keeps either from
                // reappearing in the next plain run.
                start = i + 2;
            }
        }
        OspeLog.print(CLASS, OspeLog.Level.ERROR, "start=" + start + ", length=" + 
                productcode.length());
        // The text after the last marked character, or the whole code when there is no marker, is
        // appended as plain text. Nothing is added when the code ends with a marked character, as
        // in 'AB|C'.
        if(start < productcode.length()) {
            // add the last part of the substring    	
            OspeLog.print(CLASS, OspeLog.Level.ERROR, "substring=" + productcode.substring(start,
                 productcode.length()));    	
            bold.addContent(productcode.substring(start,
                productcode.length()));
        }
        elementProductCodeValue.addContent(bold);
    }

    /**
     * Uses the same marker handling as addTransformedProductCode but without the placeholder step;
     * 'XY|5Z' becomes bold content of 'XY', italic '5', then 'Z'. Being private, it is reached
     * only from the constructor.
     */
    private void addTransformedControllerCode(Element elementAmplifierValue,
            String p) {
        /**
         * The output of the name of the controller is highly dependent on the
         * voltage. Italic parts of the name are marked by the control
         * character.
         */

        Element bold;

        bold = new Element(XML_BOLD);

        String productcode = p;
        OspeLog.print(CLASS, OspeLog.Level.ERROR, "____TEST: addTransformedControllerCode: " + p);

        int start = 0;
        for (int i = 0; i < productcode.length() - 1; i++) {
            // find the index of the next occurence of the control-character '|'
            // which signifies the beginning of an italic part
            if (productcode.charAt(i) == CONTROL_CHARACTER) {
                String str = productcode.substring(start, i);
                // attach the normal text
                if (str.length() > 0) {
                    bold.addContent(str);
                }
                // construct an Element containing 1 single character
                Element elementItalic = new Element(XML_ITALIC);
                elementItalic.addContent(productcode.substring(i + 1, i + 2));
                bold.addContent(elementItalic);
                start = i + 2;
            }
        }
        if (start < productcode.length()) {
            // add the last part of the substring
            bold.addContent(productcode.substring(start,
                    productcode.length()));
        }
        elementAmplifierValue.addContent(bold);
    }

    /**
     * Unlike the other helpers, a '|' here switches a whole segment to italic rather than one
     * character: 'K1|2,5m|X' gives bold 'K1', then italic '2,5m' and italic 'X'. item must not be
     * null. split drops trailing empty segments but keeps a leading one, so a leading '|' first
     * adds an empty bold element, and an empty item adds one empty bold element.
     */
    public void addFormattedItem(Element elementValue, String item) {
        OspeLog.print(CLASS, OspeLog.Level.ERROR, "addFormattedItem: input=" + item);
        Element bold, italic;
        String[] parts;
        parts = item.split(CONTROL_CHARACTER_STR);
        // first part is bold, all following parts are italic
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                bold = new Element(XML_BOLD);
                bold.addContent(parts[i]);
                elementValue.addContent(bold);
                OspeLog.print(CLASS, OspeLog.Level.ERROR,
                        "added bold item: " + parts[i]);
            } else {
                italic = new Element(XML_ITALIC);
                italic.addContent(parts[i]);
                elementValue.addContent(italic);
                OspeLog.print(CLASS, OspeLog.Level.ERROR,
                        "added italic item: " + parts[i]);
            }
        }
    }

    /**
     * This method adds a formatted motor code to the element
     * 
     * @param ospeProjectData
     * @param elementValue
     * @param target
     */
    public static void addFormattedMotorCode(OspeProjectData ospeProjectData,
            Element elementValue, String target) {
    	String[] parts;
    	Element elementBold, elementItalic;
    	
		// Splits on single spaces, so consecutive spaces produce empty tokens that still count as
		// positions. Each token becomes its own element, with no space added back between them.
		parts = target.split(" ");
		for (int i = 0; i < parts.length; i++
        ) {
			// Zero-based tokens 4 to 6 are italic and all others bold; for 'A B C D E F G H', A to
			// D and H are bold and E, F, G italic.
			if(i == 4 || i == 5 || i == 6) {
				elementItalic = new Element(XML_ITALIC);
				elementItalic.addContent(parts[i]);
				elementValue.addContent(elementItalic);				
			} else {
	            // Only the first token gets the vertical-position A suffix, using the same SMH,
	            // MH, SMB order as the motor type description.
	            if (i == 0 && ospeProjectData.getMainSelection() // Motortyp
						.getDrivePosition() == OspeMainSelectionInput.POS_VERTICAL) {
					if (parts[i].matches(".*SMH.*")) {
						parts[i] = parts[i].replaceFirst("SMH", "SMHA");
					} else if (parts[i].matches(".*MH.*")) {
						parts[i] = parts[i].replaceFirst("MH", "MHA");
					} else if (parts[i].matches(".*SMB.*")) {
						parts[i] = parts[i].replaceFirst("SMB", "SMBA");
					}
				}
	            elementBold = new Element(XML_BOLD);
				elementBold.addContent(parts[i]);
				elementValue.addContent(elementBold);
			}
		}
	}

    public static void main(String[] args) {
    }

}

/*
 * Builds the technical data document of a computed project as a JDOM tree under one technicalData
 * root, which is attached to this document first and then filled in place. Sections are appended
 * in a fixed order: project info, main selection, the load cases the motions use, a motion table,
 * a page break, then the selected drive and guide and the selected motor and gear. Every entry
 * passes through addValueGroup, addValueGroup3 or addCell, which hand both texts and prebuilt
 * elements to asElement to get the right tag. Either selection may be null; its type rows then
 * show NONE and its result rows are left out.
 */
package com.sf.ospe;

import com.sf.ospe.ui.OspeDescriptions;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeUtil;

import java.util.ArrayList;

import org.jdom.Element;

/**
 * This class creates the technical data document of a calculated project:
 * the inputs (project, main selection, load cases, motions) and the results
 * for the selected drive and guide and the selected motor and gear.
 */
public class OspeTechDataDoc extends OspeDocument {

	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeTechDataDoc";

	// shown for values of a missing selection
	private static final String NONE = "-";

	public OspeTechDataDoc(OspeProjectData project, OspeZubehoer zubehoer) {

		// dag and mag are tested for null below before any of their values are read.
		OspeDriveAndGuide dag = project.getDriveAndGuideList().getSelected();
		OspeMotorAndGear mag = project.getMotorAndGearList().getSelected();
		OspeMainSelectionInput main = project.getMainSelection();

		Element root = new Element("technicalData");
		// Attached before it is filled; JDOM keeps live references, so everything added to root
		// later still shows up in the document.
		addContent(root);

		Element title = new Element(XML_TITLE);
		title.addContent(OspeI18n.get("technical_data") + " " + OspeConstants.APP_TITLE);
		root.addContent(title);

		// 1) project info
		Element section = addSection(root, "project_info");
		addValueGroup(section, OspeI18n.get("customer"), project.getCustomer());
		addValueGroup(section, OspeI18n.get("contact"), project.getContactPerson());
		addValueGroup(section, OspeI18n.get("email"), project.getEMail());
		addValueGroup(section, OspeI18n.get("telephone"), project.getPhone());
		addValueGroup(section, OspeI18n.get("date"), project.getDate());
		addValueGroup(section, OspeI18n.get("filename"), project.getProjectName());
		addValueGroup(section, OspeI18n.get("description"), project.getDescription());

		// 2) main selection
		section = addSection(root, "tab_main_selection");
		addValueGroup(section, OspeI18n.get("drive_class"), main.getLoadTypeAsString());
		addValueGroup(section, OspeI18n.get("drive_position"), main.getDrivePositionAsString());
		addValueGroup(section, OspeI18n.get("carriage_position"), main.getCarriagePositionAsString());
		addValueGroup(section, OspeI18n.get("stroke_length_mm"), number(main.getStrokeLength(), 0));
		addValueGroup(section, OspeI18n.get("repeatability"), number(main.getRepeatAccuracy(), 2));

		// 3) the load cases that the motions use
		section = addSection(root, "tab_load_data");
		OspeMotionInputs motions = project.getMotionInputs();
		// Collects each load input once, in order of first use; contains compares with equals, so
		// two motions sharing load case 1 list it once, and load cases that no motion uses are not
		// shown.
		ArrayList<OspeLoadInput> usedLoads = new ArrayList<OspeLoadInput>();
		for (int i = 0; i < motions.size(); i++) {
			if (!usedLoads.contains(motions.get(i).getLoadInput())) {
				usedLoads.add(motions.get(i).getLoadInput());
			}
		}
		for (OspeLoadInput load : usedLoads) {
			Element name = new Element(XML_BOLD);
			name.addContent(OspeI18n.get("load_case") + " " + load.getIndex());
			// asElement nests the bold element inside a new name element, and the empty string
			// gives an empty value, so the load case heading gets a row of its own.
			addValueGroup(section, name, "");
			// With an external guide only the external mass, axial force, friction force and lever
			// l_z,ext are listed; otherwise mass, centroid, force and load point, the last three
			// each as X, Y and Z.
			if (load.isUseExternalGuide()) {
				addValueGroup(section, OspeI18n.get("ext_mass") + " [kg]", number(load.getExtM(), 2));
				addValueGroup(section, OspeI18n.get("ext_axial_force") + " [N]", number(load.getExtFX(), 2));
				addValueGroup(section, OspeI18n.get("ext_friction_force") + " [N]", number(load.getExtFFr(), 2));
				addValueGroup(section, symbol("l", "z,ext", " [mm]"), number(load.getExtLZ(), 2));
			} else {
				addValueGroup(section, OspeI18n.get("mass") + " [kg]", number(load.getMass(), 2));
				addValueGroup3(section, OspeI18n.get("centroid") + " [mm]", number(load.getPMassX(), 2),
						number(load.getPMassY(), 2), number(load.getPMassZ(), 2));
				addValueGroup3(section, OspeI18n.get("force") + " [N]", number(load.getForceX(), 2),
						number(load.getForceY(), 2), number(load.getForceZ(), 2));
				addValueGroup3(section, OspeI18n.get("load_point") + " [mm]", number(load.getPForceX(), 2),
						number(load.getPForceY(), 2), number(load.getPForceZ(), 2));
			}
		}

		// 4) the motions as a table
		section = addSection(root, "tab_motion_data");
		Element table = new Element(XML_TABLE);
		Element row = new Element(XML_TABLE_ROW);
		// Header row; its first cell stays empty above the motion numbers.
		addCell(row, "");
		addCell(row, "Pos [mm]");
		addCell(row, "l [mm]");
		addCell(row, symbol("t", "tot", " [s]"));
		addCell(row, symbol("t", "acc", " [s]"));
		addCell(row, symbol("t", "break", " [s]"));
		addCell(row, symbol("v", "max", " [m/s]"));
		// Built by hand: symbol ends with the unit text, so the superscript 2 and the closing
		// bracket are appended after it, giving a_max [m/s²].
		Element aMax = symbol("a", "max", " [m/s");
		Element square = new Element(XML_SUP);
		square.addContent("2");
		aMax.addContent(square);
		aMax.addContent("]");
		addCell(row, aMax);
		addCell(row, symbol("l", "acc", " [mm]"));
		table.addContent(row);
		for (int i = 0; i < motions.size(); i++) {
			OspeMotionInput motion = motions.get(i);
			row = new Element(XML_TABLE_ROW);
			// Motions are numbered from 1.
			addCell(row, "" + (i + 1));
			addCell(row, number(motion.getSTo(), 1));
			// Signed travel from start to end position: a return from 500 to 0 gives Pos 0.0 and l
			// -500.0, while the speed, acceleration and ramp columns drop the sign with Math.abs.
			addCell(row, number(motion.getSTo() - motion.getSFrom(), 1));
			addCell(row, number(motion.getT(), 3));
			addCell(row, number(motion.getTAcc(), 3));
			addCell(row, number(motion.getPause(), 3));
			addCell(row, number(Math.abs(motion.getVMax()), 3));
			addCell(row, number(Math.abs(motion.getAMax()), 3));
			addCell(row, number(Math.abs(motion.getSAcc()), 1));
			table.addContent(row);
		}
		section.addContent(table);

		// Separates the inputs above from the results below.
		root.addContent(new Element(XML_PAGE_BREAK));

		// 5) selected drive and guide
		section = addSection(root, "drive_and_guide");
		addValueGroup(section, OspeI18n.getWithColon("drive_type"),
				dag == null ? NONE : OspeDescriptions.getDriveDescription(dag.getDrive()));
		addValueGroup(section, OspeI18n.getWithColon("guide_type"),
				dag == null ? NONE : OspeDescriptions.getGuideDescription(dag.getGuide()));
		// Kept under the XML_VALUE tag, so asElement passes it through unchanged together with the
		// formatted code inside.
		Element code = new Element(XML_VALUE);
		if (dag == null) {
			code.addContent(NONE);
		} else {
			// The accessory row is matched from the selected drive and guide, the selected motor
			// and gear and the first load case's external-guide flag; that row's drive product
			// code is written into the value together with the ordered stroke.
			int line = zubehoer.getMatchingLine(dag, mag, project.getLoadInputArray()[0].isUseExternalGuide());
			OspeStuecklisteDoc.addTransformedProductCode(code, zubehoer.getProductCodeDrive(line),
					project.getBestellhub());
		}
		addValueGroup(section, OspeI18n.getWithColon("productcode"), code);
		addValueGroup(section, OspeI18n.getWithColon("ordered_stroke"), number(project.getBestellhub(), 0));
		if (dag != null) {
			OspeLoadData required = dag.getRequiredLoad();
			// Capacity is the guide's when one is combined, otherwise the drive's own.
			OspeLoadData capacity = dag.getGuide() != null ? dag.getGuide().getLoadData() : dag.getDrive().getLoadData();
			// Column header for the rows that addLoadRow writes below it.
			addValueGroup3(section, "", OspeI18n.get("required"), OspeI18n.get("capacity"), "[%]");
			addLoadRow(section, symbol("M", "x", " [Nm]"), required.getMx(), capacity.getMx());
			addLoadRow(section, symbol("M", "y", " [Nm]"), required.getMy(), capacity.getMy());
			addLoadRow(section, symbol("M", "z", " [Nm]"), required.getMz(), capacity.getMz());
			addLoadRow(section, symbol("F", "y", " [N]"), required.getLy(), capacity.getLy());
			addLoadRow(section, symbol("F", "z", " [N]"), required.getLz(), capacity.getLz());
			// Fractions are scaled to percent: 0.42 prints as 42.0.
			addValueGroup(section, OspeI18n.get("sum_of_loads") + " [%]", number(100 * dag.getSumOfLoads(), 1));
			if (dag.getGuide() != null) {
				addValueGroup(section, OspeI18n.get("my_guide_to_drive") + " [Nm]", number(dag.getMYGuideToDrive(), 3));
			}
			// Shear force only for rod drives; matches must fit the whole name, so ETH.* excludes
			// every name that starts with ETH.
			if (dag.getDrive().getLoadType() == OspeDrive.LOAD_TYPE_ROD && !dag.getDrive().getName().matches("ETH.*")) {
				addValueGroup(section, OspeI18n.get("shear_force") + " [N]", number(dag.getShearForce(), 2));
			}
			addValueGroup(section, OspeI18n.get("max_moment"), number(dag.getMaxDrehmoment(), 3));
			addValueGroup(section, OspeI18n.get("travel_moment") + " [Nm]", number(dag.getVerfahrDrehmoment(), 3));
			addValueGroup(section, OspeI18n.get("rms_moment") + " [Nm]", number(dag.getRmsDrehmoment(), 3));
			addValueGroup(section, OspeI18n.get("holding_moment") + " [Nm]", number(dag.getHalteDrehmoment(), 3));
			addValueGroup(section, OspeI18n.get("drive_moment_load") + " [%]", number(100 * dag.getAntriebsMoment(), 1));
			addValueGroup(section, OspeI18n.get("guide_mileage"), dag.getLebensdauerAsString());
			addValueGroup(section, OspeI18n.get("shaft_mileage"), dag.getSpindelLebensdauerAsString());
		}

		// 6) selected motor and gear
		section = addSection(root, "motor_and_gear");
		addValueGroup(section, OspeI18n.getWithColon("motor_type"),
				mag == null ? NONE : OspeDescriptions.getMotorDescription(mag.getMotor()));
		addValueGroup(section, OspeI18n.getWithColon("gear_type"),
				mag == null ? NONE : OspeDescriptions.getGearDescription(mag.getGear()));
		if (mag != null) {
			addValueGroup(section, OspeI18n.get("required_motor_rpm") + " [1/min]", number(mag.getRequiredMotorRPM(), 0));
			addValueGroup(section, OspeI18n.get("rpm_load") + " [%]", number(100 * mag.getRPMLoad(), 1));
			addValueGroup(section, OspeI18n.get("peak_moment") + " [Nm]", number(mag.getAntriebsMoment(), 3));
			addValueGroup(section, OspeI18n.get("peak_moment_load") + " [%]", number(100 * mag.getMaxTorqueLoad(), 1));
			addValueGroup(section, OspeI18n.get("travel_moment") + " [Nm]", number(mag.getVerfahrMoment(), 3));
			addValueGroup(section, OspeI18n.get("avg_moment_load") + " [%]", number(100 * mag.getAvgTorqueLoad(), 1));
			addValueGroup(section, OspeI18n.get("rms_moment") + " [Nm]", number(mag.getMomRMS(), 3));
			addValueGroup(section, OspeI18n.get("holding_moment") + " [Nm]", number(mag.getHalteMoment(), 3));
			// J_LD(+G) / J_M: symbol yields the first subscript and the unit text, and the motor
			// subscript M is appended after them.
			Element ratio = symbol("J", "LD(+G)", " / J");
			Element motorInertia = new Element(XML_SUB);
			motorInertia.addContent("M");
			ratio.addContent(motorInertia);
			addValueGroup(section, ratio, number(mag.getTraegheitsVerhaeltnis(), 2));
			// Gear ratings only when the combination has a gear.
			if (mag.getGear() != null) {
				addValueGroup(section, OspeI18n.get("gear_nominal_moment") + " [Nm]", number(mag.getGear().getNennMoment(), 2));
				addValueGroup(section, OspeI18n.get("gear_max_moment") + " [Nm]", number(mag.getGear().getMaxMoment(), 2));
			}
		}
	}

	/**
	 * Every number in the document goes through here, so all share the formatting of
	 * OspeUtil.doubleToString; decimals sets the places, e.g. 500 with 1 gives 500.0.
	 */
	private static String number(double d, int decimals) {
		return OspeUtil.doubleToString(d, decimals);
	}

	/**
	 * Appends a section with the translated name to the root element.
	 */
	private static Element addSection(Element root, String nameKey) {
		// The translated name comes first in the section, and the section is appended to root at
		// once, so sections appear in the order they are created.
		Element section = new Element(XML_SECTION);
		Element name = new Element(XML_NAME);
		name.addContent(OspeI18n.get(nameKey));
		section.addContent(name);
		root.addContent(section);
		return section;
	}

	/**
	 * Builds a name element such as t<sub>tot</sub> [s].
	 */
	private static Element symbol(String base, String sub, String unit) {
		// Returns a name element holding base, the subscript element and unit as three pieces of
		// content; asElement later moves these pieces into the target tag instead of nesting this
		// element.
		Element name = new Element(XML_NAME);
		name.addContent(base);
		Element subElement = new Element(XML_SUB);
		subElement.addContent(sub);
		name.addContent(subElement);
		name.addContent(unit);
		return name;
	}

	/**
	 * Adds a name/value group; name and value are text or elements.
	 */
	private static void addValueGroup(Element section, Object name, Object value) {
		// Strings become the text of the new name or value element; elements go through asElement,
		// so a symbol name is unpacked and a value element is kept as it is.
		Element group = new Element(XML_VALUE_GROUP);
		group.addContent(asElement(name, XML_NAME));
		group.addContent(asElement(value, XML_VALUE));
		section.addContent(group);
	}

	private static void addValueGroup3(Element section, Object name, String value1, String value2, String value3) {
		// Like addValueGroup with three value columns, used for X, Y, Z triples and for required,
		// capacity and percent.
		Element group = new Element(XML_VALUE_GROUP_3);
		group.addContent(asElement(name, XML_NAME));
		group.addContent(asElement(value1, XML_VALUE_1));
		group.addContent(asElement(value2, XML_VALUE_2));
		group.addContent(asElement(value3, XML_VALUE_3));
		section.addContent(group);
	}

	/**
	 * One row of required load beside capacity, with the load in percent.
	 */
	private static void addLoadRow(Element section, Element name, double required, double capacity) {
		// The percentage is only computed when capacity exceeds 0.000001, so a zero capacity never
		// divides; required 2 against capacity 8 gives 2.00, 8.00 and 25.0.
		addValueGroup3(section, name, number(required, 2), number(capacity, 2),
				capacity > 0.000001 ? number(100 * required / capacity, 1) : NONE);
	}

	private static void addCell(Element row, Object content) {
		// A symbol header becomes a cell with its text and subscript moved in; a plain string
		// becomes the cell text.
		row.addContent(asElement(content, XML_TABLE_CELL));
	}

	/**
	 * Returns the content as an element with the given tag: text or an element becomes its
	 * content, and the content of a name built by symbol is moved into it.
	 */
	private static Element asElement(Object content, String tag) {
		// Elements that already carry the wanted tag, like the product code value, are returned
		// unchanged.
		if (content instanceof Element && ((Element) content).getName().equals(tag)) {
			return (Element) content;
		}
		Element element = new Element(tag);
		if (content instanceof Element && ((Element) content).getName().equals(XML_NAME)) {
			// removeContent detaches all children from the name element, which JDOM requires
			// before they can get a new parent; the emptied name element is dropped.
			element.addContent(((Element) content).removeContent());
		} else if (content instanceof Element) {
			// Any other element, such as the bold load case heading, is nested whole as a child.
			element.addContent((Element) content);
		} else {
			// Anything else must be a String; another type fails this cast with a
			// ClassCastException.
			element.addContent((String) content);
		}
		return element;
	}

	public static void main(String[] args) {
	}
}

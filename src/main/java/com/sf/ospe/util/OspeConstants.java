/*
 * Holds the shared constants: the application title, the gravitational acceleration, string labels
 * that name pictures, integer codes for drive classes and mount positions, and a region
 * enumeration. A static initializer fills IMAGE_MAPPING_LIST once, when the class is loaded. It
 * first adds the 20 plain picture labels, then every combination of the 16 mass and force labels
 * with the 12 postfixes in IMAGE_POSTFIX_ARRAY, giving 212 entries in all. The integer codes sit
 * in separate ranges: 0 to 2 for drive classes, 10 to 15 for mount positions, and
 * Integer.MIN_VALUE for an unknown value.
 */
package com.sf.ospe.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains constants to be used by all parts of the program.
 * <br><br>
 *
 */
public class OspeConstants {
	/**
	 * The application title.
	 */
	public static final String APP_TITLE = "EL- Sizing";
	/**
	 * The gravitational acceleration (m/s²).
	 */
	public static final double G = 9.81;

	/*
	 *  Labels for used pictures
	 */
	public static final String IMAGE_EMPTY="empty";
	public static final String IMAGE_LOGO="logo";
	public static final String IMAGE_APP_ICON="app_icon";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_TOP="horizontal_carriage_top";
	/**
	 * Each _MASS and _FORCE label is its base label followed by "_m" or "_f", the same text as
	 * IMAGE_POSTFIX_MASS and IMAGE_POSTFIX_FORCE, but it is written out as a literal, so renaming
	 * a base label means editing its mass and force labels by hand too.
	 */
	public static final String IMAGE_HORIZONTAL_CARRIAGE_TOP_MASS="horizontal_carriage_top_m";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_TOP_FORCE="horizontal_carriage_top_f";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_SIDE="horizontal_carriage_side";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_SIDE_MASS="horizontal_carriage_side_m";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_SIDE_FORCE="horizontal_carriage_side_f";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_BOTTOM="horizontal_carriage_bottom";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_MASS="horizontal_carriage_bottom_m";
	public static final String IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_FORCE="horizontal_carriage_bottom_f";
	/**
	 * The vertical carriage has a single set of labels, whereas the horizontal carriage above has
	 * separate top, side and bottom sets.
	 */
	public static final String IMAGE_VERTICAL_CARRIAGE="vertical_carriage";
	public static final String IMAGE_VERTICAL_CARRIAGE_MASS="vertical_carriage_m";
	public static final String IMAGE_VERTICAL_CARRIAGE_FORCE="vertical_carriage_f";
	public static final String IMAGE_VERTICAL_EXTENSION="vertical_extension";
	public static final String IMAGE_VERTICAL_EXTENSION_MASS="vertical_extension_m";
	public static final String IMAGE_VERTICAL_EXTENSION_FORCE="vertical_extension_f";
	public static final String IMAGE_HORIZONTAL_ROD="horizontal_rod";
	public static final String IMAGE_HORIZONTAL_ROD_MASS="horizontal_rod_m";
	public static final String IMAGE_HORIZONTAL_ROD_FORCE="horizontal_rod_f";
	/**
	 * Vertical rods are split into top and bot, and each has its own mass and force label.
	 */
	public static final String IMAGE_VERTICAL_ROD_TOP="vertical_rod_top";
	public static final String IMAGE_VERTICAL_ROD_BOT="vertical_rod_bot";
	public static final String IMAGE_VERTICAL_ROD_TOP_MASS="vertical_rod_top_m";
	public static final String IMAGE_VERTICAL_ROD_BOT_MASS="vertical_rod_bot_m";
	public static final String IMAGE_VERTICAL_ROD_TOP_FORCE="vertical_rod_top_f";
	public static final String IMAGE_VERTICAL_ROD_BOT_FORCE="vertical_rod_bot_f";
/*
 * do NOT use MIXED style for separation!!!
 */
	public static final String IMAGE_ROD_TOP_LOAD1="rod_top_load1";
	/**
	 * The load labels are numbered 1 to 3 for each of top, bot and right, and they enter the
	 * mapping list only in plain form, never with a postfix.
	 */
	public static final String IMAGE_ROD_TOP_LOAD2="rod_top_load2";
	public static final String IMAGE_ROD_TOP_LOAD3="rod_top_load3";
	public static final String IMAGE_ROD_BOT_LOAD1="rod_bot_load1";
	public static final String IMAGE_ROD_BOT_LOAD2="rod_bot_load2";
	public static final String IMAGE_ROD_BOT_LOAD3="rod_bot_load3";
	public static final String IMAGE_ROD_RIGHT_LOAD1="rod_right_load1";
	public static final String IMAGE_ROD_RIGHT_LOAD2="rod_right_load2";
	public static final String IMAGE_ROD_RIGHT_LOAD3="rod_right_load3";


	/**
	 * These postfixes are appended to mass and force labels only. "_m" and "_f" are appended as
	 * well, so doubled suffixes arise, e.g. "vertical_carriage_m" + "_m" gives
	 * "vertical_carriage_m_m".
	 */
	public static final String IMAGE_POSTFIX_BG   = "_bg";
	public static final String IMAGE_POSTFIX_MASS = "_m";
	public static final String IMAGE_POSTFIX_FORCE = "_f";
	public static final String IMAGE_POSTFIX_LX = "_lx";
	public static final String IMAGE_POSTFIX_LY = "_ly";
	public static final String IMAGE_POSTFIX_LZ = "_lz";
	public static final String IMAGE_POSTFIX_FX = "_fx";
	public static final String IMAGE_POSTFIX_FY = "_fy";
	public static final String IMAGE_POSTFIX_FZ = "_fz";
	public static final String IMAGE_POSTFIX_FLX = "_flx";
	public static final String IMAGE_POSTFIX_FLY = "_fly";
	public static final String IMAGE_POSTFIX_FLZ = "_flz";

	/**
	 * The order of this array sets the order of the postfixed entries: all 16 labels with "_bg"
	 * come first, then all 16 with "_m", and so on. Each postfix added here adds 16 entries to the
	 * mapping list.
	 */
	public static final String[] IMAGE_POSTFIX_ARRAY = {
		IMAGE_POSTFIX_BG  ,
		IMAGE_POSTFIX_MASS,
		IMAGE_POSTFIX_FORCE,
		IMAGE_POSTFIX_LX,
		IMAGE_POSTFIX_LY,
		IMAGE_POSTFIX_LZ,
		IMAGE_POSTFIX_FX,
		IMAGE_POSTFIX_FY,
		IMAGE_POSTFIX_FZ,
		IMAGE_POSTFIX_FLX,
		IMAGE_POSTFIX_FLY,
		IMAGE_POSTFIX_FLZ
	};

	/**
	 * Entries keep insertion order, and none repeats, because plain labels carry no postfix and
	 * every label-postfix pair gives a distinct string; mass labels end "_m…" and force labels
	 * "_f…".
	 */
	public static final List<String> IMAGE_MAPPING_LIST = new ArrayList<String>();
	static {
		/*
		* pictures without a postfix, i.e. the basic IMAGE_NAME
		*/
		IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_CARRIAGE);
		// The three horizontal carriage labels are added in the order bottom, side, top, matching
		// the order of their postfixed forms in the loop below.
		IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_BOTTOM);
		IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_SIDE);
		IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_TOP);
		IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_EXTENSION);
		IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_ROD);
		IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_ROD_TOP);
		IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_ROD_BOT);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_TOP_LOAD1);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_TOP_LOAD2);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_TOP_LOAD3);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_BOT_LOAD1);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_BOT_LOAD2);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_BOT_LOAD3);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_RIGHT_LOAD1);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_RIGHT_LOAD2);
		IMAGE_MAPPING_LIST.add(IMAGE_ROD_RIGHT_LOAD3);
		// Logo, application icon and empty picture are listed with the drive pictures although
		// they belong to no drive.
		IMAGE_MAPPING_LIST.add(IMAGE_LOGO);
		IMAGE_MAPPING_LIST.add(IMAGE_APP_ICON);
		IMAGE_MAPPING_LIST.add(IMAGE_EMPTY);

		/*
		* pictures with a postfix (see POSTFIX above) appended to the
		* mass or force IMAGE_NAME
		*/
		for(int i=0; i<IMAGE_POSTFIX_ARRAY.length; i++) {
			// Each pass adds the 16 mass and force labels with one postfix. For example, at i = 3
			// the postfix is "_lx", so this line adds "horizontal_carriage_bottom_m_lx".
			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_SIDE_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_TOP_MASS+IMAGE_POSTFIX_ARRAY[i]);

			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_BOTTOM_FORCE+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_SIDE_FORCE+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_CARRIAGE_TOP_FORCE+IMAGE_POSTFIX_ARRAY[i]);

			// Each mass label is followed by the matching force label, the same pairing used for
			// the rods and the extension below.
			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_CARRIAGE_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_CARRIAGE_FORCE+IMAGE_POSTFIX_ARRAY[i]);

			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_ROD_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_HORIZONTAL_ROD_FORCE+IMAGE_POSTFIX_ARRAY[i]);

			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_ROD_TOP_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_ROD_TOP_FORCE+IMAGE_POSTFIX_ARRAY[i]);

			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_ROD_BOT_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_ROD_BOT_FORCE+IMAGE_POSTFIX_ARRAY[i]);

			// The vertical extension pair comes last in each pass, so after all 12 passes the list
			// holds 20 + 12 × 16 = 212 entries.
			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_EXTENSION_MASS+IMAGE_POSTFIX_ARRAY[i]);
			IMAGE_MAPPING_LIST.add(IMAGE_VERTICAL_EXTENSION_FORCE+IMAGE_POSTFIX_ARRAY[i]);

		}


	}


	/* Drive types */
	/**
	 * Drive type carriage drive.
	 */
	public static final int OSPE_DRIVE_CLASS_CARRIAGE = 0;
	/**
	 * Drive type rod drive.
	 */
	public static final int OSPE_DRIVE_CLASS_ROD = 1;
	/**
	 * Drive type extension drive.
	 */
	public static final int OSPE_DRIVE_CLASS_EXTENSION = 2;
	/* Carriage types horizontal */
	/**
	 * Horizontal carriage type drive top.
	 */
	public static final int OSPE_MOUNT_POS_HOR_TOP = 10;
	/**
	 * Horizontal carriage type drive sideways.
	 */
	public static final int OSPE_MOUNT_POS_HOR_SIDE = 11;
	/**
	 * Horizontal carriage type drive bottom.
	 */
	public static final int OSPE_MOUNT_POS_HOR_BOTTOM = 12;
	/* Carriage types vertical */
	/**
	 * Vertical carriage type drive top.
	 */
	public static final int OSPE_MOUNT_POS_VER_TOP = 13;
	/**
	 * Vertical carriage type drive bottom.
	 */
	public static final int OSPE_MOUNT_POS_VER_BOT = 14;
	/**
	 * Rod type horizontal (plain).
	 */
	public static final int OSPE_MOUNT_POS_HOR = 15;
	/**
	 * Unknown value.
	 */
	public static final int OSPE_UNKNOWN = Integer.MIN_VALUE;

	/**
	 * Regions enumeration.
	 * <br><br>
	 *
	 */
	public enum OspeRegions {
		/**
		 * Region EU.
		 */
		EU("1"),
		/**
		 * Region US.
		 */
		US("2");
		/**
		 * The region id is a string, "1" for EU and "2" for US, independent of the ordinal. Only
		 * the constructor sets it.
		 */
		private String regionId;
		private OspeRegions(String id) {
			this.regionId = id;
		}
		/**
		 * Returns the region id.
		 * @return The region id.
		 */
		public String getRegionId() {
			// Returns the fixed id passed to the constructor, not the enum name.
			return this.regionId;
		}
	}

}

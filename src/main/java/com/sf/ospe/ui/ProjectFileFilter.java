package com.sf.ospe.ui;

import com.sf.ospe.util.OspeI18n;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter method used for project file choosing dialog.
 */
class ProjectFileFilter extends FileFilter
{
	
	// **** accept
	/**
	 * Accept project file.
	 */
	public boolean accept(File f)
	{
		// Directories are accepted so the user can navigate. The regex must match the whole name
		// and is case-sensitive, so "a.elsi" passes while "a.ELSI" and "a.elsi.bak" do not.
		if (f.isDirectory() || f.getName().matches(".*\\.elsi")) {
			return true;
		} else {
			return false;
		}
	} // accept
	
	// **** getDescription
	/**
	 * File description.
	 */
	public String getDescription()
	{
		return OspeI18n.get("el_sizing_file");
	} // getDescription
}

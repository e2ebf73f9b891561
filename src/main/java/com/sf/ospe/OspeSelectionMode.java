package com.sf.ospe;

/**
 * Callbacks for the three ways a drive can be selected: by mounting position, by drive class, or
 * by both.
 */
public interface OspeSelectionMode
{
    /**
     * Listener for selection via mounting position only.
     * 
     * @param mop Mounting position
     */
    void mountingPositionChanged(int mop);

    /**
     * Listener for selection via drive class only.
     * 
     * @param dc Drive class
     */
	void driveClassChanged(int dc);

    /**
     * Listener for selection via drive class and mounting position.
     * 
     * @param dc Drive class
     * @param mop Mounting position
     */
	void driveClassMountPosChanged(int dc, int mop);
}

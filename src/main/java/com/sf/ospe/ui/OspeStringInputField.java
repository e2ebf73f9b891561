package com.sf.ospe.ui;

import java.awt.Component;

/**
 * String input field.
 */

public class OspeStringInputField extends OspeInputField
{
	int maxLength;
	
    // **** Constructor
    
    /**
    * String input field constructor.
    */
    OspeStringInputField(Component c, int newChars){
        super(c);
        
        setPreferredSize(STRING_INPUT_FIELD_SIZE);
        
        // This stores the character limit given to the constructor; the project data panel passes
        // 1000.
        maxLength = newChars;

    }
    
    // **** Test
    
    /**
     * Main: does nothing.
     */
    public static void main(String args[])
    {
    }
    
} // class OspeStringInputField

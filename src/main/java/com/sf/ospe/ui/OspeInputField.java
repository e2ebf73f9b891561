package com.sf.ospe.ui;

import com.sf.ospe.util.OspeLog;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * A generic input text field that registers its parent as action and focus
 * listener where the parent supports it
 */
public abstract class OspeInputField extends JTextField implements
        OspeDimensions {

    private static final long serialVersionUID = 1L;

    private static final String CLASS = "OspeInputField";

    /**
     * Constructor
     * 
     * @param parent
     */

    public OspeInputField(Component parent) {

        super();

        OspeLog.print(CLASS,
                         OspeLog.Level.VERBOSE,
                         "input field, parent=" + parent + "");

        // Only parents that implement the interface are registered. A null parent gets no
        // listeners and is logged as "null".
        if (parent instanceof ActionListener) {
            addActionListener((ActionListener) parent);
        }

        // A parent implementing both interfaces receives the Enter action and focus changes.
        if (parent instanceof FocusListener) {
            addFocusListener((FocusListener) parent);
        }
    }

}

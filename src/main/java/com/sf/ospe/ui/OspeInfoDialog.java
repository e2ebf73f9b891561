/*
 * Shows version information in a small dialog placed near the middle of the parent frame. The
 * constructor builds an HTML label from localized text, the version and the build time, adds an OK
 * button, and makes the dialog visible, so creating the object is enough to show it. The dialog
 * listens to its own window events and its own button. Closing the window or pressing OK disposes
 * it, and every other window event is ignored.
 */
package com.sf.ospe.ui;

import com.sf.ospe.OspeVersion;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays version info
 */

public class OspeInfoDialog extends JDialog
        implements
        WindowListener,
        ActionListener {

    private static final String CLASS = OspeInfoDialog.class
            .getSimpleName();

    public OspeInfoDialog(Frame parent) {

        super(parent);

        this.setTitle(OspeConstants.APP_TITLE);
        getContentPane().setLayout(new BorderLayout());
        // Places the top-left corner at the parent's center, shifted 150 left and 60 up. For a
        // parent at (100,100) sized 800x600 this gives (350,340). A null parent would fail here
        // with a NullPointerException.
        setLocation(
                (int) parent.getLocation().getX() + parent.getWidth() / 2
                        - 150, (int) parent.getLocation().getY()
                        + parent.getHeight() / 2 - 60);
        setSize(265, 130);

        // The capacity of 200 is only a starting size, and the builder grows if the localized text
        // is longer.
        StringBuilder s = new StringBuilder(200);

        // JLabel renders text that begins with "<html>" as HTML, so this markup centers the lines
        // and breaks them with "<br>".
        s.append("<html><p style=text-align:center;margin:3px>");
        s.append(OspeI18n.get("info_message")).append("<br>");
        s.append(OspeI18n.get("version")).append(" ")
                .append("<span style=color:#404060>")
                .append(OspeVersion.VERSION).append("</span>").append("<br>");
        s.append(OspeI18n.get("build_date")).append(" ")
                .append("<span style=color:#404060>")
                .append(OspeVersion.BUILD_TIME)
                .append("</span>").append("<br>");
        s.append("</p></html>");

        // Logs the whole markup string, tags included.
        OspeLog.print(CLASS, OspeLog.Level.STATUS, "Info: " + s.toString());

        JPanel panel = new JPanel();
        panel.add(new JLabel(s.toString()));
        JButton okButton = new JButton(OspeI18n.get("ok"));
        okButton.addActionListener(this);
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.SOUTH);
        // Registers the dialog as its own listener so the window handlers below receive its close
        // events.
        addWindowListener(this);
        // Shown only after all components are added, so it first appears fully built.
        setVisible(true);
        toFront();

    }

    /**
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */

    public void windowClosed(WindowEvent e) {

        dispose();

    }

    /**
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */

    public void windowClosing(WindowEvent e) {
        // JDialog only hides on close by default, so calling dispose here releases the window as
        // well.
        dispose();
    }

    /**
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */

    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */

    public void windowIconified(WindowEvent e) {
    }

    /**
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e) {
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent arg0) {
        // The OK button is the only action source registered, so any action closes the dialog.
        dispose();
    }

}

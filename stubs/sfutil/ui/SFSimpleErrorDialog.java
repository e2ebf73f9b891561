// Stand-in for the maker's sfutil library, which cannot be had: only the members this program calls.
package sfutil.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message dialog; the int is the kind of message (a JOptionPane message type).
 */
public class SFSimpleErrorDialog {

    public static void showMyDialog(Component parent, int kind, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, kind);
    }

    public static void showMyDialog(int kind, String msg, String title) {
        showMyDialog(null, kind, msg, title);
    }
}

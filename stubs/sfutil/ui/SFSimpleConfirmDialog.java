// Stand-in for the maker's sfutil library, which cannot be had: only the members this program calls.
package sfutil.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal question; YES_OPTION when confirmed, CANCEL_OPTION otherwise.
 */
public class SFSimpleConfirmDialog {

    public static int showConfirmDialog(Component parent, String msg, String title) {
        int answer = JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.OK_CANCEL_OPTION);
        return answer == JOptionPane.OK_OPTION ? JOptionPane.YES_OPTION : JOptionPane.CANCEL_OPTION;
    }
}

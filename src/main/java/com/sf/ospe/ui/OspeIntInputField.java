/*
 * Integer text field limited to a minimum and maximum given at construction. The value field holds
 * the current number, and update writes it back into the text. checkValue parses the text, clamps
 * the number into range, and shows an error dialog for out-of-range input.
 */
package com.sf.ospe.ui;

import com.sf.ospe.util.OspeUtil;

import java.awt.Component;

import javax.swing.JTextField;

import sfutil.ui.SFSimpleErrorDialog;

public class OspeIntInputField extends OspeInputField {

    private int value;
    private int minValue;
    private int maxValue;

    OspeIntInputField(Component parent, int minValue, int maxValue) {

        super(parent);

        setPreferredSize(NUMBER_INPUT_FIELD_SIZE);
        setHorizontalAlignment(JTextField.RIGHT);

        this.minValue = minValue;
        this.maxValue = maxValue;

    }

    /**
     * Parses the current text directly rather than reading the stored value, so the result is not
     * clamped.
     */
    public double getDoubleValue() {
        return OspeUtil.getDoubleInput(getText());
    }

    public void setDoubleValue(int value) {
        this.value = value;
        update();
    }

    /**
     * Parses the text and clamps it to [minValue, maxValue], reporting values
     * outside the range
     */
    public void checkValue() {

        // Empty or non-numeric text counts as 0, as in OspeDoubleInputField.
        value = (int) OspeUtil.getDoubleInput(getText());

        // With range [1,10], input "0" shows the dialog, sets value to 1 and rewrites the text as
        // "1". The int cast first truncates "2.7" to 2.
        if (value < minValue) {
            SFSimpleErrorDialog.showMyDialog(this,
                    1,
                    "Value " + value + " too small, " +
                            "allowed range is [" + minValue + ", " + maxValue + "]",
                    "EL-sizing");
            value = minValue;
            this.requestFocus();
        } else if (value > maxValue) {
            SFSimpleErrorDialog.showMyDialog(this,
                    1,
                    "Value " + value + " too large, " +
                            "allowed range is [" + minValue + ", " + maxValue + "]",
                    "EL-sizing");
            value = maxValue;
            this.requestFocus();
        }
        // Runs even when the value is in range, so text such as "5.0" is rewritten as "5".
        update();

    }

    public void update() {
        setText("" + value);
    }

    public static void main(String[] args) {
    }

}

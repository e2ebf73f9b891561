/*
 * A numeric text field that keeps a double between minValue and maxValue and writes it back in the
 * default locale's NumberFormat. checkValue parses the typed text, clamps it to the range, warns
 * the user if it had to, and then rewrites the text. setDoubleValue, setMinValue and setMaxValue
 * each end with update, so the text always shows the stored value after any of them.
 */
package com.sf.ospe.ui;

import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeUtil;

import java.awt.Component;
import java.text.NumberFormat;

import sfutil.ui.SFSimpleErrorDialog;

public class OspeDoubleInputField extends OspeInputField {
	
	double value;
	double minValue, maxValue;

	
	OspeDoubleInputField(Component parent, double min, double max) {
		super(parent);
		
		setMinimumSize(NUMBER_INPUT_FIELD_SIZE);
		setPreferredSize(NUMBER_INPUT_FIELD_SIZE);
		setHorizontalAlignment(RIGHT);
				
		minValue = min;
		maxValue = max;
		
		value = 0.0;
	}

	/**
	 * Parses the current text rather than returning the stored value, so it reflects edits that
	 * checkValue has not yet handled.
	 */
	public double getDoubleValue() {
		return OspeUtil.getDoubleInput(getText());
	}
	
	public void setDoubleValue(double newValue) {
		value = newValue;
		update();
	}
	
	public void setMinValue(double minValue)
	{
		this.minValue = minValue;
		update();
	}
	
	public void setMaxValue(double maxValue)
	{
		this.maxValue = maxValue;
		update();
	}
	
	/**
	 * Example with min 0 and max 10: typing 12 shows the range error, stores 10, returns focus
	 * here and displays "10".
	 */
	public void checkValue() {
		value = OspeUtil.getDoubleInput(getText());
		if (value < minValue)
		{
			SFSimpleErrorDialog.showMyDialog(this, 
					1, 
					OspeI18n.get("invalid_input_value") + " " + value + ". " + OspeI18n.get("allowed_range") + " [" + minValue + ", " + maxValue + "]",
					"EL-sizing");
			value = minValue;
			requestFocus();			 
		}
		else if (value > maxValue)
		{
			SFSimpleErrorDialog.showMyDialog(this, 
					1, 
					OspeI18n.get("invalid_input_value") + " " + value + ". " + OspeI18n.get("allowed_range") + " [" + minValue + ", " + maxValue + "]",
					"EL-sizing");
			value = maxValue;
			requestFocus();			 
		}
		update();		
	}
	
	public void update()
	{
		setText(NumberFormat.getInstance().format(value));
	}


	public static void main(String[] args) {
	}

}

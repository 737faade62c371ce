/*
 * Opens a date picker preset to today and hands the chosen date to a DateSetListener bound to the
 * given text field.
 */
package com.talvodex.kefu.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.Calendar;

public class DatePickerUtils {
	
	public static void showDatePicker(Context context, EditText content){
		Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months run from 0, as DatePickerDialog expects, so the value passes unchanged:
        // March is 2.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        
        new DatePickerDialog(context, new DateSetListener(content), year, month, day).show();
	}

}

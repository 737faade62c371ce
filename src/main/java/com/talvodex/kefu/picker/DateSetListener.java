/*
 * Date picker callback that writes the chosen date into the EditText as yyyy-MM-dd. The picker's
 * month is zero-based and gets 1 added, so index 0 is written as 01, padded to two digits.
 */
package com.talvodex.kefu.picker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 * 把选中的日期(yyyy-MM-dd)写入输入框
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private final EditText content;

	DateSetListener(EditText content) {
		this.content = content;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		content.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}

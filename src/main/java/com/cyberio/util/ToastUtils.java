/*
 * Shows the given text as a short Toast centred on screen instead of at its default position.
 */
package com.cyberio.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的Toast
 * 
 * 
 */
public class ToastUtils  {

	public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}

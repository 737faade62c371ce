/*
 * Forwards a message from the AIR side to Android's log, taking level, tag and message as its
 * three arguments.
 */
package com.obsatix.ane.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AndroidLibLogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			String level = args[0].getAsString();
			String TAG = args[1].getAsString();
			String log = args[2].getAsString();
			// Level names match exactly and case-sensitively: "Error" or "warning" matches no
			// branch, and the message is dropped without any notice.
			if (level.compareTo("error") == 0) {
				Log.e(TAG, log);
			} else if (level.compareTo("debug") == 0) {
				Log.d(TAG, log);
			} else if (level.compareTo("info") == 0) {
				Log.i(TAG, log);
			} else if (level.compareTo("warn") == 0) {
				Log.w(TAG, log);
			} else if (level.compareTo("verbose") == 0) {
				Log.v(TAG, log);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

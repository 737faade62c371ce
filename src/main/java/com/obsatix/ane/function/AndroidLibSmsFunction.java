/*
 * Sends a text message through the default SmsManager to the number in the first argument, with
 * the body in the second, then shows a long toast on the activity. It returns null in every case.
 */
package com.obsatix.ane.function;

import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class AndroidLibSmsFunction implements FREFunction {
	SmsManager smsManager;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("androidLib", "calling AndroidLibSmsFunction");
		// Only the four exception types below are caught. Others propagate out of call, such as a
		// SecurityException when the send-SMS permission is missing or an IllegalArgumentException
		// for an empty number or body.
		try {
			smsManager = SmsManager.getDefault();
			// The null sent and delivery intents mean no callbacks arrive, so the caller cannot
			// learn whether the message actually went out.
			smsManager.sendTextMessage(args[0].getAsString(),
						null,
						args[1].getAsString(), null, null);
			// The toast appears once the message has been handed off, with no wait for delivery.
			Toast.makeText(context.getActivity(),
					"短信已发送，请等待消息。",
					Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (FRETypeMismatchException e1) {
			e1.printStackTrace();
		} catch (FREInvalidObjectException e1) {
			e1.printStackTrace();
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
		return result;
	}
}

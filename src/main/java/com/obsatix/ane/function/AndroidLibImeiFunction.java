/*
 * Returns the device ID from TelephonyManager as a string, mapping a null ID to an empty string.
 * Exceptions, such as a SecurityException without the phone-state permission, leave the result
 * null, so the caller can tell "no ID" apart from failure.
 */
package com.obsatix.ane.function;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AndroidLibImeiFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("androidLib","calling AndroidLibImeiFunction");
		try
		{
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
			String imei = mTelephonyMgr.getDeviceId(); 
			Log.e("androidLib", "imei = "+ imei);
			if(imei == null)
				result = FREObject.newObject("");
			else
				result = FREObject.newObject(imei);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

}

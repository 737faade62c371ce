/*
 * Resolves the host name in the first argument to an IP address string with InetAddress and
 * returns it. Any failure, such as an unknown host or a missing argument, returns null.
 */
package com.obsatix.ane.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.net.InetAddress;

public class AndroidLibGetHostIPFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("androidLib", "calling AndroidLibGetHostIPFunction");
		try
		{
			String host = args[0].getAsString();
			Log.e("androidLib", "need host="+host );
			InetAddress addr = InetAddress.getByName(host);
			String ip = addr.getHostAddress();
			Log.e("androidLib", host + " -> " + ip);
			result = FREObject.newObject(ip);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

}

/*
 * Builds the table that maps names called from the AIR side to this extension's native function
 * objects. The runtime gets this context from AndroidLibFREExtension and then asks it for the
 * table. dispose does nothing because the context keeps no state of its own.
 */
package com.obsatix.ane.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.obsatix.ane.function.AndroidLibAlertFunction;
import com.obsatix.ane.function.AndroidLibEditTextFunction;
import com.obsatix.ane.function.AndroidLibGetHostIPFunction;
import com.obsatix.ane.function.AndroidLibImeiFunction;
import com.obsatix.ane.function.AndroidLibIsOnForeFunction;
import com.obsatix.ane.function.AndroidLibLogFunction;
import com.obsatix.ane.function.AndroidLibSmsFunction;
import com.obsatix.ane.function.AndroidLibUpdateManagerFunction;
import com.obsatix.ane.function.AndroidLibWaitingFunction;

import java.util.HashMap;
import java.util.Map;

public class AndroidLibFREContext extends FREContext {
	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each call builds a fresh map holding fresh function instances. Lookup is by exact
		// string, so each key must match the name used by the ActionScript caller character for
		// character.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		Log.e("androidLib", "maping androidLib");
		functionMap.put("AndroidLibLog", new AndroidLibLogFunction());
		functionMap.put("AndroidLibAlert", new AndroidLibAlertFunction());
		functionMap.put("AndroidLibWaiting", new AndroidLibWaitingFunction());
		functionMap.put("AndroidLibGetHostIP",
				new AndroidLibGetHostIPFunction());
		functionMap.put("AndroidLibUpdateManager", new AndroidLibUpdateManagerFunction());
		functionMap.put("AndroidLibImei", new AndroidLibImeiFunction());
		functionMap.put("AndroidLibEditText", new AndroidLibEditTextFunction());
		functionMap.put("AndroidLibSms", new AndroidLibSmsFunction());
		functionMap.put("AndroidLibIsOnFore", new AndroidLibIsOnForeFunction());
		return functionMap;
	}
}

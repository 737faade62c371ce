/*
 * Logs the user out through the shared SDK instance using the context's activity, passing no
 * listener, and returns null without sending any status event.
 */
package com.obsatix.ane.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.syvinex.ane.function.SyvinexInitFunction;

 public class SyvinexLogoutFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			SyvinexInitFunction.syvinex.logout(context.getActivity(), null);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return result;
	}

 }

/*
 * Entry point for the runtime: every createContext call returns a new AndroidLibFREContext
 * whatever its type argument, and initialize and dispose do nothing.
 */
package com.obsatix.ane.context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AndroidLibFREExtension implements FREExtension {
	@Override
	public FREContext createContext(String arg0) {
		return new AndroidLibFREContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}

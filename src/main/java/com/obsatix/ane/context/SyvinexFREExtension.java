package com.obsatix.ane.context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Every createContext call returns a new SyvinexContext; the argument is ignored, so every context
 * type gets the same context.
 */
public class SyvinexFREExtension implements FREExtension {

	public SyvinexFREExtension() {
	}

	@Override
	public FREContext createContext(String arg) {
		return new SyvinexContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}

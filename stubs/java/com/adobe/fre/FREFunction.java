/*
 * Stand-in for the AIR runtime's FREFunction: one native function called from ActionScript.
 */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}

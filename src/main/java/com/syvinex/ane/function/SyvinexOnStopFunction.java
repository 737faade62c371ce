/*
 * Forwards the host activity's stop to the SDK instance from SyvinexInitFunction, printing a
 * marker line first and returning null; an IllegalStateException is only printed.
 */
package com.syvinex.ane.function;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class SyvinexOnStopFunction implements FREFunction{
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        FREObject result = null;

        try {
            System.out.println("ANE_onStop");
            SyvinexInitFunction.syvinex.onStop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return result;
    }
}

package com.obsatix.ane.context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.obsatix.ane.function.SyvinexLogoutFunction;
import com.syvinex.ane.function.SyvinexChangeAccountFunction;
import com.syvinex.ane.function.SyvinexInitFunction;
import com.syvinex.ane.function.SyvinexLoginFunction;
import com.syvinex.ane.function.SyvinexOnResumeFunction;
import com.syvinex.ane.function.SyvinexOnStopFunction;
import com.syvinex.ane.function.SyvinexPayFunction;
import com.syvinex.ane.function.SyvinexSubmitRoleInfoFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context of the Syvinex extension (the game SDK). It holds no resources of its own; the
 * SDK lives in SyvinexInitFunction.syvinex.
 */
public class SyvinexContext extends FREContext {
	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys are the names the ActionScript side passes to call().
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("SyvinexInit", new SyvinexInitFunction());
		functionMap.put("SyvinexLogin", new SyvinexLoginFunction());
		functionMap.put("SyvinexPay", new SyvinexPayFunction());
		functionMap.put("SyvinexChangeAccount", new SyvinexChangeAccountFunction());
		functionMap.put("SyvinexOnResume", new SyvinexOnResumeFunction());
		functionMap.put("SyvinexOnStop", new SyvinexOnStopFunction());
		functionMap.put("SyvinexSubmitRoleInfo", new SyvinexSubmitRoleInfoFunction());
		functionMap.put("SyvinexLogout", new SyvinexLogoutFunction());
		return functionMap;
	}
}

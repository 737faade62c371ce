/*
 * Stand-in for the AIR runtime's FREContext (the AIR SDK's jar is not to be had). The host
 * stand-in attaches the AIR app's Activity and the sink that receives status events; the real
 * runtime does this inside the AIR app.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	/** Receives what dispatchStatusEventAsync sends: the ActionScript side's StatusEvent. */
	public interface StatusEventSink {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusEventSink sink;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** Called by the host once the context is created. */
	public void attach(Activity activity, StatusEventSink sink) {
		this.activity = activity;
		this.sink = sink;
	}

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (code == null || level == null)
			throw new IllegalArgumentException("code and level are required");
		if (sink == null)
			throw new IllegalStateException("context is not attached to a host");
		sink.onStatusEvent(code, level);
	}
}

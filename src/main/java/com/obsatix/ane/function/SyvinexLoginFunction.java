/*
 * Starts an SDK login on the Android main thread and reports the outcome back to ActionScript as a
 * status event. The call method only posts the work and returns null at once, so the caller learns
 * of a login solely through the "login_result" event, whose level is an XML string. It reads the
 * SDK instance that the init function stores.
 */
package com.obsatix.ane.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyberio.SyviNex;
import com.melteren.multisdk.api.ResultListener;
import com.syvinex.ane.function.SyvinexInitFunction;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SyvinexLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		FREObject result = null;
		// A handler bound to the main looper, so the login call runs on the UI thread whichever
		// thread invoked call.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Reads the static instance from SyvinexInitFunction; it throws NullPointerException
				// on the main thread if init has not run first.
				SyviNex syvinex = SyvinexInitFunction.syvinex;
				syvinex.login(new ResultListener() {
					
					@Override
					public void onSuccess(Bundle result) {
						// Builds a document shaped like
						// <root><userid>…</userid><username>…</username><token>…</token><sign>…</sign></root>
						// from the four bundle keys, always in that order.
						try {
							XmlSerializer xs = Xml.newSerializer();
							StringWriter sw = new StringWriter();
							xs.setOutput(sw);
							xs.startDocument("utf-8", null);

							xs.startTag("", "root");

							xs.startTag("", "userid");
							xs.text(result.getString("userid"));
							xs.endTag("", "userid");

							xs.startTag("", "username");
							xs.text(result.getString("username"));
							xs.endTag("", "username");

							xs.startTag("", "token");
							xs.text(result.getString("token"));
							xs.endTag("", "token");

							xs.startTag("", "sign");
							xs.text(result.getString("sign"));
							xs.endTag("", "sign");

							xs.endTag("", "root");

							xs.endDocument();
							// The event is sent only after endDocument, so the string is complete;
							// any exception before this point is printed and no event is sent.
							context.dispatchStatusEventAsync("login_result", sw.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailture(int resultCode, String msg) {
						
					}
				});
			}
		});

		// Always null here; the login result arrives later through the status event.
		return result;
	}

}

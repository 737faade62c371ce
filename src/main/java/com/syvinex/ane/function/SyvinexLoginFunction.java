/*
 * Starts the SDK login from ActionScript. The request is posted to the main looper and call
 * returns null immediately. A successful login then delivers user id, name and token, which are
 * written into an XML document and dispatched as a login_result status event. It needs the
 * instance SyvinexInitFunction created.
 */
package com.syvinex.ane.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.melteren.multisdk.api.ResultListener;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SyvinexLoginFunction implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] freObjects) {
		FREObject result = null;

		// Posting to the main looper runs login on the UI thread regardless of the calling thread.
		Handler uiThread = new Handler(Looper.getMainLooper());
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				SyvinexInitFunction.syvinex.login(new ResultListener() {

					@Override
					public void onSuccess(Bundle bundle) {
						try {
							XmlSerializer serializer = Xml.newSerializer();
							StringWriter writer = new StringWriter();
							serializer.setOutput(writer);
							serializer.startDocument("utf-8", null);

							// Layout matches the change-account and switch results: root, then
							// userid, username and token.
							serializer.startTag("", "root");

							serializer.startTag("", "userid");
							String userid = bundle.getString("userid");
							serializer.text(userid);
							serializer.endTag("", "userid");

							serializer.startTag("", "username");
							String username = bundle.getString("username");
							serializer.text(username);
							serializer.endTag("", "username");

							serializer.startTag("", "token");
							String token = bundle.getString("token");
							serializer.text(token);
							serializer.endTag("", "token");

							serializer.endTag("", "root");
							serializer.endDocument();
							String xml = writer.toString();
							// The event code login_result is what separates this result from the
							// other XML events on the same context.
							context.dispatchStatusEventAsync("login_result", xml);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailture(int code, String msg) {
					}
				});
			}
		});

		return result;
	}
}

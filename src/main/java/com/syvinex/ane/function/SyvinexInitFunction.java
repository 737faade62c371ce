/*
 * Creates the SDK instance from an app id and key passed from ActionScript and keeps it in a
 * static field. Every other function in this package reads that field, so this call must come
 * first. It also registers a listener that turns each account switch the SDK reports into an XML
 * status event with code switch_result.
 */
package com.syvinex.ane.function;

import android.os.Bundle;
import android.util.Xml;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.cyberio.SyviNex;
import com.melteren.multisdk.api.ResultListener;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SyvinexInitFunction implements FREFunction {
	/**
	 * Null until call constructs the SDK; the other functions dereference it without a check, so
	 * init must run before them.
	 */
	public static SyviNex syvinex = null;

	@Override
	public FREObject call(final FREContext context, FREObject[] freObjects) {
		FREObject result = null;
		try {
			// Argument order is app id, then app key; a non-string argument throws
			// FRETypeMismatchException, caught below, and syvinex is then left unassigned.
			String appid = freObjects[0].getAsString();
			String appkey = freObjects[1].getAsString();

			syvinex = new SyviNex(context.getActivity(), appid, appkey);

			// Produces the same root, userid, username and token layout as the login and
			// change-account results, but under the code switch_result so ActionScript can tell
			// them apart.
			syvinex.setSwitchAccountListener(new ResultListener() {

				@Override
				public void onSuccess(Bundle bundle) {
					try {
						XmlSerializer serializer = Xml.newSerializer();
						StringWriter writer = new StringWriter();
						serializer.setOutput(writer);
						serializer.startDocument("utf-8", null);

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
						context.dispatchStatusEventAsync("switch_result", xml);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailture(int code, String msg) {
				}
			});

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		// Null is returned whether or not setup succeeded; failures show only as a printed stack
		// trace.
		return result;
	}
}

/*
 * Reads product name, amount, extra info and a sid from ActionScript, then posts a payment request
 * to the SDK instance held by SyvinexInitFunction. On success the callback sends a pay_result
 * status event. Its XML carries only a fixed text in a paydata element, not any data from the
 * SDK's Bundle. All arguments are converted before anything is posted, so a conversion error means
 * no payment starts.
 */
package com.syvinex.ane.function;

import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.melteren.multisdk.api.ResultListener;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SyvinexPayFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] freObjects) {
		FREObject result = null;

		try {
			// locals: a second call before the posted pay runs keeps its own values
			final String productName = freObjects[0].getAsString();
			// The amount is converted with getAsInt and passed to pay as is.
			final int money = freObjects[1].getAsInt();
			final String extrainfo = freObjects[2].getAsString();
			final String sid = freObjects[3].getAsString();

			// Unlike the other functions, this handler uses the calling thread's looper rather
			// than the main looper, so pay runs on that thread's message queue.
			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					SyvinexInitFunction.syvinex.pay(productName, money, extrainfo,
							sid, new ResultListener() {
								@Override
								public void onSuccess(Bundle bundle) {
									try {
										XmlSerializer serializer = Xml
												.newSerializer();
										StringWriter writer = new StringWriter();
										serializer.setOutput(writer);
										serializer
												.startDocument("utf-8", null);

										serializer.startTag("", "root");

										// The Bundle is not read; paydata always holds the literal
										// text below.
										serializer.startTag("", "paydata");
										String paydata = "充值成功！";
										serializer.text(paydata);
										serializer.endTag("", "paydata");

										serializer.endTag("", "root");
										serializer.endDocument();
										String xml = writer.toString();
										context.dispatchStatusEventAsync(
												"pay_result", xml);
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
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		// Null is returned at once; the payment outcome only ever arrives as the pay_result event.
		return result;
	}
}

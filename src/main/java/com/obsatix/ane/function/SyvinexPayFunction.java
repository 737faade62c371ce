/*
 * Reads an amount, an extra info string and an id from the ActionScript arguments, then asks the
 * SDK to pay from a posted handler task. A successful payment is reported as a "pay_result" status
 * event carrying an XML document with fixed text, and call itself returns null.
 */
package com.obsatix.ane.function;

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
import com.syvinex.ane.function.SyvinexInitFunction;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class SyvinexPayFunction implements FREFunction {

	/**
	 * These fields are set on each call and are read by the posted task when it runs, not when it
	 * is posted.
	 */
	private int money;
	private String extrainfo;
	private String sid;
	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			// Arguments are positional: index 0 is read as an int, indexes 1 and 2 as strings; a
			// type mismatch lands in the FRETypeMismatchException catch before anything is posted.
			money = args[0].getAsInt();
			extrainfo = args[1].getAsString();
			sid = args[2].getAsString();
			// A Handler made with no arguments uses the looper of the thread that runs call.
			Handler handlerPay = new Handler();
			handlerPay.post(new Runnable() {
				@Override
				public void run() {
					SyvinexInitFunction.syvinex.pay(money, extrainfo, sid, new ResultListener() {
								@Override
								public void onSuccess(Bundle result) {
									try {
										XmlSerializer xs = Xml.newSerializer();
										StringWriter sw = new StringWriter();
										xs.setOutput(sw);
										xs.startDocument("utf-8", null);

										// Produces <root><paydata>…</paydata></root>; the text is
										// fixed and does not depend on the returned bundle.
										xs.startTag("", "root");

										xs.startTag("", "paydata");
										xs.text("充值成功！");
										xs.endTag("", "paydata");


										xs.endTag("", "root");

										xs.endDocument();
										context.dispatchStatusEventAsync("pay_result", sw.toString());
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
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}

}

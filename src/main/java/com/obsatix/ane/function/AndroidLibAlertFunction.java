/*
 * Shows a non-cancellable alert dialog on the calling activity and reports the pressed button back
 * to the AIR side as an asynchronous status event. The arguments are title, message, a flag for a
 * second button, and optionally two button labels. When the flag is false only a confirm button
 * appears. Each button listener serializes a small root/result XML document holding "yes" or "no"
 * and dispatches it under the code close_alert. The call itself returns null at once, before any
 * button is pressed.
 */
package com.obsatix.ane.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.util.Xml;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AndroidLibAlertFunction implements FREFunction {

	static String dialogID;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("androidLib", "calling AndroidLibAlertFunction");
		try {
			String title = args[0].getAsString();
			String content = args[1].getAsString();
			boolean hasNo = args[2].getAsBool();

			// Default button labels, used unless a fourth argument is present and non-null.
			String Yes = "确定";
			String No = "取消";
			// If args has fewer than four elements, the inner catch keeps both defaults. If it has
			// exactly four, Yes is replaced and reading args[4] throws, so the dialog shows a
			// custom Yes with the default No.
			try {
				if (args[3].getAsString() != null) {
					Log.e("androidLib", "not null" + args[3].getAsString());
					Yes = args[3].getAsString();
					No = args[4].getAsString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("androidLib", "null ");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context
					.getActivity());

			// With hasNo true both buttons get listeners, and either choice fires close_alert with
			// result yes or no.
			if (hasNo == true) {
				// setCancelable(false) stops the back key from closing the dialog, so it closes
				// only through a button, which is what sends close_alert.
				builder.setMessage(content)
						.setTitle(title)
						.setCancelable(false)
						.setPositiveButton(Yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											XmlSerializer serializer = Xml
													.newSerializer();
											StringWriter writer = new StringWriter();
											serializer.setOutput(writer);
											serializer.startDocument("utf-8",
													null);
											serializer.startTag("", "root");
											serializer.startTag("", "result");
											serializer.text("yes");
											serializer.endTag("", "result");
											serializer.endTag("", "root");
											serializer.endDocument();
											Log.e("androidLib", "close_alert:"
													+ writer.toString());
											// dispatchStatusEventAsync queues the event. The XML
											// string goes in the level argument, so the
											// ActionScript listener reads it from the event's
											// level.
											context.dispatchStatusEventAsync(
													"close_alert",
													writer.toString());
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								})
						.setNegativeButton(No,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The negative button cancels the dialog explicitly before
										// reporting; the positive button relies on AlertDialog
										// dismissing itself after a button click.
										dialog.cancel();
										try {
											XmlSerializer serializer = Xml
													.newSerializer();
											StringWriter writer = new StringWriter();
											serializer.setOutput(writer);
											serializer.startDocument("utf-8",
													null);
											serializer.startTag("", "root");
											serializer.startTag("", "result");
											serializer.text("no");
											serializer.endTag("", "result");
											serializer.endTag("", "root");
											serializer.endDocument();
											Log.e("androidLib", "close_alert:"
													+ writer.toString());
											context.dispatchStatusEventAsync(
													"close_alert",
													writer.toString());
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								});
			} else {
				// Single-button form: only a yes result can be reported.
				builder.setMessage(content)
						.setTitle(title)
						.setCancelable(false)
						.setPositiveButton(Yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											XmlSerializer serializer = Xml
													.newSerializer();
											StringWriter writer = new StringWriter();
											serializer.setOutput(writer);
											serializer.startDocument("utf-8",
													null);
											serializer.startTag("", "root");
											serializer.startTag("", "result");
											serializer.text("yes");
											serializer.endTag("", "result");
											serializer.endTag("", "root");
											serializer.endDocument();
											Log.e("androidLib", "close_alert:"
													+ writer.toString());
											context.dispatchStatusEventAsync(
													"close_alert",
													writer.toString());
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								});
			}

			// The result stays null, so the caller must wait for close_alert rather than read a
			// return value.
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

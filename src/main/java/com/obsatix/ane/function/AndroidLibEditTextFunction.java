/*
 * Shows a non-cancellable dialog holding a text field and reports the user's choice to the AIR
 * side through status events. The arguments are the title and the labels of the positive and
 * negative buttons. The positive button sends close_alert with a root/result document fixed at
 * "no". The negative button reads the entered text and sends yes_alert with a root/talk document
 * holding it. A timer toggles the soft keyboard 200 ms after the dialog shows, and each button
 * toggles it again through toggleKeyboard, which uses the context saved in fcontext.
 */
package com.obsatix.ane.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.Xml;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlSerializer;

public class AndroidLibEditTextFunction implements FREFunction {

	static String dialogID;
	/**
	 * These fields hold per-call state on the instance. A second call before the first dialog
	 * closes overwrites them; each dialog reads its own text field, which is local to the call.
	 */
	private String talk;
	private AlertDialog alert;
	private FREContext fcontext;

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("test", "calling AndroidLibEditTextFunction");
		try {
			// Stored so that toggleKeyboard() can reach the activity from the click listeners.
			fcontext=context;
			String title = args[0].getAsString();
			// Declared final so the anonymous button listener and the timer task can capture it
			// after call returns.
			final EditText editText = new EditText(context.getActivity());

			AlertDialog.Builder builder = new AlertDialog.Builder(context
					.getActivity());
			builder.setView(editText);
			builder.setTitle(title)
					.setCancelable(false)
					.setPositiveButton(args[1].getAsString(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Order here is cancel, toggle the keyboard, then report; the
									// typed text is never read on this path.
									dialog.cancel();

									toggleKeyboard();
									try {
										XmlSerializer serializer = Xml
												.newSerializer();
										StringWriter writer = new StringWriter();
										serializer.setOutput(writer);
										serializer
												.startDocument("utf-8", null);
										serializer.startTag("", "root");
										serializer.startTag("", "result");
										serializer.text("no");
										serializer.endTag("", "result");
										serializer.endTag("", "root");
										serializer.endDocument();

										Log.e("androidLib", "close_alert:"
												+ writer.toString());
										// Same event code and XML shape as the alert function's
										// reply, with result fixed at no.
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
					.setNegativeButton(args[2].getAsString(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										// This path does not cancel the dialog itself; AlertDialog
										// dismisses it after the button click.
										toggleKeyboard();

										// An empty field gives an empty string, which serializes
										// to an empty talk element.
										talk = editText.getText().toString();
										Log.e("test", "talk1 = " + talk);

										XmlSerializer serializer = Xml
												.newSerializer();
										StringWriter writer = new StringWriter();
										serializer.setOutput(writer);
										serializer
												.startDocument("utf-8", null);
										serializer.startTag("", "root");
										serializer.startTag("", "talk");
										// XmlSerializer.text escapes markup characters, so input
										// such as a<b still yields well-formed XML.
										serializer.text(talk);
										serializer.endTag("", "talk");
										serializer.endTag("", "root");
										serializer.endDocument();

										Log.e("test", "yes_alert:"
												+ writer.toString());
										context.dispatchStatusEventAsync(
												"yes_alert", writer.toString());
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							});
			alert = builder.create();
			alert.show();
			// A Timer runs its task on its own background thread, here 200 ms after show.
			final Timer timer = new Timer();

			// Toggle the soft keyboard shortly after the dialog is shown
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) editText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// A show flag of 0 makes this a plain toggle: the keyboard opens if hidden and
					// closes if shown.
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					// the timer's thread ends after its one task
					timer.cancel();
				}
			}, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Because it toggles rather than hides or shows, the outcome depends on the keyboard's current
	 * state: open becomes closed and closed becomes open. fcontext must already have been set by
	 * call.
	 */
	private void toggleKeyboard(){
		InputMethodManager inputManager = (InputMethodManager) 
				fcontext.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}

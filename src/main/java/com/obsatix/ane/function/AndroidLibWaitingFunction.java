/*
 * Opens or closes a single shared, non-cancellable, indeterminate progress dialog. The arguments
 * are title, message and a close flag, and title and message are read even when closing. The
 * dialog is held in a static field, and a show call first dismisses any dialog already open, so at
 * most one is visible.
 */
package com.obsatix.ane.function;

import android.app.ProgressDialog;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AndroidLibWaitingFunction implements FREFunction {
	
	static ProgressDialog dialog;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("androidLib", "calling AndroidLibWaitingFunction");
		try{
			String title = args[0].getAsString();
			String content = args[1].getAsString();
			boolean isClose = args[2].getAsBool();
			if(isClose)
			{
				if(dialog!=null)
				{
					dialog.dismiss();
				}
			}
			else
			{
				// Dismissing before showing keeps only the newest dialog reachable through the
				// static field.
				if(dialog!=null)
				{
					dialog.dismiss();
				}
				dialog = ProgressDialog.show(context.getActivity(), title, content, true);
				dialog.setCancelable(false); 
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

}

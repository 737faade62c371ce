package com.obsatix.ane.function;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talvodex.download.DownloadTask;

/**
 * Downloads the update apk whose url is arg 0 through DownloadTask. The call always returns null.
 */
public class AndroidLibUpdateManagerFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		Log.e("androidLib", "calling AndroidLibUpdateManagerFunction");
		try {
			String url = args[0].getAsString();
			new DownloadTask(context.getActivity()).startDownload(url, "apk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

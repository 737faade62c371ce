/*
 * Applies the configuration reply for an AccountView. When what is 1 and the JSON state is 1, it
 * copies the package name, package URL, notice, optional remark and optional forum URL into the
 * view. It then either requests an access token or checks the target package.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.cyberio.ResourceHelper;
import com.cyberio.util.AppUtils;

import org.json.JSONObject;

class AppConfigHandler extends Handler {
	final AccountView owner;

	AppConfigHandler(AccountView accountView) {
		this.owner = accountView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is closed for every message, before any parsing.
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			try {
				JSONObject jObject = new JSONObject(msg.obj.toString());
				// Other states, other what values and any JSON error leave the view as it is, with
				// no message. A key missing midway keeps the fields already assigned.
				if(jObject.getInt("state")==1){
					JSONObject result = jObject.getJSONObject("data");
					owner.targetPackage = result.getString("apk_package");
					owner.longUrl = result.getString("package_url");
					owner.noticeText.setText(result.getString("notice"));
					// accountName keeps its previous value when remark is null.
					if(!result.isNull("remark")){
						owner.accountName = result.getString("remark");
					}
					// The forum URL is saved only when it is present and non-empty.
					if(!result.isNull("bbs")&&!"".equals(result.getString("bbs"))){
			            ResourceHelper.saveBbsUrl(owner.getActivity(),result.getString("bbs"));
					}
					owner.downInfoText.setText(owner.accountName);
					// channel 10079 requests an access token instead of checking the target package
					if(AppUtils.getChannelId(owner.getActivity()).equals("10079")){
						owner.requestAccessToken();
					}else {
						owner.checkTargetInstalled();
					}
				}
			} catch (Exception e) {

			}
			break;
		}
	}

}

/*
 * Handles the bind-mobile reply for an AccountView. On state "1" it switches back to the
 * bind-account layout, shows the entered number masked on the label and stores the masked form in
 * the user-info objects. Other states show the server message; errors or unexpected what values
 * show a failure toast.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ToastUtils;

import org.json.JSONObject;

class MobileBindHandler extends Handler {
	final AccountView owner;

	MobileBindHandler(AccountView accountView) {
		this.owner = accountView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The button is re-enabled before anything else, so a failed attempt can be retried.
		owner.mobileSubmitButton.setEnabled(true);
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		switch (msg.what) {
		case -1:
			ToastUtils.showToast(owner.getActivity(), "网络异常，请稍后重试");
			break;
		case 1:
			if (msg.obj != null) {
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if(jsonObject.getString("state").equals("1")){
                        ToastUtils.showToast(owner.getActivity(), "恭喜您，绑定成功！");
						owner.bindMobileLayout.setVisibility(View.GONE);
						owner.bindAccountLayout.setVisibility(View.VISIBLE);
						// The full number is stored first and then replaced by the masked form
						// below.
						AccountTabView.userInfo.setMobile(owner.mobileEdit.getEditableText().toString());
						String mobile = owner.mobileEdit.getEditableText().toString();
						// The mask keeps the first and last three characters: "13812345678"
						// becomes "138***678". A number shorter than three characters throws, and
						// the failure toast appears after the layouts have already switched.
						owner.bindMobileText.setText("手机绑定("+mobile.substring(0, 3)+"***"+mobile.substring(mobile.length()-3, mobile.length())+")");
						if(owner.userInfo!=null){
                            owner.userInfo.setMobile(mobile.substring(0, 3)+"***"+mobile.substring(mobile.length()-3, mobile.length()));
						}
						if(AccountTabView.userInfo!=null){
                            AccountTabView.userInfo.setMobile(mobile.substring(0, 3)+"***"+mobile.substring(mobile.length()-3, mobile.length()));
						}
					}else{
						ToastUtils.showToast(owner.getActivity(), jsonObject.getString("message"));
					}
				} catch (Exception e) {
					ToastUtils.showToast(owner.getActivity(), "绑定失败，请稍后重试");
				}
			}
			break;
		default:
            ToastUtils.showToast(owner.getActivity(), "绑定失败，请稍后重试");
			break;
		}
	}

}

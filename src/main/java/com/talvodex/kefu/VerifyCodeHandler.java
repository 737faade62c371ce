/*
 * Handles the reply to a verification-code request for an AccountView. It re-enables the get-code
 * button, closes the progress dialog and toasts the result. The toast names the entered mobile
 * number on success or shows the server's message otherwise.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.cyberio.util.ToastUtils;

import org.json.JSONObject;

class VerifyCodeHandler extends Handler {
	final AccountView owner;
	/**
	 * The number the code was requested for, shown only in the success toast.
	 */
	private final String mobile;

	VerifyCodeHandler(AccountView accountView, String mobStr) {
		this.owner = accountView;
		this.mobile = mobStr;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.getCodeButton.setEnabled(true);
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		switch (msg.what) {
		case -1:
			ToastUtils.showToast(owner.getActivity(), "网络异常，请稍后重试");
			break;
		case 1:
			// A null reply body ends handling with no toast.
			if (msg.obj != null) {
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if(jsonObject.getString("state").equals("1")){
                        ToastUtils.showToast(owner.getActivity(), "验证码已经发生到手机："+mobile+" 请注意查收！");
                    }else{
                        ToastUtils.showToast(owner.getActivity(), jsonObject.getString("message"));
					}
				} catch (Exception e) {
                    ToastUtils.showToast(owner.getActivity(), "获取验证码失败，请稍后重试");
				}
			}
			break;
		// Any what other than -1 and 1 is reported as a failure to get the code.
		default:
            ToastUtils.showToast(owner.getActivity(), "获取验证码失败，请稍后重试");
			break;
		}
	}

}

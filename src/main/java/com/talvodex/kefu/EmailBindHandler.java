/*
 * Handles the bind-email reply for an AccountView. State "1" means a verification mail went to the
 * entered address. State "-1" means an address is already bound; that address is masked, shown on
 * the label and stored in both user-info objects. Both cases return to the bind-account layout.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.util.ToastUtils;

import org.json.JSONObject;

class EmailBindHandler extends Handler {
	final AccountView owner;
	/**
	 * The entered address, used only in the success toast.
	 */
	private final String email;

	EmailBindHandler(AccountView accountView, String emailStr) {
		this.owner = accountView;
		this.email = emailStr;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The button is re-enabled first, so the user can submit again whatever the outcome.
		owner.emailSubmitButton.setEnabled(true);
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
					// state is read as a string, so it is compared with "1" and "-1".
					if(jsonObject.getString("state").equals("1")){
                        ToastUtils.showToast(owner.getActivity(), "请登录邮箱："+email+" 完成验证！");
						owner.bindEmailLayout.setVisibility(View.GONE);
						owner.bindAccountLayout.setVisibility(View.VISIBLE);
					}else if(jsonObject.getString("state").equals("-1")){
						JSONObject resultObject = jsonObject.getJSONObject("data");
						String realEmail = resultObject.getString("email");
                        owner.bindEmailText.setText("邮箱绑定("+realEmail.substring(0, 3)+"***"+realEmail.substring(realEmail.length()>6?6:3, realEmail.length())+")");
						if(owner.userInfo!=null){
                            owner.userInfo.setEmail(realEmail.substring(0, 3)+"***"+realEmail.substring(realEmail.length()>6?6:3, realEmail.length()));
						}
						if(AccountTabView.userInfo!=null){
                            AccountTabView.userInfo.setEmail(realEmail.substring(0, 3)+"***"+realEmail.substring(realEmail.length()>6?6:3, realEmail.length()));
						}
                        ToastUtils.showToast(owner.getActivity(), "您已经绑定了："+realEmail+"，无需重复绑定！");
                        owner.bindEmailLayout.setVisibility(View.GONE);
                        owner.bindAccountLayout.setVisibility(View.VISIBLE);
					}else{
						ToastUtils.showToast(owner.getActivity(), jsonObject.getString("message"));
					}
				} catch (Exception e) {
					ToastUtils.showToast(owner.getActivity(), "绑定失败，请稍后重试");
				}
			}
			break;
		// Any what other than -1 and 1 is reported as a failed bind.
		default:
            ToastUtils.showToast(owner.getActivity(), "绑定失败，请稍后重试");
			break;
		}
	}

}

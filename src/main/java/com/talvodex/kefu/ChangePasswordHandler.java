/*
 * Handles the change-password reply for the view reached through owner.host. On success it saves
 * the returned username and the ZipCodec-encoded password, then switches from the change-password
 * layout to the login layout. It fills the static login fields from the just-saved values and
 * clears both password inputs.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.ResourceHelper;
import com.cyberio.util.ToastUtils;
import com.cyberio.util.ZipCodec;

import org.json.JSONObject;

class ChangePasswordHandler extends Handler {
	final PasswordChangeListener owner;

	ChangePasswordHandler(PasswordChangeListener changePasswordListener) {
		this.owner = changePasswordListener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        // The progress dialog is closed for every reply.
        if (owner.host.progressDialog.isShowing()) {
            owner.host.progressDialog.dismiss();
        }
		switch(msg.what){
		case 1:
			try{
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// A non-1 state shows the server's message. A parse error or missing key shows a
				// generic "change failed, please retry" toast.
				if(jsonObject.getInt("state")==1){
					JSONObject resultObject = jsonObject.getJSONObject("data");
					ResourceHelper.saveUsername(owner.host.getActivity(), resultObject.getString("username"));
		            ResourceHelper.savePassword(owner.host.getActivity(), ZipCodec.zipEncode(resultObject.getString("password")));
					owner.host.modifyPwLayout.setVisibility(View.GONE);
					owner.host.loginLayout.setVisibility(View.VISIBLE);
					AccountView.loginNameEdit.setText(ResourceHelper.getSavedUsername(owner.host.getActivity()));
					// Decoding the value just saved refills the field with the plain password, a
					// round trip through ResourceHelper.
					AccountView.loginPasswordEdit.setText(ZipCodec.zipDecode(ResourceHelper.getSavedPassword(owner.host.getActivity())));
					owner.host.oldPwEdit.setText("");
					owner.host.newPwEdit.setText("");
					ToastUtils.showToast(owner.host.getActivity(), "密码修改成功。");
				}else{
					ToastUtils.showToast(owner.host.getActivity(), jsonObject.getString("message"));
				}
			}catch(Exception e){
				e.printStackTrace();
				ToastUtils.showToast(owner.host.getActivity(), "修改密码失败，请重试。");
			}
			break;
		// -1 means the request failed at the network level; the toast asks the user to retry
		// later.
		case -1:
			ToastUtils.showToast(owner.host.getActivity(), "网络异常，请稍候再试。");
			break;
		}
	}
}

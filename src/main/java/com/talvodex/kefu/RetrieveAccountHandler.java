/*
 * Handles the retrieve-account reply for an AccountView, for either the mobile or the email route
 * chosen by findType. On success it says where the details were sent and returns from that route's
 * layout to the find-account layout. Other states show the server message.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.cyberio.util.ToastUtils;

import org.json.JSONObject;

class RetrieveAccountHandler extends Handler {
	final AccountView owner;
	/**
	 * The button that started the request; it is re-enabled when any reply arrives.
	 */
	private final Button button;
	/**
	 * 0 selects the mobile route and 1 the email route, judging by the toast and layouts each
	 * branch uses. Any other value shows nothing on success.
	 */
	private final int findType;

	RetrieveAccountHandler(AccountView accountView, Button button, int type) {
		this.owner = accountView;
		this.button = button;
		this.findType = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		button.setEnabled(true);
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
                        if(findType==0){
                            ToastUtils.showToast(owner.getActivity(), "相关信息已发送到绑定的手机，请注意查收！");
                            owner.findAccountLayout.setVisibility(View.VISIBLE);
                            owner.findByMobileLayout.setVisibility(View.GONE);
                        }
                        if(findType==1){
                            ToastUtils.showToast(owner.getActivity(), "相关信息已发送到绑定的邮箱，请注意查收！");
                            owner.findAccountLayout.setVisibility(View.VISIBLE);
                            owner.findByEmailLayout.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtils.showToast(owner.getActivity(), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // A parse error or missing key gives the same "retrieve failed" toast as an
                    // unexpected what value.
                    ToastUtils.showToast(owner.getActivity(), "找回账号失败，请稍后重试");
                }
            }
            break;
		default:
			ToastUtils.showToast(owner.getActivity(), "找回账号失败，请稍后重试");
			break;
		}
	}

}

/*
 * Receives the result of a gift claim request and reports it to the user; a successful claim marks
 * the gift claimed and refreshes the host's gift list.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.util.ToastUtils;

import org.json.JSONObject;

class GiftClaimHandler extends Handler {
    final GiftClaimClickListener listener;
    private final GiftBean gift;

    GiftClaimHandler(GiftClaimClickListener giftclaimclicklistener, GiftBean gift) {
        listener = giftclaimclicklistener;
        this.gift = gift;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // what -1 is a failed request, and codes other than -1 and 1 are ignored.
            case -1:
                ToastUtils.showToast(listener.adapter.host.getActivity(), "网络异常，请稍后再试");
                break;
            case 1:
                try {
                    JSONObject mJsonObject = new JSONObject(message.obj.toString());
                    // A state of "1" in the JSON reply means success; otherwise the reply's
                    // message field is shown as it is.
                    if (mJsonObject.getString("state").equals("1")) {
                        ToastUtils.showToast(listener.adapter.host.getActivity(), "礼包领取成功，请您在“账号管理”“我的礼包”中查看");
                        // Setting state 1 before notifyDataSetChanged makes the redrawn row show
                        // the claimed label, and later taps only show the already-claimed toast.
                        gift.setState(1);
                        listener.adapter.host.giftAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(listener.adapter.host.getActivity(), mJsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(listener.adapter.host.getActivity(), "礼包领取失败，请稍后再试");
                }
                break;
        }
    }
}

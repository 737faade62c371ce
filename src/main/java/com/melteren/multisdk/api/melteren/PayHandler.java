/*
 * Handles the reply to the order-create request sent by MelteRenSdk.pay. Every reply is logged
 * first. On state 1 the data field is parsed with Gson into a PayBean, and its money, object and
 * server id start the wrapped instance's payment. PayResultListener later reports that payment's
 * outcome.
 */
package com.melteren.multisdk.api.melteren;

import android.os.Handler;
import android.os.Message;

import com.cyberio.SyviNex;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.google.gson.Gson;

import org.json.JSONObject;

class PayHandler extends Handler {
    final MelteRenSdk sdk;
    private final ResultListener listener;

    PayHandler(MelteRenSdk sdk, ResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.obj != null)
            SyviNex.sendLog("5G充值返回:" + msg.obj.toString());
        else
            SyviNex.sendLog("5G充值返回 msg.obj NUll");

        // Failures here use code -1, and a what of 1 means msg.obj holds the JSON reply.
        switch (msg.what) {
            case -1:
                listener.onFailture(-1, "网络错误，请稍后重试");
                SyviNex.sendLog("5G充值异常：网络错误");
                break;
            case 1:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int code = json.getInt("state");
                    // A successful order does not call the listener here; the result waits for the
                    // payment callback passed to the wrapped instance.
                    if (code == 1) {
                        String data = json.getString("data");
                        PayBean payParamBean = new Gson().fromJson(data, PayBean.class);
                        this.sdk.sdk.pay(payParamBean.getMoney(), payParamBean.getObject(), payParamBean.getServerId(),
                                new PayResultListener(this, this.listener));
                        return;
                    }
                    if (code == 0) {
                        listener.onFailture(-1, json.getString("message"));
                        return;
                    }
                } catch (Exception e) {
                    SyviNex.sendLog("5G支付发生异常：" + e.getMessage());
                    listener.onFailture(-1, "支付失败，请稍后重试");
                }
                return;
            default:
                listener.onFailture(-1, "支付失败，请稍后重试");
        }
    }
}

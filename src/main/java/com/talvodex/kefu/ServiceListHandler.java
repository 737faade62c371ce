/*
 * Parses the service list reply with Gson and hands its data to KefuFragment.showServices when
 * state is 1. A reply with any other state is ignored without a message.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.ServiceList;
import com.cyberio.util.ToastUtils;
import com.google.gson.Gson;

/** Receives the service list for KefuFragment. */
class ServiceListHandler extends Handler {

    final KefuFragment host;

    ServiceListHandler(KefuFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ServiceList list = new Gson().fromJson(msg.obj.toString(), ServiceList.class);
                if (list.getState() == 1)
                    host.showServices(list.getData());
                break;
            case -1:
                // The loading flag is shared with the page requests, and this handler clears it on
                // a network failure too.
                host.loading = false;
                ToastUtils.showToast(host.getActivity(), "网络异常，请稍后再试");
                break;
        }
    }
}

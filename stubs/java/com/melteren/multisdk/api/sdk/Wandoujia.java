// Stand-in for the Wandoujia channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class Wandoujia extends ChannelSdkStandIn {

    public Wandoujia(Context context, InitBean initBean) {
        super(context, initBean);
    }

    public void setCurrentContext(Context context) {
        this.context = context;
    }
}

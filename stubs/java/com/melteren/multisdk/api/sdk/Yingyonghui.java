// Stand-in for the Yingyonghui channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class Yingyonghui extends ChannelSdkStandIn {

    public Yingyonghui(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

// Stand-in for the Wanpu channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class Wanpu extends ChannelSdkStandIn {

    public Wanpu(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

// Stand-in for the Dcn channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class Dcn extends ChannelSdkStandIn {

    public Dcn(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

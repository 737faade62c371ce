// Stand-in for the Muzhiwan channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class Muzhiwan extends ChannelSdkStandIn {

    public Muzhiwan(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

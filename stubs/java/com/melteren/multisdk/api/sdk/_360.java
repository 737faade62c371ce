// Stand-in for the 360 channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class _360 extends ChannelSdkStandIn {

    public _360(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

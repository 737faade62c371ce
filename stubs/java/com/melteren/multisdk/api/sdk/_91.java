// Stand-in for the 91 channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class _91 extends ChannelSdkStandIn {

    public _91(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

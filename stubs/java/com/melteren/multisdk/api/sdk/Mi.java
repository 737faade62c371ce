// Stand-in for the Mi channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class Mi extends ChannelSdkStandIn {

    public Mi(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

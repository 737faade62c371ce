// Stand-in for the 37Wan channel's sign-in and billing SDK, which is not to be had here.
package com.melteren.multisdk.api.sdk;

import android.content.Context;

import com.melteren.multisdk.api.InitBean;

public class _37Wan extends ChannelSdkStandIn {

    public _37Wan(Context context, InitBean initBean) {
        super(context, initBean);
    }
}

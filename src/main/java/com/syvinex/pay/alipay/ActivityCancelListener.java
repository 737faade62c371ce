package com.syvinex.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    private final Context context;

    ActivityCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((Activity) this.context).onKeyDown(4, null);
    }
}

/*
 * Starts an SDK login from the float menu with the app id and decoded stored key, and forwards the
 * outcome through LoginResultListener. Unlike the forced variant, it sets no busy flag.
 */
package com.talvodex.kefu.widget;

import android.view.View;

import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.cyberio.util.ZipCodec;

class LoginClickListener implements View.OnClickListener {

    final MoveView view;

    LoginClickListener(MoveView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        _5Gwan sdk = new _5Gwan(FgSdkManager.context, ResourceHelper.getAppId(view.context),
                ZipCodec.zipDecode(ResourceHelper.getEncodedKey(view.context)));

        sdk.login(new LoginResultListener(this));
    }
}

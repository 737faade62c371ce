/*
 * Starts an SDK login from the float menu and raises the dialog busy flag for its duration. The
 * SDK object is built from the app id and the decoded stored key, and the outcome goes to
 * ForcedLoginResultListener.
 */
package com.talvodex.kefu.widget;

import android.view.View;

import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.cyberio.util.ZipCodec;

class ForcedLoginClickListener implements View.OnClickListener {

    final MoveView view;

    ForcedLoginClickListener(MoveView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        FgSdkManager.dialogBusy = true;
        _5Gwan sdk;
        try {
            sdk = new _5Gwan(FgSdkManager.context, ResourceHelper.getAppId(view.context),
                    ZipCodec.zipDecode(ResourceHelper.getEncodedKey(view.context)));

            sdk.login(new ForcedLoginResultListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is cleared when setup or the login call throws, so it does not stay raised
            // after a start that failed.
            FgSdkManager.dialogBusy = false;
        }
    }
}

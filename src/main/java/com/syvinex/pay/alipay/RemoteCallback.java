/*
 * Callback handed to the remote payment service. It tells the service not to hide the loading
 * screen, ignores the end-of-payment report, and launches the activities the service requests from
 * the payer's activity.
 */
package com.syvinex.pay.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

class RemoteCallback extends IRemoteServiceCallback.Stub
{
  final MobileSecurePayer payer;

  RemoteCallback(MobileSecurePayer payer)
  {
    this.payer = payer;
  }

  public boolean isHideLoadingScreen()
  {
    return false;
  }

  public void payEnd(boolean success, String result)
  {
  }

  public void startActivity(String packageName, String className, int callingPid, Bundle extras)
  {
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    // The service may pass null extras, so a fresh Bundle is made; the caller's pid is then added
    // under CallingPid before the extras go on the intent.
    if (extras == null)
      extras = new Bundle();
    try
    {
      extras.putInt("CallingPid", callingPid);
      intent.putExtras(extras);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The intent is explicit, addressed by package and class, and is started from payer.mActivity.
    intent.setClassName(packageName, className);
    this.payer.mActivity.startActivity(intent);
  }
}

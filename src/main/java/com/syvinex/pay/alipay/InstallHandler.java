/*
 * Handles messages for the helper. Code 2 carries an APK path, closes the progress display and
 * shows the install confirmation for that path; any other code goes only to the base handler.
 */
package com.syvinex.pay.alipay;

import android.os.Handler;
import android.os.Message;

class InstallHandler extends Handler
{
  final MobileSecurePayHelper helper;

  InstallHandler(MobileSecurePayHelper helper)
  {
    this.helper = helper;
  }

  public void handleMessage(Message message)
  {
    // Exceptions from the dialog steps are printed instead of propagating out of handleMessage.
    try
    {
      switch (message.what)
      {
      default:
        break;
      case 2:
        this.helper.closeProgress();
        String apkPath = (String)message.obj;
        this.helper.showInstallConfirmDialog(this.helper.mContext, apkPath);
        break;
      }
      super.handleMessage(message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

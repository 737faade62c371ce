/*
 * Reads the package info of the APK at apkPath, asks the helper for an update URL and, if one
 * comes back, downloads it to the same path. Either way it then sends message code 2 with the path
 * to the helper's handler. That is the code InstallHandler answers by closing the progress display
 * and showing the install confirmation.
 */
package com.syvinex.pay.alipay;

import android.content.pm.PackageInfo;
import android.os.Message;

class ApkUpdateTask
  implements Runnable
{
  final MobileSecurePayHelper helper;
  private final String apkPath;

  ApkUpdateTask(MobileSecurePayHelper helper, String apkPath)
  {
    this.helper = helper;
    this.apkPath = apkPath;
  }

  public void run()
  {
    PackageInfo packageInfo = MobileSecurePayHelper.getApkInfo(this.helper.mContext, this.apkPath);
    String url = this.helper.checkNewUpdate(packageInfo);
    if (url != null)
      this.helper.retrieveApkFromNet(this.helper.mContext, url, this.apkPath);
    Message message = new Message();
    message.what = 2;
    message.obj = this.apkPath;
    this.helper.mHandler.sendMessage(message);
  }
}

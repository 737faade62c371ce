/*
 * On click, passes mode 644 and the APK path to PayUtils.chmod, then opens the file with a view
 * intent in a new task.
 */
package com.syvinex.pay.alipay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallClickListener
  implements DialogInterface.OnClickListener
{
  final MobileSecurePayHelper helper;
  private final String apkPath;
  private final Context context;

  InstallClickListener(MobileSecurePayHelper helper, String apkPath, Context context)
  {
    this.helper = helper;
    this.apkPath = apkPath;
    this.context = context;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    PayUtils.chmod("644", this.apkPath);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the stored context is not an
    // Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The file URI with the package-archive MIME type routes the intent to the system package
    // installer.
    intent.setDataAndType(Uri.parse("file://" + this.apkPath), "application/vnd.android.package-archive");
    this.context.startActivity(intent);
  }
}

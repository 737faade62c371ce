/*
 * A dialog click listener whose onClick is empty; it holds the helper but never uses it.
 */
package com.syvinex.pay.alipay;

import android.content.DialogInterface;

class IgnoreClickListener
  implements DialogInterface.OnClickListener
{
  final MobileSecurePayHelper helper;

  IgnoreClickListener(MobileSecurePayHelper helper)
  {
    this.helper = helper;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}

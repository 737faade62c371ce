/*
 * Links the payment service's binder to a MobileSecurePayer: on connection it stores the interface
 * and wakes a thread waiting on the payer's lock, and on disconnection it clears the field.
 */
package com.syvinex.pay.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class AlixServiceConnection
  implements ServiceConnection
{
  final MobileSecurePayer payer;

  AlixServiceConnection(MobileSecurePayer payer)
  {
    this.payer = payer;
  }

  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    // Assigning and notifying under the same lock means a thread waiting on payer.lock sees
    // mAlixPay already set when it wakes.
    synchronized (this.payer.lock)
    {
      this.payer.mAlixPay = IAlixPay.Stub.asInterface(binder);
      this.payer.lock.notify();
    }
  }

  public void onServiceDisconnected(ComponentName name)
  {
    this.payer.mAlixPay = null;
  }
}

/*
 * Worker body that performs one payment call on a MobileSecurePayer and delivers the result string
 * to a Handler. It waits on payer.lock until the payer's mAlixPay is set, registers the payer
 * callback and runs Pay with the order info. It then clears mbPaying, unregisters the callback,
 * unbinds the service and posts a message with the given what. On any exception it does the same
 * cleanup, with each step guarded, and posts the exception text instead.
 */
package com.syvinex.pay.alipay;

import android.os.Handler;
import android.os.Message;

class PayRunnable implements Runnable {

    final MobileSecurePayer payer;
    private final String orderInfo;
    private final int messageWhat;
    private final Handler handler;

    PayRunnable(MobileSecurePayer payer, String orderInfo, int messageWhat, Handler handler) {
        this.payer = payer;
        this.orderInfo = orderInfo;
        this.messageWhat = messageWhat;
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            //等待mAlixPay初始化完毕
            synchronized (payer.lock) {
                // Checked once; after wait returns, the code goes on to use mAlixPay, and if it is
                // still null the catch block handles the resulting exception.
                if (payer.mAlixPay == null) {
                    payer.lock.wait();
                }
            }

            payer.mAlixPay.registerCallback(payer.mCallback);

            //调用pay方法获取支付结果
            String strRet = payer.mAlixPay.Pay(orderInfo);
            PayUtils.log(MobileSecurePayer.TAG, "After Pay: " + strRet);

            // Cleared on both the success and failure paths, so the payer is no longer marked as
            // paying.
            payer.mbPaying = false;

            //移除callback
            payer.mAlixPay.unregisterCallback(payer.mCallback);

            //解绑Service
            payer.mActivity.getApplicationContext().unbindService(payer.mAlixPayConnection);

            //构造Message，用于传递支付结果给Handler
            Message msg = new Message();
            msg.what = messageWhat;
            msg.obj = strRet;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // 支付失败也要释放: 标志、callback和Service
            payer.mbPaying = false;
            // Each cleanup step has its own try, so a failure in one (for example, mAlixPay still
            // null) does not skip the unbind or the message.
            try {
                payer.mAlixPay.unregisterCallback(payer.mCallback);
            } catch (Exception ignored) {
            }
            try {
                payer.mActivity.getApplicationContext().unbindService(payer.mAlixPayConnection);
            } catch (Exception ignored) {
            }
            Message msg = new Message();
            msg.what = messageWhat;
            // Both paths use the same what, so the receiver can tell success from failure only by
            // the obj string.
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}

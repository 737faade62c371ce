/*
 * Starts a payment with the secure payment service. pay binds the service on first use through an
 * AlixServiceConnection, then passes the order, the what code and the caller's Handler to a
 * PayRunnable on a new thread. The fields are package-visible, so the connection, callback and
 * runnable objects built with this instance can reach mAlixPay, mbPaying, lock and mActivity.
 */
package com.syvinex.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 和安全支付服务交互: 绑定服务, 在工作线程中调用 Pay, 结果交给 Handler
 */
public class MobileSecurePayer {

    static String TAG = "MobileSecurePayer";

    Object lock = new Object();
    IAlixPay mAlixPay = null;
    boolean mbPaying = false;
    Activity mActivity = null;

    // 和安全支付服务的连接
    ServiceConnection mAlixPayConnection = new AlixServiceConnection(this);

    // 安全支付服务回调
    IRemoteServiceCallback mCallback = new RemoteCallback(this);

    /**
     * 发起支付; 正在支付时返回 false
     */
    public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
        // Only one payment runs at a time: a call while mbPaying is set returns false without
        // binding or starting a thread. This class sets the flag but never resets it.
        if (mbPaying)
            return false;
        mbPaying = true;

        mActivity = activity;

        // 绑定服务
        if (mAlixPay == null) {
            // The explicit package plus action targets the service directly. Binding goes through
            // the application context, so the binding is not tied to the activity that was passed
            // in.
            Intent intent = new Intent("com.alipay.android.app.IAlixPay");
            intent.setPackage("com.alipay.android.app");
            mActivity.getApplicationContext().bindService(intent, mAlixPayConnection, Context.BIND_AUTO_CREATE);
        }

        // 在工作线程中支付
        new Thread(new PayRunnable(this, orderInfo, what, handler)).start();
        return true;
    }
}

/*
 * Checks whether the secure payment service package is installed. When it is not, it shows a
 * progress dialog and starts an ApkUpdateTask on a new thread. The package-level helpers cover the
 * rest of the flow: getApkInfo reads an apk file's package info, and checkNewUpdate asks the
 * update server for a newer download url. retrieveApkFromNet saves that file through PayerSession,
 * closeProgress dismisses the dialog, and showInstallConfirmDialog offers to install.
 */
package com.syvinex.pay.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.cyberio.util.AppUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 检测安全支付服务是否安装; 未安装时检查插件更新, 下载并提示安装
 */
public class MobileSecurePayHelper {

    private static final String SERVICE_PACKAGE = "com.alipay.android.app";
    private static final String UPDATE_URL = "http://app.sdk.example:9000/sdk/alipay/update.php";

    Context mContext = null;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one.
     */
    Handler mHandler = new InstallHandler(this);
    private ProgressDialog mProgress = null;

    public MobileSecurePayHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 安全支付服务已安装返回 true; 否则在后台检查并下载插件, 返回 false
     */
    public boolean detectMobile_sp() {
        boolean installed = AppUtils.isPackageInstalled(mContext, SERVICE_PACKAGE);
        if (!installed) {
            // The plugin apk is kept as temp.apk in the app's cache directory.
            String cachePath = mContext.getCacheDir().getAbsolutePath() + "/temp.apk";
            mProgress = PayUtils.showProgressDialog(mContext, null, "正在检测安全支付插件...", false, true);
            // Returns false at once, while the check and the download run on the new thread.
            new Thread(new ApkUpdateTask(this, cachePath)).start();
        }
        return installed;
    }

    /**
     * 读取 apk 文件的包信息, 没有则返回 null
     */
    static PackageInfo getApkInfo(Context context, String path) {
        // getPackageArchiveInfo returns null when the file is missing or cannot be parsed as an
        // apk.
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * 检查插件是否有新版本, 有则返回下载地址, 否则返回 null
     */
    String checkNewUpdate(PackageInfo packageInfo) {
        try {
            // A missing package or version name is sent as "0"; for example, with no cached apk
            // the request body is version=0.
            String version = packageInfo == null || packageInfo.versionName == null ? "0" : packageInfo.versionName;
            String response = new PayerSession().sendRequest(UPDATE_URL, "version=" + URLEncoder.encode(version, "UTF-8"));
            if (response == null)
                return null;
            JSONObject json = new JSONObject(response);
            // Only state 1 yields data.url. Any other state, a null response or a parse error
            // gives null.
            if (json.optInt("state") == 1)
                return json.getJSONObject("data").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 下载插件到 path
     */
    boolean retrieveApkFromNet(Context context, String url, String path) {
        return new PayerSession().download(url, path);
    }

    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                // Clearing the reference makes a second call do nothing.
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示安装安全支付插件
     */
    void showInstallConfirmDialog(Context context, String apkPath) {
        new AlertDialog.Builder(context)
                .setTitle("安装提示")
                .setMessage("支付需要安装安全支付插件, 是否现在安装?")
                .setPositiveButton("安装", new InstallClickListener(this, apkPath, context))
                .setNegativeButton("取消", new IgnoreClickListener(this))
                .show();
    }
}

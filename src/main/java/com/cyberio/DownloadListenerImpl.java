/*
 * Hands each download started in the FGwebview's web page to DownloadTask, always with the type
 * "apk".
 */
package com.cyberio;

import android.webkit.DownloadListener;

import com.talvodex.download.DownloadTask;

/**
 * 网页中的下载链接交给DownloadTask
 */
class DownloadListenerImpl implements DownloadListener {
    final FGwebview activity;

    DownloadListenerImpl(FGwebview activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Only the url is used; user agent, content disposition, MIME type and length are ignored.
        new DownloadTask(activity).startDownload(url, "apk");
    }
}

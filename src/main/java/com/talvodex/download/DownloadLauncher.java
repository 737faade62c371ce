/*
 * The system DownloadManager is fetched once, at construction, from the task's context. launch
 * runs a DownloadEnqueueRunnable that holds this launcher synchronously on the calling thread.
 */
package com.talvodex.download;

import android.app.DownloadManager;
import android.content.Context;

/**
 * 通过系统DownloadManager下载
 */
class DownloadLauncher {
    final DownloadTask task;
    final DownloadManager downloadManager;

    DownloadLauncher(DownloadTask task) {
        this.task = task;
        this.downloadManager = (DownloadManager) task.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    void launch() {
        new DownloadEnqueueRunnable(this).run();
    }
}

/*
 * Enqueues the owner task's URL with the system DownloadManager and then records it in the
 * download table. The id returned by enqueue is written back to the task and also stored as text
 * in the new row, next to the URL, file name and a downloading flag of "1".
 */
package com.talvodex.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

class DownloadEnqueueRunnable implements Runnable {
    final DownloadLauncher owner;

    DownloadEnqueueRunnable(DownloadLauncher downloader) {
        this.owner = downloader;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(owner.task.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Allows mobile and Wi-Fi networks, but not roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        // The MIME type comes from the URL's file extension; an unrecognised extension gives null.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(owner.task.url)));
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // The file goes to the public Downloads folder under the task's fileName, which
        // startDownload sets beforehand.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, owner.task.fileName);
        request.setTitle(owner.task.fileName);
        owner.task.downloadId = owner.downloadManager.enqueue(request);

        ContentValues values = new ContentValues();
        values.put("url", owner.task.url);
        // The path column is left unset.
        values.put("downloading", "1");
        values.put("filename", owner.task.fileName);
        values.put("id", owner.task.downloadId + "");
        owner.task.database.insert(DownloadDbHelper.tableName, null, values);
    }
}

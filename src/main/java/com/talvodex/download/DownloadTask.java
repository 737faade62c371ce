/*
 * Holds one download request. startDownload derives a file name from the URL, checks that external
 * storage is mounted, and hands the task to DownloadLauncher. DownloadEnqueueRunnable reads url,
 * fileName and database from the launcher's task and writes downloadId back. On devices older than
 * Gingerbread the URL is opened with an ACTION_VIEW intent instead.
 */
package com.talvodex.download;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DownloadTask {
    Context context;
    String url = null;
    String fileName = null;
    SQLiteDatabase database;
    private DownloadDbHelper dbHelper;
    long downloadId;

    public DownloadTask(Context context) {
        this.context = context;
        // Opens the shared writable database at construction, so the enqueue step can insert its
        // row.
        dbHelper = DownloadDbHelper.getInstance(context,DownloadDbHelper.dbName);
        database = dbHelper.getWritableDatabase();
    }

    private String launchDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            new DownloadLauncher(this).launch();
        } else {
            Uri uri = Uri.parse(this.url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
        return null;
    }

    /**
     * Returns the absolute path of "download" under external storage, possibly calling mkdirs, or
     * null when storage is not mounted; startDownload only checks the result for null.
     */
    public static String getDownloadDirectory(Context context) {
        String downloadDir = null;
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()  + "/download/");
            try {
                if (!file.exists() || file.isDirectory()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadDir = file.getAbsolutePath();
        }
        return downloadDir;
    }

    public void startDownload(String url, String extension) {
        this.url = url;
        if (url.endsWith("." + extension)) {
            this.fileName = url.substring(url.lastIndexOf("/") + 1);
        } else {
            this.fileName = System.currentTimeMillis() + "." + extension;
        }
        // Nothing is started while storage is unmounted.
        if (getDownloadDirectory(context) != null) {
            launchDownload();
        }
    }
}

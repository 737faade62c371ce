/*
 * Keeps one SQLiteOpenHelper for the download-record database, whose single table holds one row
 * per enqueued download. A schema upgrade drops and recreates the table, so it discards all rows.
 */
package com.talvodex.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
	/**
	 * Schema version passed to SQLiteOpenHelper; raising it makes onUpgrade run on existing
	 * databases.
	 */
	private static int version = 160;
	public static String tableName = "download";
	public static String dbName = "download.db";
	private static DownloadDbHelper instance;

	private DownloadDbHelper(Context context,String dbName) {
		super(context, dbName, null, version);
	}

    /**
     * Lazily creates the shared helper. After the first call, later calls return that same
     * instance and ignore their context and dbName.
     */
    public static DownloadDbHelper getInstance(Context context,String dbName) {
        if (instance == null) {
            instance = new DownloadDbHelper(context,dbName);
        }
        return instance;
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + tableName + 
				  " ( _id integer primary key "
				  + ",  url varchar , downloading varchar , filename varchar , path varchar , id varchar ) ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

}

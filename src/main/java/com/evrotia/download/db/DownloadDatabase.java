/*
 * Creates the SQLite file download.db at schema version 1 with two tables. task holds one row per
 * download, and chunk holds byte ranges that point back to their task through task_id.
 */
package com.evrotia.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载任务与分块的数据库
 */
public class DownloadDatabase extends SQLiteOpenHelper {
	public DownloadDatabase(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE task (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
				+ " file_name TEXT, file_suffix TEXT, save_path TEXT, status INTEGER,"
				+ " chunk_count INTEGER, resumable INTEGER, chunked INTEGER, total_size INTEGER)");
		// The column end_pos holds a chunk's last byte; ChunkTable maps it to and from
		// ChunkInfo.end.
		db.execSQL("CREATE TABLE chunk (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER,"
				+ " start INTEGER, end_pos INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

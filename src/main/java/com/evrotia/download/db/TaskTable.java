/*
 * Maps DownloadInfo objects to rows of the task table and back. toValues builds the column set
 * shared by insert and update, and both lookups, by id or by file name, go through queryOne, which
 * turns the first matching row into a DownloadInfo. As in ChunkTable, setDatabase must come before
 * any other call.
 */
package com.evrotia.download.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.evrotia.download.db.model.DownloadInfo;

/**
 * 下载任务表
 */
public class TaskTable {
	private DownloadDatabase db;

	public void setDatabase(DownloadDatabase db) {
		this.db = db;
	}

	/**
	 * taskId is not written: SQLite assigns the row id on insert, and update uses it only as the
	 * WHERE key. Booleans are stored as 1 or 0.
	 */
	private ContentValues toValues(DownloadInfo info) {
		ContentValues v = new ContentValues();
		v.put("url", info.url);
		v.put("file_name", info.fileName);
		v.put("file_suffix", info.fileSuffix);
		v.put("save_path", info.savePath);
		v.put("status", info.status);
		v.put("chunk_count", info.chunkCount);
		v.put("resumable", info.resumable ? 1 : 0);
		v.put("chunked", info.chunked ? 1 : 0);
		v.put("total_size", info.totalSize);
		return v;
	}

	/**
	 * Returns the new row id, or -1 on failure, without setting info.taskId; the caller has to
	 * copy the id back before update or chunk inserts rely on it.
	 */
	public long insert(DownloadInfo info) {
		return db.getWritableDatabase().insert("task", null, toValues(info));
	}

	public void update(DownloadInfo info) {
		db.getWritableDatabase().update("task", toValues(info), "_id=?",
				new String[] { String.valueOf(info.taskId) });
	}

	public void deleteById(int taskId) {
		db.getWritableDatabase().delete("task", "_id=?", new String[] { String.valueOf(taskId) });
	}

	public DownloadInfo getById(int taskId) {
		return queryOne("_id=?", String.valueOf(taskId));
	}

	/**
	 * Several rows may share a file name; only the first row the query returns is used.
	 */
	public DownloadInfo getByName(String fileName) {
		return queryOne("file_name=?", fileName);
	}

	public boolean existsByName(String fileName) {
		return getByName(fileName) != null;
	}

	private DownloadInfo queryOne(String selection, String arg) {
		Cursor c = db.getReadableDatabase().query("task", null, selection, new String[] { arg },
				null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// The constructor covers most columns, and taskId, fileSuffix and chunked are set
			// after it. Any nonzero resumable or chunked value reads as true.
			DownloadInfo info = new DownloadInfo(c.getLong(c.getColumnIndex("total_size")),
					c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("file_name")),
					c.getInt(c.getColumnIndex("status")), c.getInt(c.getColumnIndex("chunk_count")),
					c.getString(c.getColumnIndex("save_path")), c.getInt(c.getColumnIndex("resumable")) != 0);
			info.taskId = c.getInt(c.getColumnIndex("_id"));
			info.fileSuffix = c.getString(c.getColumnIndex("file_suffix"));
			info.chunked = c.getInt(c.getColumnIndex("chunked")) != 0;
			return info;
		} finally {
			c.close();
		}
	}
}

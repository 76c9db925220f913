/*
 * Stores and reads a task's byte-range chunks in the chunk table of DownloadDatabase. setDatabase
 * must be called before any other method, since each one reaches the database through that field.
 */
package com.evrotia.download.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.evrotia.download.db.model.ChunkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载分块表
 */
public class ChunkTable {
	private DownloadDatabase db;

	public void setDatabase(DownloadDatabase db) {
		this.db = db;
	}

	/** 插入后chunk.chunkId为新行的id */
	public void insert(ChunkInfo chunk) {
		ContentValues v = new ContentValues();
		v.put("task_id", chunk.taskId);
		v.put("start", chunk.start);
		v.put("end_pos", chunk.end);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so a failed insert
		// leaves chunkId at -1.
		chunk.chunkId = (int) db.getWritableDatabase().insert("chunk", null, v);
	}

	public List<ChunkInfo> getByTaskId(int taskId) {
		List<ChunkInfo> chunks = new ArrayList<ChunkInfo>();
		// Ordering by the autoincrement id returns chunks in the order they were inserted, which
		// is the order TaskRunner created them.
		Cursor c = db.getReadableDatabase().query("chunk", null, "task_id=?",
				new String[] { String.valueOf(taskId) }, null, null, "_id ASC");
		try {
			while (c.moveToNext()) {
				ChunkInfo chunk = new ChunkInfo(taskId, c.getLong(c.getColumnIndex("start")),
						c.getLong(c.getColumnIndex("end_pos")));
				chunk.chunkId = c.getInt(c.getColumnIndex("_id"));
				chunks.add(chunk);
			}
		} finally {
			// Closing in finally releases the cursor even when reading a column throws.
			c.close();
		}
		return chunks;
	}

	public void deleteById(int chunkId) {
		db.getWritableDatabase().delete("chunk", "_id=?", new String[] { String.valueOf(chunkId) });
	}
}

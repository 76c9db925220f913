/*
 * Caches one manager per database file name and opens each file lazily through getDatabase, which
 * every other method goes through, so a closed connection is reopened on next use. The transaction
 * helpers record in successful whether the current batch was marked, and setDataCallback turns
 * that into its reported result. delete drops the cached manager and closes its connection before
 * removing the file, so a later getInstance builds a new manager.
 */
package com.evrotia.golauncher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.golauncher.exception.DatabaseCorruptException;
import com.evrotia.golauncher.exception.DatabaseException;

import java.util.HashMap;

/**
 * 桌面数据库的访问入口，每个数据库文件一个实例。
 * 一批写入的步骤：open开始事务，close标记成功，clear或setDataCallback结束事务（后者回调结果）。
 */
public class DatabaseManager {
	/**
	 * Keyed by file name; getInstance and delete are synchronized on the class to guard it.
	 */
	private static final HashMap<String, DatabaseManager> instances = new HashMap<String, DatabaseManager>();
	private static String defaultName;

	private final Context context;
	private final String name;
	private SQLiteDatabase db;
	/** 当前事务已标记成功 */
	private boolean successful;

	private DatabaseManager(Context context, String name) {
		// Holding the application context keeps a long-lived cached instance from referencing the
		// caller's activity.
		this.context = context.getApplicationContext();
		this.name = name;
	}

	/** 设定桌面数据库的文件名 */
	public static void init(String name) {
		defaultName = name;
	}

	public static String getDefaultName() {
		return defaultName;
	}

	public static boolean exists(Context context, String name) {
		return context.getDatabasePath(name).exists();
	}

	public static synchronized void delete(Context context, String name) {
		DatabaseManager dm = instances.remove(name);
		if (dm != null && dm.db != null) {
			dm.db.close();
		}
		context.deleteDatabase(name);
	}

	public static synchronized DatabaseManager getInstance(Context context, String name) {
		DatabaseManager dm = instances.get(name);
		if (dm == null) {
			dm = new DatabaseManager(context, name);
			instances.put(name, dm);
		}
		return dm;
	}

	/** 打开（必要时创建）数据库；文件损坏时抛出DatabaseCorruptException */
	public synchronized SQLiteDatabase getDatabase() {
		// A closed handle is replaced rather than returned.
		if (db == null || !db.isOpen()) {
			db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).getPath(), null,
					new DatabaseErrorHandler() {
						@Override
						public void onCorruption(SQLiteDatabase dbObj) {
							// The handler cannot declare checked exceptions, so corruption
							// surfaces as an unchecked DatabaseCorruptException out of whichever
							// SQLite call detected it.
							throw new DatabaseCorruptException(new SQLException(name + " is corrupt"));
						}
					});
		}
		return db;
	}

	/** 开始一批写入 */
	public void open() {
		beginTransaction();
	}

	/** 标记这批写入成功 */
	public void close() {
		setTransactionSuccessful();
	}

	/** 结束这批写入：成功则提交，否则回滚 */
	public void clear() {
		endTransaction();
	}

	/** 结束这批写入并回调结果 */
	public void setDataCallback(DataCallback callback) {
		// Read before ending, because the outcome is the mark left by close; if ending fails,
		// success is forced to false and the SQLException is wrapped as the error.
		boolean success = successful;
		DatabaseException error = null;
		try {
			endTransaction();
		} catch (SQLException e) {
			success = false;
			error = new DatabaseException(e);
		}
		// A null callback still ends the transaction; only the report is skipped.
		if (callback != null) {
			callback.onResult(success, error);
		}
	}

	/** 打开或关闭SQLite的多线程锁 */
	@SuppressWarnings("deprecation")
	public void setEnabled(boolean enabled) {
		getDatabase().setLockingEnabled(enabled);
	}

	public void beginTransaction() {
		getDatabase().beginTransaction();
		// Reset for each batch so an earlier batch's mark does not leak into this batch's reported
		// result.
		successful = false;
	}

	public void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
		successful = true;
	}

	public void endTransaction() {
		getDatabase().endTransaction();
	}

	public long insert(String table, ContentValues values) {
		return getDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		return getDatabase().update(table, values, where, args);
	}

	/** 先更新，没有符合where的记录时插入 */
	public void insertOrUpdate(String table, ContentValues values, String where, String[] args) {
		// update returns the number of matched rows; zero means a new row is inserted from the
		// same values.
		if (update(table, values, where, args) == 0) {
			insert(table, values);
		}
	}

	public int delete(String table, String where, String[] args) {
		return getDatabase().delete(table, where, args);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args,
			String orderBy) {
		return getDatabase().query(table, columns, selection, args, null, null, orderBy);
	}

	/** tables可以是带join的多表 */
	public Cursor queryTables(String tables, String[] columns, String selection, String[] args,
			String orderBy) {
		return query(tables, columns, selection, args, orderBy);
	}

	public boolean isTableEmpty(String table) {
		// Selects a constant with limit 1, so at most one row is read whatever the table's size.
		Cursor c = getDatabase().query(table, new String[] { "1" }, null, null, null, null, null, "1");
		try {
			return !c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public void execSQL(String sql) {
		getDatabase().execSQL(sql);
	}

	public boolean tableExists(String table) {
		// The table name is bound as an argument rather than spliced into the SQL text.
		Cursor c = getDatabase().rawQuery(
				"SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}

/*
 * Wraps a DatabaseManager obtained for the database file named "androidheart.db" with the given
 * context. Each public method forwards directly to the DatabaseManager method of the same name,
 * adding no checks or state of its own.
 */
package com.evrotia.golauncher.common.database;

import android.content.Context;

import com.evrotia.golauncher.data.DataCallback;
import com.evrotia.golauncher.data.DatabaseManager;

public class DatabaseHelper {
	protected Context mContext;
	protected DatabaseManager mDatabase;

	public DatabaseHelper(Context context) {
		this.mContext = context;
		// The manager comes from getInstance rather than a constructor, with the fixed database
		// name.
		this.mDatabase = DatabaseManager.getInstance(context, "androidheart.db");
	}
	/**
	 * open db
	 */
	public void openDatabase() {
		mDatabase.open();
	}
	/**
	 * close db
	 */
	public void closeDatabase() {
		mDatabase.close();
	}
	/**
	 * clear db
	 */
	public void clearDatabase() {
		mDatabase.clear();
	}
	/**
	 * set data enable
	 */
	public void setEnabled(boolean enabled) {
		mDatabase.setEnabled(enabled);
	}
	/**
	 * set the data change callback
	 */
	public void setDataCallback(DataCallback ori) {
		mDatabase.setDataCallback(ori);
	}
	/**
	 * The begin, mark-successful and end calls are forwarded unchanged, so callers must follow
	 * whatever call order DatabaseManager requires.
	 */
	public void beginTransaction() {
		mDatabase.beginTransaction();
	}
	public void setTransactionSuccessful() {
		mDatabase.setTransactionSuccessful();
	}
	public void endTransaction() {
		mDatabase.endTransaction();
	}
}

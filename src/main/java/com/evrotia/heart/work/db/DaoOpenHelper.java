/*
 * Opens the database through a DbPathContext, so its file lives in a folder named by userDir.
 * Schema upgrades are handled only by creating any table that does not yet exist.
 */
package com.evrotia.heart.work.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 获取数据库帮助类
 */

public class DaoOpenHelper extends BaseOpenHelper {

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, String userDir) {
        super(new DbPathContext(context, userDir), name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                + " by dropping all tables");
        DaoMaster.createAllTables(db, true);
    }
}

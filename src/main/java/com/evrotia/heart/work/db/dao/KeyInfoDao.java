/*
 * Shared greenDAO mapping for tables with two text columns: a primary key and INFO. Each subclass
 * passes its table and key-column names to createTable and dropTable, and supplies four hooks.
 * keyOf and infoOf read an entity, newEntity builds one, and setValues fills an existing one.
 * bindValues and both readEntity methods go only through these hooks, so the column order is
 * always key, then INFO.
 */
package com.evrotia.heart.work.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the DAOs whose table holds a text key and the row's JSON ("INFO"); each subclass names its table, its key
 * column and how its entity holds the two values.
 */
public abstract class KeyInfoDao<T> extends AbstractDao<T, String> {

    public KeyInfoDao(DaoConfig config) {
        super(config);
    }

    public KeyInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table with its text key column and the INFO column. */
    protected static void createTable(SQLiteDatabase db, boolean ifNotExists, String table, String keyColumn) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is TEXT NOT NULL, so the insert of an entity whose keyOf returns null
        // binds NULL and is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (" +
                "\"" + keyColumn + "\" TEXT PRIMARY KEY NOT NULL ," +
                "\"INFO\" TEXT);");
    }

    protected static void dropTable(SQLiteDatabase db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    protected abstract String keyOf(T entity);

    protected abstract String infoOf(T entity);

    protected abstract T newEntity(String key, String info);

    protected abstract void setValues(T entity, String key, String info);

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // Clearing first lets a null INFO bind as NULL rather than the previous row's value;
        // binding indices 1 and 2 are the key and INFO columns.
        stmt.clearBindings();
        String key = keyOf(entity);
        if (key != null) {
            stmt.bindString(1, key);
        }
        String info = infoOf(entity);
        if (info != null) {
            stmt.bindString(2, info);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // Both readEntity variants get the key through readKey, so a NULL key column reaches the
        // hook as null.
        return newEntity(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        setValues(entity, readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(T entity, long rowId) {
        // SQLite's rowId is not the text key, so the key is taken back from the entity and rowId
        // is not used.
        return keyOf(entity);
    }

    @Override
    public String getKey(T entity) {
        // Null for a null entity; otherwise whatever keyOf returns, which may itself be null.
        return entity != null ? keyOf(entity) : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

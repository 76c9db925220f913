package com.evrotia.heart.work.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Share;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHARE" (wallpapers shared with the user): a text key and the row's JSON.
 */
public class ShareDao extends AbstractDao<Share, String> {

    public static final String TABLENAME = "SHARE";

    /**
     * Properties of entity Share.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Wid = new Property(0, String.class, "wid", true, "WID");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
    };

    public ShareDao(DaoConfig config) {
        super(config);
    }

    public ShareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE\" (" +
                "\"WID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"INFO\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Share entity) {
        stmt.clearBindings();
        String key = entity.getWid();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(2, info);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Share readEntity(Cursor cursor, int offset) {
        return new Share(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, Share entity, int offset) {
        entity.setWid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(Share entity, long rowId) {
        return entity.getWid();
    }

    @Override
    public String getKey(Share entity) {
        return entity != null ? entity.getWid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

package com.evrotia.heart.work.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Favorite;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE" (favourite wallpapers): a text key and the row's JSON.
 */
public class FavoriteDao extends AbstractDao<Favorite, String> {

    public static final String TABLENAME = "FAVORITE";

    /**
     * Properties of entity Favorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property fid = new Property(0, String.class, "fid", true, "FID");
        public final static Property info = new Property(1, String.class, "info", false, "INFO");
    };

    public FavoriteDao(DaoConfig config) {
        super(config);
    }

    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" +
                "\"FID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"INFO\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Favorite entity) {
        stmt.clearBindings();
        String key = entity.getFid();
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
    public Favorite readEntity(Cursor cursor, int offset) {
        return new Favorite(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        entity.setFid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(Favorite entity, long rowId) {
        return entity.getFid();
    }

    @Override
    public String getKey(Favorite entity) {
        return entity != null ? entity.getFid() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

package com.evrotia.heart.work.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.SupGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SUP_GROUP" (the user's groups): a text key and the row's JSON.
 */
public class SupGroupDao extends AbstractDao<SupGroup, String> {

    public static final String TABLENAME = "SUP_GROUP";

    /**
     * Properties of entity SupGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
    };

    public SupGroupDao(DaoConfig config) {
        super(config);
    }

    public SupGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUP_GROUP\" (" +
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"INFO\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUP_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SupGroup entity) {
        stmt.clearBindings();
        String key = entity.getGroupId();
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
    public SupGroup readEntity(Cursor cursor, int offset) {
        return new SupGroup(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SupGroup entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(SupGroup entity, long rowId) {
        return entity.getGroupId();
    }

    @Override
    public String getKey(SupGroup entity) {
        return entity != null ? entity.getGroupId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

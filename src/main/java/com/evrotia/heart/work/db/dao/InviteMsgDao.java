/*
 * greenDAO mapping between InviteMsg objects and rows of the InviteMessage table, which has an
 * auto-assigned integer id and nullable INFO, FROM and STATUS columns. createTable and dropTable
 * manage the schema. bindValues writes an entity's fields into a prepared statement, while readKey
 * and the two readEntity methods read a row back starting at a given cursor column. After an
 * insert, updateKeyAfterInsert stores the new row id on the entity, and getKey turns the entity's
 * Integer id into the Long key greenDAO works with.
 */
package com.evrotia.heart.work.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.InviteMsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "InviteMessage": friend requests, one per sender, with the ordinal of their status.
 */
public class InviteMsgDao extends AbstractDao<InviteMsg, Long> {

    public static final String TABLENAME = "InviteMessage";

    /**
     * Properties of entity InviteMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is declared as Long here while InviteMsg stores an Integer; getKey and
         * updateKeyAfterInsert convert between the two.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
        public final static Property From = new Property(2, String.class, "from", false, "FROM");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    };

    public InviteMsgDao(DaoConfig config) {
        super(config);
    }

    public InviteMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FROM is an SQL keyword, so every column name is double-quoted. An insert that binds a
        // null _id lets SQLite assign the next AUTOINCREMENT value.
        db.execSQL("CREATE TABLE " + constraint + "\"InviteMessage\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"INFO\" TEXT," +
                "\"FROM\" TEXT," +
                "\"STATUS\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"InviteMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InviteMsg entity) {
        // The statement is reused across inserts, so clearing first makes a null field bind as
        // NULL instead of keeping the previous entity's value. Indices 1 to 4 are the Properties
        // ordinals plus one, because SQLite bindings start at 1.
        stmt.clearBindings();
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(2, info);
        }
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the other columns follow in
        // Properties order, as readEntity below expects.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InviteMsg readEntity(Cursor cursor, int offset) {
        InviteMsg entity = new InviteMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InviteMsg entity, int offset) {
        // Each column is checked for NULL first, so a missing value stays null on the entity
        // instead of becoming 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(InviteMsg entity, long rowId) {
        // rowId is narrowed to int to fit the entity's Integer id, while the full long is returned
        // as the key.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(InviteMsg entity) {
        // Null for a null entity or for one whose id was never set.
        return entity != null && entity.getId() != null ? Long.valueOf(entity.getId()) : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // The entity has a setter for every column, which both readEntity(cursor, entity, offset)
        // and updateKeyAfterInsert rely on.
        return true;
    }
}

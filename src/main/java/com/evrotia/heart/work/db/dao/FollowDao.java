package com.evrotia.heart.work.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Follow;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FOLLOW" (followed users): a text key and the row's JSON.
 */
public class FollowDao extends KeyInfoDao<Follow> {

    public static final String TABLENAME = "FOLLOW";

    /**
     * Properties of entity Follow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
    };

    public FollowDao(DaoConfig config) {
        super(config);
    }

    public FollowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "UID");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected String keyOf(Follow entity) {
        return entity.getUid();
    }

    @Override
    protected String infoOf(Follow entity) {
        return entity.getInfo();
    }

    @Override
    protected Follow newEntity(String key, String info) {
        return new Follow(key, info);
    }

    @Override
    protected void setValues(Follow entity, String key, String info) {
        entity.setUid(key);
        entity.setInfo(info);
    }
}

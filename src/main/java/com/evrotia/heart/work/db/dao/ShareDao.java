package com.evrotia.heart.work.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Share;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHARE" (wallpapers shared with the user): a text key and the row's JSON.
 */
public class ShareDao extends KeyInfoDao<Share> {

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
        createTable(db, ifNotExists, TABLENAME, "WID");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected String keyOf(Share entity) {
        return entity.getWid();
    }

    @Override
    protected String infoOf(Share entity) {
        return entity.getInfo();
    }

    @Override
    protected Share newEntity(String key, String info) {
        return new Share(key, info);
    }

    @Override
    protected void setValues(Share entity, String key, String info) {
        entity.setWid(key);
        entity.setInfo(info);
    }
}

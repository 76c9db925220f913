package com.evrotia.heart.work.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Favorite;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE" (favourite wallpapers): a text key and the row's JSON.
 */
public class FavoriteDao extends KeyInfoDao<Favorite> {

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
        createTable(db, ifNotExists, TABLENAME, "FID");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected String keyOf(Favorite entity) {
        return entity.getFid();
    }

    @Override
    protected String infoOf(Favorite entity) {
        return entity.getInfo();
    }

    @Override
    protected Favorite newEntity(String key, String info) {
        return new Favorite(key, info);
    }

    @Override
    protected void setValues(Favorite entity, String key, String info) {
        entity.setFid(key);
        entity.setInfo(info);
    }
}

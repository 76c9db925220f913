package com.evrotia.heart.work.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.SupGroup;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SUP_GROUP" (the user's groups): a text key and the row's JSON.
 */
public class SupGroupDao extends KeyInfoDao<SupGroup> {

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
        createTable(db, ifNotExists, TABLENAME, "GROUP_ID");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected String keyOf(SupGroup entity) {
        return entity.getGroupId();
    }

    @Override
    protected String infoOf(SupGroup entity) {
        return entity.getInfo();
    }

    @Override
    protected SupGroup newEntity(String key, String info) {
        return new SupGroup(key, info);
    }

    @Override
    protected void setValues(SupGroup entity, String key, String info) {
        entity.setGroupId(key);
        entity.setInfo(info);
    }
}

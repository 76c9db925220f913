package com.evrotia.heart.work.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Account;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT" (the signed-in account): a text key and the row's JSON.
 */
public class AccountDao extends KeyInfoDao<Account> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property info = new Property(1, String.class, "info", false, "INFO");
    };

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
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
    protected String keyOf(Account entity) {
        return entity.getUid();
    }

    @Override
    protected String infoOf(Account entity) {
        return entity.getInfo();
    }

    @Override
    protected Account newEntity(String key, String info) {
        return new Account(key, info);
    }

    @Override
    protected void setValues(Account entity, String key, String info) {
        entity.setUid(key);
        entity.setInfo(info);
    }
}

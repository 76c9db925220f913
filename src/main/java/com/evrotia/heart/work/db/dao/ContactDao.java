package com.evrotia.heart.work.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.DaoSession;
import com.evrotia.heart.work.db.bean.Contact;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACT" (the user's contacts): a text key and the row's JSON.
 */
public class ContactDao extends KeyInfoDao<Contact> {

    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property info = new Property(1, String.class, "info", false, "INFO");
    };

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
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
    protected String keyOf(Contact entity) {
        return entity.getUid();
    }

    @Override
    protected String infoOf(Contact entity) {
        return entity.getInfo();
    }

    @Override
    protected Contact newEntity(String key, String info) {
        return new Contact(key, info);
    }

    @Override
    protected void setValues(Contact entity, String key, String info) {
        entity.setUid(key);
        entity.setInfo(info);
    }
}

/*
 * Sets up the greenDAO schema for seven entity tables. The static helpers create or drop every
 * table on a given database, and the constructor registers each DAO class so that the inherited
 * config map holds one DaoConfig per table. Sessions built by newSession receive that map and the
 * open database. DaoSession looks up each DAO class in the map, so a DAO added here must also be
 * wired into DaoSession and into both table helpers.
 */
package com.evrotia.heart.work.db;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.dao.AccountDao;
import com.evrotia.heart.work.db.dao.ContactDao;
import com.evrotia.heart.work.db.dao.FavoriteDao;
import com.evrotia.heart.work.db.dao.FollowDao;
import com.evrotia.heart.work.db.dao.InviteMsgDao;
import com.evrotia.heart.work.db.dao.ShareDao;
import com.evrotia.heart.work.db.dao.SupGroupDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 创建Dao框架主类
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 3;

    /**
     * With ifNotExists true, tables that already exist are left unchanged along with their rows;
     * DaoOpenHelper.onUpgrade calls it this way.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        InviteMsgDao.createTable(db, ifNotExists);
        SupGroupDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists); // 壁纸 收藏
        FollowDao.createTable(db, ifNotExists);
        ShareDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        InviteMsgDao.dropTable(db, ifExists);
        SupGroupDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists); // 壁纸 收藏
        FollowDao.dropTable(db, ifExists);
        ShareDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(InviteMsgDao.class);
        registerDaoClass(SupGroupDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(FollowDao.class);
        registerDaoClass(ShareDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so each session caches the entities it loads and
        // returns the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

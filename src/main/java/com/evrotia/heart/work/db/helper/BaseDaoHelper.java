/*
 * Shares one DaoMaster and one DaoSession across all helper subclasses, tied to a key that selects
 * the database folder. When a different key arrives, the previous database is closed. HEART.db in
 * the new key's folder is then opened and wrapped in a fresh master and session.
 */
package com.evrotia.heart.work.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.db.DaoMaster;
import com.evrotia.heart.work.db.DaoOpenHelper;
import com.evrotia.heart.work.db.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

public abstract class BaseDaoHelper<T> {

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static String dbKey = "";
    protected SQLiteDatabase db;

    static {
        QueryBuilder.LOG_SQL = false;
    }

    private static DaoMaster obtainDaoMaster(Context context, String key) {
        if (null == daoMaster || !dbKey.equals(key)) {
            if (null != daoMaster) {
                daoMaster.getDatabase().close();
            }
            dbKey = key;
            DaoOpenHelper openHelper = new DaoOpenHelper(context, "HEART.db", null, key);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    protected static DaoSession obtainDaoSession(Context context, String key) {
        // This check must run before obtainDaoMaster, which overwrites dbKey; checking afterwards
        // would keep the old session. Example: after opening with a, a call with b sees a differ
        // from b, the master closes a's database and the new session is built on b's.
        if (null == daoSession || !dbKey.equals(key)) {
            daoSession = obtainDaoMaster(context, key).newSession();
        }
        return daoSession;
    }

    protected static void log(String tableName, String debug) {
        logWithValue(tableName, debug, "");
    }

    protected static void logWithValue(String tableName, String debug, Object value) {
        SupLog.debugWithTag("DAO", tableName.toLowerCase() + "." + debug + "--->"
                + value);
    }
}

/*
 * Reads and writes the locally stored account through the AccountDao of the current key's session.
 * getInstance must run first, because it sets both the DAO and the inherited db handle that
 * loadAccount queries; saveAccount goes through the DAO instead.
 */
package com.evrotia.heart.work.db.helper;

import android.content.Context;
import android.database.Cursor;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.db.bean.Account;
import com.evrotia.heart.work.db.dao.AccountDao;

/**
 * A single shared instance. Each getInstance call rebinds it to the session for the given key,
 * so earlier holders also switch to that key.
 */
public class AccountDaoHelper extends BaseDaoHelper<AccountBean> {

    private static AccountDaoHelper instance;

    /**
     * Set again on every getInstance call; it stays null until the first one.
     */
    private AccountDao accountDao;

    /**
     * 获取Dao帮助类
     * 
     * @param context
     * @param key
     * @return
     */
    public static AccountDaoHelper getInstance(Context context, String key) {
        if (instance == null) {
            instance = new AccountDaoHelper();
        }
        instance.accountDao = obtainDaoSession(context, key).getAccountDao();
        instance.db = instance.accountDao.getDatabase();
        return instance;
    }

    private AccountDaoHelper() {
    }

    /**
     * 取本地的默认帐号
     * 
     * @return
     */
    public AccountBean loadAccount() {
        Cursor cursor = null;
        Account account = null;
        log(accountDao.getTablename(), "accountDaoHelper find ");
        try {
            // Only the first row is read and any further rows are ignored. With no rows, the
            // returned bean is built from an Account whose uid and info were never set, not null.
            cursor = db.rawQuery("select * from " + accountDao.getTablename(), null);
            account = new Account();
            if (cursor != null && cursor.moveToNext()) {
                account.setUid(cursor.getString(cursor.getColumnIndex(AccountDao.Properties.uid
                        .columnName)));
                account.setInfo(cursor.getString(cursor.getColumnIndex(AccountDao.Properties.info.columnName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return account.getAccountBean();
    }

    /**
     * 保存一个默认的帐号
     * 
     * @param accountBean
     * @return
     */
    public long saveAccount(AccountBean accountBean) {
        log(accountDao.getTablename(), "update(accountBean " + accountBean.getUid() + ")");
        // insertOrReplace overwrites a row with the same primary key instead of adding a
        // duplicate, and returns that row's id.
        return accountDao.insertOrReplace(accountBean.getDaoData());
    }

}

/*
 * Stores contacts as a uid plus an info column in the current key's database. Inserts and full
 * loads go through ContactDao. Single lookups, setting updates and deletes run raw SQL on the
 * inherited db handle, which getInstance sets together with the DAO.
 */
package com.evrotia.heart.work.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.db.bean.Contact;
import com.evrotia.heart.work.db.dao.ContactDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance, rebound to the current key's session on every getInstance call.
 */
public class ContactDaoHelper extends BaseDaoHelper<ContactBean> {

    private static ContactDaoHelper instance;

    private ContactDao contactDao;

    /**
     * 获取Dao帮助类
     * 
     * @param context
     * @param key
     * @return
     */
    public static ContactDaoHelper getInstance(Context context, String key) {
        if (instance == null) {
            instance = new ContactDaoHelper();
        }
        instance.contactDao = obtainDaoSession(context, key).getContactDao();
        instance.db = instance.contactDao.getDatabase();
        return instance;
    }

    private ContactDaoHelper() {
    }

    /**
     * 增加一条联系人记录
     * 
     * @param contactBean
     */
    public long addContact(ContactBean contactBean) {
        log(contactDao.getTablename(), "addContact( ContactBean : " + contactBean + ")");
        // Replaces any existing row with the same primary key, so adding a contact twice keeps a
        // single row; returns the row id.
        return contactDao.insertOrReplace(contactBean.getDaoData());
    }

    /**
     * 修改一条联系人设置记录
     * 
     * @param mContact
     */
    public void updateContactSetting(ContactBean mContact) {
        log(contactDao.getTablename(), "upDateContactSetting( setting : " + mContact.getSetting()
                + ")");
        // The setting is not written as its own column; only the info from getDaoData is stored,
        // matched by uid. A uid with no row changes nothing, and no new row is inserted.
        ContentValues values = new ContentValues();
        values.put(ContactDao.Properties.info.columnName, mContact.getDaoData().getInfo());
        db.update(contactDao.getTablename(), values, ContactDao.Properties.uid.columnName + "=?",
                new String[] {
                    mContact.getUid()
                });

    }

    /**
     * 取联系人列表
     * 
     * @return
     */
    public Map<String, ContactBean> getContactList() {
        log(contactDao.getTablename(), "getContactList()");
        List<Contact> contactList = contactDao.loadAll();
        // Keyed by uid: if two rows share a uid, the one later in loadAll order replaces the
        // earlier one. No rows gives an empty map.
        Map<String, ContactBean> contactBeanMap = new HashMap<String, ContactBean>();
        for (Contact contact : contactList) {
            contactBeanMap.put(contact.getUid(), contact.getContactBean());
        }
        return contactBeanMap;
    }

    /**
     * 取单个联系人
     * 
     * @param userId
     * @return
     */
    public ContactBean getContact(String userId) {
        Cursor cursor = null;
        Contact contact = null;
        try {
            // The id is bound as a query argument rather than concatenated into the SQL text.
            cursor = db.rawQuery("select * from " + contactDao.getTablename() + " where "
                    + ContactDao.Properties.uid.columnName + "=?", new String[] {
                userId
            });
            contact = new Contact();
            // Only the first match is used. An unknown id returns a bean built from a Contact with
            // no uid or info set, not null.
            if (cursor != null && cursor.moveToNext()) {
                contact.setUid(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.uid.columnName)));
                contact.setInfo(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.info.columnName)));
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
        return contact.getContactBean();
    }

    /**
     * 删除联系人
     * 
     * @param username
     */
    public void deleteContact(String username) {
        log(contactDao.getTablename(), "deleteContact(username : " + username + ")");
        // The argument is compared with the uid column. The number of deleted rows is not
        // returned, so a missing contact is silently ignored.
        db.delete(contactDao.getTablename(), ContactDao.Properties.uid.columnName + "=?",
                new String[] {
                    username
                });
    }
}

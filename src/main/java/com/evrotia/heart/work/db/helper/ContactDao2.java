/*
 * ContactDao2 stores SupGroup rows, each keyed by group id with an info payload, and hands them
 * out as SupGroupBean objects. One shared instance is used; each getInstance call points it at the
 * DAO session and database for the given selfId, so later calls act on whichever selfId was bound
 * most recently. Reads go through either a raw SQL query or the DAO's loadAll, and writes go
 * through insertOrReplace.
 */
package com.evrotia.heart.work.db.helper;

import android.content.Context;
import android.database.Cursor;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.db.bean.SupGroup;
import com.evrotia.heart.work.db.dao.SupGroupDao;

import java.util.ArrayList;
import java.util.List;

public class ContactDao2 extends BaseDaoHelper<SupGroupBean> {
    private static ContactDao2 instance;
    private SupGroupDao supGroupDao;

    public static ContactDao2 getInstance(Context context, String selfId) {
        if (instance == null)
            instance = new ContactDao2();
        // This rebinding runs on every call, not only on first creation, because the database
        // depends on selfId.
        instance.supGroupDao = obtainDaoSession(context, selfId).getSupGroupDao();
        instance.db = instance.supGroupDao.getDatabase();
        return instance;
    }

    private ContactDao2() {
    }

    /**
     * groupId is looked up as a group id. With no matching row the result is built from a SupGroup
     * with no fields set, not from a stored row.
     */
    public SupGroupBean getSupGroup(String groupId) {
        log(supGroupDao.getTablename(), "accountDaoHelper find ");
        Cursor cursor = null;
        SupGroup supGroup = null;
        try {
            // The id is passed as a bound argument rather than joined into the SQL text.
            cursor = db.rawQuery("select * from " + supGroupDao.getTablename() + " where " + SupGroupDao.Properties.GroupId.columnName
                    + "=?", new String[]{groupId});
            supGroup = new SupGroup();
            // Only the first matching row is read; any further rows with the same group id are
            // ignored.
            if (cursor != null && cursor.moveToNext()) {
                supGroup.setGroupId(cursor.getString(cursor.getColumnIndex(SupGroupDao.Properties.GroupId.columnName)));
                supGroup.setInfo(cursor.getString(cursor.getColumnIndex(SupGroupDao.Properties.Info.columnName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The conversion runs after the cursor is closed, because only plain values were copied
        // out of the cursor.
        return supGroup.getSupGroupBean();
    }

    public List<SupGroupBean> getSupGroupList(int chatSetting) {
        List<SupGroup> supGroupList = supGroupDao.loadAll();
        List<SupGroupBean> supGroupBeans = new ArrayList<SupGroupBean>();
        for (SupGroup temp : supGroupList) {
            SupGroupBean supGroupBean = temp.getSupGroupBean();
            // A group is kept only when it converts to a non-null bean and its setting for
            // chatSetting is false, so this returns the groups where that setting is off.
            if (supGroupBean != null && !supGroupBean.getGroupSetting(chatSetting))
                supGroupBeans.add(supGroupBean);
        }
        return supGroupBeans;
    }

    public long updateSupGroup(SupGroupBean group) {
        log(supGroupDao.getTablename(), "update(accountBean " + group.getId() + ")");
        // insertOrReplace overwrites any row with the same key, so this call both adds and
        // updates; the value returned comes from the DAO insert.
        return supGroupDao.insertOrReplace(group.getDaoData());
    }

    /**
     * groupId is used as the primary key.
     */
    public void deleteSupGroup(String groupId) {
        supGroupDao.deleteByKey(groupId);
    }
}

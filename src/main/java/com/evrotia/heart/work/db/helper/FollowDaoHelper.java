/*
 * Writes followed users into the Follow table of the current key's database. addFollow needs the
 * FollowDao that getInstance sets for that key's session.
 */
package com.evrotia.heart.work.db.helper;

import android.content.Context;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.work.db.dao.FollowDao;

/**
 * A single shared instance, rebound to the current key's session on every getInstance call.
 */
public class FollowDaoHelper extends BaseDaoHelper<ContactBean> {

    private static FollowDaoHelper instance;

    private FollowDao followDao;

    public static FollowDaoHelper getInstance(Context context, String key) {
        if (instance == null) {
            instance = new FollowDaoHelper();
        }
        instance.followDao = obtainDaoSession(context, key).getFollowDao();
        instance.db = instance.followDao.getDatabase();
        return instance;
    }

    private FollowDaoHelper() {
    }

    /**
     * 加关注
     */
    public long addFollow(VoUserBase vo) {
        log(followDao.getTablename(), "VoUserBase( VoUserBase : " + vo + ")");
        // insertOrReplace replaces a row with the same primary key rather than duplicating it, and
        // returns that row's id.
        return followDao.insertOrReplace(vo.getDaoData());
    }
}

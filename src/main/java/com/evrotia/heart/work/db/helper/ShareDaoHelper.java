/*
 * ShareDaoHelper records shared wallpapers: each VoWallpaperDetail becomes a Share row, and a row
 * can be removed by wallpaper id. One shared instance is rebound by getInstance to the session and
 * database for the given key.
 */
package com.evrotia.heart.work.db.helper;

import android.content.Context;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.db.bean.Share;
import com.evrotia.heart.work.db.dao.ShareDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDaoHelper extends BaseDaoHelper<ContactBean> {
    private static ShareDaoHelper instance;
    private ShareDao shareDao;

    /**
     * Every call rebinds the shared instance to key's session and database.
     */
    public static ShareDaoHelper getInstance(Context context, String key) {
        if (instance == null)
            instance = new ShareDaoHelper();
        instance.shareDao = obtainDaoSession(context, key).getShareDao();
        instance.db = instance.shareDao.getDatabase();
        return instance;
    }

    private ShareDaoHelper() {
    }

    public long addShare(VoWallpaperDetail wallpaperDetail) {
        log(shareDao.getTablename(), "addShare( VoWallpaperDetail : " + wallpaperDetail + ")");
        // The detail builds its own Share row; insertOrReplace overwrites any existing row that
        // has the same key.
        return shareDao.insertOrReplace(wallpaperDetail.getShareDaoData());
    }

    public List<VoWallpaperDetail> getShareList() {
        log(shareDao.getTablename(), "getShareList()");
        List<Share> shares = shareDao.loadAll();
        List<VoWallpaperDetail> wallpaperDetails = new ArrayList<VoWallpaperDetail>();
        // Each stored Share is converted back into a detail object, so the list has one entry per
        // row.
        for (Share share : shares)
            wallpaperDetails.add(share.getWallpaperDetail());
        // The list is ordered by VoWallpaperDetail's natural ordering, which it must provide as a
        // Comparable, and not by the order the rows came out of the table.
        Collections.sort(wallpaperDetails);
        return wallpaperDetails;
    }

    /**
     * wallpaperId is matched against the Wid column; returns how many rows were removed.
     */
    public int deleteShare(String wallpaperId) {
        log(shareDao.getTablename(), "deleteShare(wid : " + wallpaperId + ")");
        return db.delete(shareDao.getTablename(), ShareDao.Properties.Wid.columnName + "=?", new String[]{wallpaperId});
    }
}

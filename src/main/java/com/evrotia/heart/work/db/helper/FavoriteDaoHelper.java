/*
 * Keeps favourited wallpapers in the Favorite table of the current key's database. Adding converts
 * a VoWallpaperDetail to its DAO form, and listing converts every stored row back. Deleting
 * removes rows by fid with raw SQL on the db handle that getInstance sets.
 */
package com.evrotia.heart.work.db.helper;

import android.content.Context;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.db.bean.Favorite;
import com.evrotia.heart.work.db.dao.FavoriteDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A single shared instance, rebound to the current key's session on every getInstance call.
 */
public class FavoriteDaoHelper extends BaseDaoHelper<ContactBean> {

    private static FavoriteDaoHelper instance;

    private FavoriteDao favoriteDao;

    public static FavoriteDaoHelper getInstance(Context context, String key) {
        if (instance == null) {
            instance = new FavoriteDaoHelper();
        }
        instance.favoriteDao = obtainDaoSession(context, key).getFavoriteDao();
        instance.db = instance.favoriteDao.getDatabase();
        return instance;
    }

    private FavoriteDaoHelper() {
    }

    /**
     * 增加一个壁纸
     * 
     * @param vo
     */
    public long addFavorite(VoWallpaperDetail vo) {
        log(favoriteDao.getTablename(), "VoWallpaperDetail( VoWallpaperDetail : " + vo + ")");
        // A row with the same primary key is replaced rather than duplicated; the returned value
        // is the row id.
        return favoriteDao.insertOrReplace(vo.getDaoData());
    }

    /**
     * 取壁纸列表
     * 
     * @return
     */
    public List<VoWallpaperDetail> getFavoriteList() {
        log(favoriteDao.getTablename(), "getFavoriteList()");
        List<Favorite> favoriteList = favoriteDao.loadAll();
        List<VoWallpaperDetail> voWallpaperDetails = new ArrayList<VoWallpaperDetail>();
        for (Favorite favorite : favoriteList) {
            voWallpaperDetails.add(favorite.getVoWallpaperDetail());
        }
        // Reverses the loadAll order; for example, rows loaded as A, B, C come back as C, B, A.
        Collections.reverse(voWallpaperDetails);
        return voWallpaperDetails;
    }

    /**
     * 删除收藏的壁纸
     * 
     * @param fid
     * @return
     */
    public int deleteFavorite(String fid) {
        int op = 0;
        log(favoriteDao.getTablename(), "deleteFavorite(username : " + fid + ")");
        // Returns how many rows matched fid: 0 when none match, or more than 1 if several rows
        // share that fid.
        op = db.delete(favoriteDao.getTablename(), FavoriteDao.Properties.fid.columnName + "=?",
                new String[] {
                    fid
                });
        return op;
    }
}

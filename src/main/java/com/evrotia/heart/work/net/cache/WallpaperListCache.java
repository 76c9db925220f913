/*
 * Keeps the last wallpaper list response as one string, stored under the key cache in the private
 * preferences file wallpaper_list_cache.
 */
package com.evrotia.heart.work.net.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.heart.ChatManager2;

/**
 * 壁纸列表数据缓存
 *
 */
public class WallpaperListCache {


    public static void saveWallpaperList(String response) {
        Context mContext = ChatManager2.getContext();
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences("wallpaper_list_cache", 0);
            // commit writes synchronously. When there is no app context, the save is skipped
            // without any signal.
            sp.edit().putString("cache", response).commit();
        }
    }

    public static String loadWallpaperList() {
        Context mContext = ChatManager2.getContext();
        // Null is returned when no context exists, and an empty string when nothing has been saved
        // yet.
        String str = null;
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences("wallpaper_list_cache", 0);
            str = sp.getString("cache","");
        }
        return str;
    }
}

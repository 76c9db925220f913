/*
 * Receives the first leaderboard page from WallpaperNetApi and stores its paging cursor and
 * wallpapers in WallpaperManager2's static state. It then forwards that list to the caller's
 * listener, while a failure is passed on as onError.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.beans.wallpaper.VoWallpaperLeaderboard;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class LeaderboardCallback implements NetListener<VoWallpaperLeaderboard> {

    final WallpaperManager2 manager;
    
    final NetListener callback;

    LeaderboardCallback(WallpaperManager2 manager, NetListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        callback.onError(action, errorCode);
    }

    @Override
    public void onSuccess(HttpAction action, VoWallpaperLeaderboard leaderboard) {
        // A null leaderboard leaves the previous cursor and list untouched, yet the caller still
        // receives the current list. Otherwise the list is replaced rather than appended, and it
        // is left empty when the page has no wallpapers.
        if (leaderboard != null) {
            WallpaperManager2.leaderboardTime = leaderboard.getTime();
            WallpaperManager2.leaderboardNum = leaderboard.getNum();
            WallpaperManager2.wallpapers.clear();
            if (leaderboard.getWallpapers() != null) {
                WallpaperManager2.wallpapers.addAll(leaderboard.getWallpapers());
            }
        }
        // 测试
        for (VoWallpaperDetail ds : WallpaperManager2.wallpapers) {
            SupLog.debug("vallpaper id getLastLiveWallpaperList : " + ds.getId());
        }
        callback.onSuccess(action, WallpaperManager2.wallpapers);
    }

}

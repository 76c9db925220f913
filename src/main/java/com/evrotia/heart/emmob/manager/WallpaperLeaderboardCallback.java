/*
 * Builds a paged wallpaper leaderboard in WallpaperManager2's static fields and reports the whole
 * list with a flag for more pages. A newer leaderboard time starts the list afresh, and pages with
 * the same or an older time are appended.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.beans.wallpaper.VoWallpaperLeaderboard;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultFlagNetListener;
import com.evrotia.heart.work.net.NetListener;

class WallpaperLeaderboardCallback implements NetListener<VoWallpaperLeaderboard> {
    WallpaperLeaderboardCallback(WallpaperManager2 owner, DefaultFlagNetListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    final DefaultFlagNetListener callback;
    final WallpaperManager2 owner;

    @Override
    public void onError(HttpAction action, int result) {
        callback.onError(action, result);
    }

    @Override
    public void onSuccess(HttpAction action, VoWallpaperLeaderboard vo) {
        if (vo != null) {
            // Example: a stored time of 100 and a response time of 120 with 10 wallpapers clears
            // the list and adds 10. A later page with time 120 and 0 wallpapers appends nothing.
            if (vo.getTime() > WallpaperManager2.leaderboardTime) {
                WallpaperManager2.wallpapers.clear();
            }

            WallpaperManager2.leaderboardTime = vo.getTime();
            WallpaperManager2.leaderboardNum = vo.getNum();
            if (vo.getWallpapers() != null) {
                WallpaperManager2.wallpapers.addAll(vo.getWallpapers());
            }

            if (vo.getWallpapers() != null && vo.getWallpapers().size() == 0) {
                // 已到最后一页
            }
        }

        for (VoWallpaperDetail voWallpaperDetail : WallpaperManager2.wallpapers) {
            SupLog.debug("vallpaper id getMoreLiveWallpaperList : " + voWallpaperDetail.getId());
        }

        // hasMore is false for a null response, a null page or an empty page. A null response
        // still reports the current list.
        boolean hasMore = vo != null && vo.getWallpapers() != null && vo.getWallpapers().size() > 0;
        callback.onSuccessWithFlag(action, WallpaperManager2.wallpapers, hasMore);
    }
}

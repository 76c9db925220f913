/*
 * Holds the wallpaper leaderboard in static, process-wide state and wraps the wallpaper network,
 * favorite and share calls for the current user. getLeaderboardWallpapers fills the shared list
 * from the JSON cache when it is empty, and fetchLeaderboard replaces it through
 * LeaderboardCallback. fetchLeaderboardPage sends the stored time and num as the paging cursor.
 * Network methods return the RequestHandle from WallpaperNetApi and report through the given
 * listener, often wrapped in a callback that also receives this manager.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail.UploadWallpaperType;
import com.evrotia.heart.beans.wallpaper.VoWallpaperLeaderboard;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.work.async.RequestManager;
import com.evrotia.heart.work.db.helper.ShareDaoHelper;
import com.evrotia.heart.work.db.helper.FavoriteDaoHelper;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.DefaultFlagNetListener;
import com.evrotia.heart.work.net.DefaultObjectNetListener;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.cache.WallpaperListCache;
import com.evrotia.heart.work.net.impl.WallpaperNetApi;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

public class WallpaperManager2 {
    /**
     * Shared by every instance and filled by LeaderboardCallback and the cache load. Callers get
     * this list itself, so a change made anywhere is seen everywhere.
     */
    public final static List<VoWallpaperDetail> wallpapers = new ArrayList<VoWallpaperDetail>();
    /**
     * Cursor of the last leaderboard page, sent by fetchLeaderboardPage to request the next page.
     */
    public static long leaderboardTime;
    public static long leaderboardNum;

    /**
     * Linear scan of the shared list that returns the first wallpaper whose id equals the
     * argument, or null when none does.
     */
    public static VoWallpaperDetail getWallpaperById(Long id) {
        for (VoWallpaperDetail wallpaper : wallpapers) {
            if (wallpaper.getId().equals(id)) {
                return wallpaper;
            }
        }
        return null;
    }

    public final static List<VoUserBase> approvedUsers = new ArrayList<VoUserBase>();
    /**
     * Read once in the constructor. The network requests and the share helpers use this value,
     * while the favorite helpers look up the current uid on each call.
     */
    String uid;

    public static String getSharedWallpaperAction() {
        return "com.evrotia.socialscreen.share.wallpaper";
    }

    public static String getApprovedWallpaperAction() {
        return "com.evrotia.socialscreen.wallpaper.approved";
    }

    public WallpaperManager2() {
        uid = ChatManager2.getInstance().getCurrentUid();
    }

    /**
     * 获取壁纸排行榜
     * 
     * @return
     */
    public List<VoWallpaperDetail> getLeaderboardWallpapers() {
        // The cache is read only while the list is empty, so a list already filled by a fetch is
        // not overwritten by cached data. An empty cache string leaves the list empty.
        if (wallpapers.isEmpty()) {
            // load from cache
            String cache = WallpaperListCache.loadWallpaperList();
            if (!TextUtils.isEmpty(cache)) {
                VoWallpaperLeaderboard leaderboard = ApiClient.getGson().fromJson(cache,
                        VoWallpaperLeaderboard.class);
                leaderboardTime = leaderboard.getTime();
                leaderboardNum = leaderboard.getNum();
                if (leaderboard.getWallpapers() != null) {
                    wallpapers.addAll(leaderboard.getWallpapers());
                }
            }
        }
        return wallpapers;
    }

    /**
     * sync get, async update
     * 
     * @param listener
     * @return
     */
    public RequestHandle fetchLeaderboard(NetListener listener) {
        // On success LeaderboardCallback replaces the shared list and cursor before the listener
        // is called.
        return new WallpaperNetApi().fetchLastWallpapers(uid, new LeaderboardCallback(this, listener));
    }

    public RequestHandle fetchLeaderboardPage(DefaultFlagNetListener listener) {
        // Needs an earlier leaderboard load to set the cursor; before that both values are 0.
        return new WallpaperNetApi().fetchMoreWallpapers(uid, leaderboardTime, leaderboardNum,
                new WallpaperLeaderboardCallback(this, listener));
    }

    public RequestHandle fetchApprovedUsers(NetListener listener) {
        return new WallpaperNetApi().fetchFollowList(uid, new UserListCallback(this, listener));
    }

    /**
     * Follow user
     * 
     * @param user
     * @return
     */
    public RequestHandle followUser(VoUserBase user, NetListener listener) {
        return new WallpaperNetApi().followUser(uid, user.getUid(), new AddContactCallback(this,
                listener, user));
    }

    /**
     * Unfollow user
     * 
     * @param followedUid
     * @return
     */
    public RequestHandle unfollowUser(String followedUid, NetListener listener) {
        return new WallpaperNetApi().unfollowUser(uid, followedUid, new RemoveContactCallback(this,
                listener, followedUid));
    }

    public RequestHandle reportWallpaper(String wallpaperId, NetListener listener) {
        return new WallpaperNetApi().reportWallpaper(uid, wallpaperId, listener);
    }

    public RequestHandle fetchWallpaperDetail(String wallpaperId, NetListener listener) {
        return new WallpaperNetApi().fetchWallpaperDetail(uid, wallpaperId, listener);

    }

    public RequestHandle recordSetWallpaper(String wallpaperId, NetListener listener) {
        return new WallpaperNetApi().recordSetWallpaper(uid, wallpaperId, listener);
    }

    /**
     * Load favorites
     * 
     * @param context
     * @param listener
     */
    public void loadFavorites(Context context, NetListener listener) {
        // Runs FavoriteWallpaperTask through a new RequestManager, with the listener handed to
        // that task.
        new RequestManager().sendRequest(context, new FavoriteWallpaperTask(this, listener));
    }

    /**
     * persist favorite
     * 
     * @param wallpaper
     * @return
     */
    public long addFavorite(VoWallpaperDetail wallpaper) {
        // Favorites are keyed by the uid current at call time, not by the uid captured by this
        // instance.
        return FavoriteDaoHelper.getInstance(ChatManager2.getContext(),
                ChatManager2.getInstance().getCurrentUid()).addFavorite(wallpaper);
    }

    /**
     * remove favorite
     * 
     * @param wallpaperId
     * @return
     */
    public int removeFavorite(String wallpaperId) {
        return FavoriteDaoHelper.getInstance(ChatManager2.getContext(),
                ChatManager2.getInstance().getCurrentUid()).deleteFavorite(wallpaperId);
    }

    /**
     * persist approved
     * 
     * @param wallpaper
     * @return
     */
    public long addApproved(VoWallpaperDetail wallpaper) {
        // Shared (approved) wallpapers use the uid captured at construction.
        return ShareDaoHelper.getInstance(ChatManager2.getContext(), uid).addShare(wallpaper);
    }

    /**
     * remove approved
     * 
     * @param wallpaperId
     * @return
     */
    public int removeApproved(String wallpaperId) {
        return ShareDaoHelper.getInstance(ChatManager2.getContext(), uid).deleteShare(wallpaperId);
    }

    /**
     * Load shared wallpapers
     * 
     * @param context
     * @param listener
     */
    public void loadSharedWallpapers(Context context, NetListener listener) {
        // Same pattern as loadFavorites, using ShareWallpaperTask.
        new RequestManager().sendRequest(context, new ShareWallpaperTask(this, listener));
    }

    public RequestHandle uploadWallpaper(String wallpaperUrl, String thumbnailUrl,
            List<AnimationClipsBean> anims, UploadWallpaperType type, DefaultObjectNetListener listener) {
        // The upload type is sent as its enum ordinal, so reordering UploadWallpaperType changes
        // the value sent.
        return new WallpaperNetApi().uploadWallpaper(uid, wallpaperUrl, thumbnailUrl, anims,
                type.ordinal(), new AppealResultCallback(this, listener));
    }

    public RequestHandle fetchWallpaperCounts(String[] wallpaperIds, NetListener listener) {
        return new WallpaperNetApi().fetchWallpaperCounts(uid, wallpaperIds, listener);
    }

    public RequestHandle submitAppeal(String appealContent, String mobile,
            String email, NetListener listener) {
        return new WallpaperNetApi().submitAppeal(uid, appealContent, mobile, email,
                listener);
    }
}

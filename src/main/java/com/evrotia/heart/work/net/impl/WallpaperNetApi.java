/*
 * Builds and sends each wallpaper and follow request. Every public method puts its arguments into
 * a HashMap under the server's field names and converts it with toJsonParams. It then sends the
 * result with sendRequestWithPath to buildUrl with a per-operation code, pairing the request with
 * a handler that receives this api and the listener. That handler parses the reply and reports to
 * the listener. Each call returns loopj's RequestHandle, so the caller can cancel or inspect the
 * request.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.RequestHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperNetApi extends ApiClient {

    public WallpaperNetApi() {
    }

    /**
     * Requests the first page for uid; LastWallpapersCallback caches its data on every successful
     * reply.
     */
    public RequestHandle fetchLastWallpapers(String uid, NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("212"),
                new LastWallpapersCallback(this, callback));
    }

    /**
     * Both paging values are passed as boxed Longs. MoreWallpapersCallback caches the reply only
     * when its time is newer than the stored leaderboard time.
     */
    public RequestHandle fetchMoreWallpapers(String uid, Long startTime, Long startNum,
            NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("time", startTime);
        params.put("startNum", startNum);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("213"),
                new MoreWallpapersCallback(this, callback));
    }

    /**
     * Sends the uid alongside the wallpaper id. reportWallpaper and recordSetWallpaper send the
     * same pair of fields and differ only in code and handler.
     */
    public RequestHandle fetchWallpaperDetail(String myUid, String wallpaperId,
            NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", myUid);
        params.put("wallpaperid", wallpaperId);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("211"),
                new WallpaperDetailCallback(this, callback));
    }


    /**
     * Sends only the uid; FollowListCallback delivers a List<VoUserBase> under
     * what_get_follow_list.
     */
    public RequestHandle fetchFollowList(String uid, NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("215"),
                new FollowListCallback(this, callback));
    }

    /**
     * followUser and unfollowUser send identical uid and touid fields. They differ only in the
     * code passed to buildUrl and in the handler, so changing either one changes which operation
     * runs.
     */
    public RequestHandle followUser(String myUid, String followUid, NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", myUid);
        params.put("touid", followUid);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("216"),
                new FollowCallback(this, callback));
    }

    /**
     * The reply is handled by UnfollowResponseHandler here, not by FollowCallback.
     */
    public RequestHandle unfollowUser(String myUid, String followUid, NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", myUid);
        params.put("touid", followUid);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("217"),
                new UnfollowResponseHandler(this, callback));
    }
    

    public RequestHandle reportWallpaper(String myUid, String wallpaperId, NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", myUid);
        params.put("wallpaperid", wallpaperId);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("218"),
                new WallpaperReportResponseHandler(this, callback));
    }

    public RequestHandle recordSetWallpaper(String myUid, String wallpaperId,
            NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", myUid);
        params.put("wallpaperid", wallpaperId);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("219"),
                new WallpaperSetCountResponseHandler(this, callback));
    }

    public RequestHandle uploadWallpaper(String uid, String wallpaperUrl, String thumbnailUrl,
            List<AnimationClipsBean> clips, int source, NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("url", wallpaperUrl);
        params.put("simpleUrl", thumbnailUrl);
        // The clip list is serialized to a JSON string first, so the request carries it as one
        // string value nested inside the outer JSON rather than as an array.
        params.put("map", getGson().toJson(clips));
        params.put("type", source);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("210"),
                new WallpaperUploadDateHandler(this, callback));
    }

    /**
     * The ids are sent as a String array under wallpaperids, while WallpaperCountsCallback returns
     * a map keyed by Long, so callers look results up by the numeric id.
     */
    public RequestHandle fetchWallpaperCounts(String uid, String[] wallpaperids,
            NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("wallpaperids", wallpaperids);

        jsonData = toJsonParams(params);

        return sendRequestWithPath(jsonData, buildUrl("222"),
                new WallpaperCountsCallback(this, callback));
    }

    /**
     * All four appeal fields are sent as given; AppealCallback reports true to the listener only
     * when the server's reply is successful.
     */
    public RequestHandle submitAppeal(String uid, String appealContent, String mobile, String email,
            final NetListener callback) {
        Map<String, String> jsonData = null;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("appealContent", appealContent);
        params.put("mobile", mobile);
        params.put("email", email);

        jsonData = toJsonParams(params);
        return sendRequestWithPath(jsonData, buildUrl("223"),
                new AppealCallback(this, callback));
    }
}

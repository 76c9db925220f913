/*
 * Turns the HTTP reply to a next-page wallpaper request into a VoWallpaperLeaderboard or an error
 * for a NetListener. On a failed HTTP reply, parseResponse throws at once, so the loopj base class
 * calls onFailure with a null object. On a successful reply, an unsuccessful DataResponse throws
 * its error message, which becomes the error handed to onFailure. A parsed page is delivered under
 * what_more_WallpaperList. Failures go to the api's handleError with the status code and the
 * Throwable.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.wallpaper.VoWallpaperLeaderboard;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.cache.WallpaperListCache;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class MoreWallpapersCallback extends BaseJsonHttpResponseHandler {
    final WallpaperNetApi api;
    final NetListener<VoWallpaperLeaderboard> callback;

    MoreWallpapersCallback(WallpaperNetApi wallpaperNetApi,
            NetListener<VoWallpaperLeaderboard> callback) {
        this.api = wallpaperNetApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        handleMoreWallpapers(statusCode, headers, response, (VoWallpaperLeaderboard) jsonResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String response, Object object) {
        handleMoreWallpapersError(statusCode, headers, error, response,
                (VoWallpaperLeaderboard) object);
    }

    public void handleMoreWallpapers(int statusCode, Header[] headers, String response,
            VoWallpaperLeaderboard object) {
        this.callback.onResult(HttpAction.what_more_WallpaperList, object);
    }

    public void handleMoreWallpapersError(int statusCode, Header[] headers,
            Throwable error, String response, VoWallpaperLeaderboard object) {
        api.handleError(callback, HttpAction.what_more_WallpaperList,
                statusCode, error);
    }

    @Override
    protected Object parseResponse(String response, boolean isFailure)
            throws Throwable {
        return parseMoreWallpapers(response, isFailure);
    }

    protected VoWallpaperLeaderboard parseMoreWallpapers(String response,
            boolean isFailure) throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }

        VoWallpaperLeaderboard leaderboard = ApiClient.getGson().fromJson(rsp.getDataObject(),
                VoWallpaperLeaderboard.class);

        // The cache is replaced only when this page's time is strictly later than
        // WallpaperManager2.leaderboardTime. With a stored time of 1000, a reply at 1200 is saved
        // and replies at 1000 or 900 are not. The parsed leaderboard is returned either way.
        if (leaderboard.getTime() > WallpaperManager2.leaderboardTime) {
            WallpaperListCache.saveWallpaperList(rsp.getDataObject().toString());
        }

        return leaderboard;
    }
}

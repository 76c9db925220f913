/*
 * Turns the HTTP reply to a latest-wallpapers request into a VoWallpaperLeaderboard or an error
 * for a NetListener. On a failed HTTP reply, parseResponse throws at once, so the loopj base class
 * calls onFailure with a null object. On a successful reply, an unsuccessful DataResponse throws
 * its error message, which becomes the error handed to onFailure. A successful reply is written to
 * WallpaperListCache, converted with Gson and delivered under what_last_WallpaperList. Failures go
 * to the api's handleError with the status code.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.wallpaper.VoWallpaperLeaderboard;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.cache.WallpaperListCache;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class LastWallpapersCallback extends BaseJsonHttpResponseHandler {
    final WallpaperNetApi api;
    final NetListener<VoWallpaperLeaderboard> callback;

    LastWallpapersCallback(WallpaperNetApi wallpaperNetApi,
            NetListener<VoWallpaperLeaderboard> callback) {
        this.api = wallpaperNetApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        deliverLastWallpapers(statusCode, headers, response, (VoWallpaperLeaderboard) jsonResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String response,
            Object object) {
        deliverLastWallpapersError(statusCode, headers, error, response,
                (VoWallpaperLeaderboard) object);
    }

    public void deliverLastWallpapers(int statusCode, Header[] headers, String response,
            VoWallpaperLeaderboard object) {
        this.callback.onResult(HttpAction.what_last_WallpaperList, object);
    }

    public void deliverLastWallpapersError(int statusCode, Header[] headers,
            Throwable error, String response, VoWallpaperLeaderboard object) {
        api.handleError(callback, HttpAction.what_last_WallpaperList,
                statusCode, error);
    }

    @Override
    protected Object parseResponse(String response, boolean isFailure)
            throws Throwable {
        return parseLastWallpapers(response, isFailure);
    }

    protected VoWallpaperLeaderboard parseLastWallpapers(String response,
            boolean isFailure) throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }

        // The raw data JSON is saved before Gson converts it, so the cache is replaced on every
        // successful reply, even when the later conversion throws. MoreWallpapersCallback, by
        // contrast, saves only lists newer than the stored time.
        WallpaperListCache.saveWallpaperList(rsp.getDataObject().toString());
        return ApiClient.getGson().fromJson(rsp.getDataObject(),
                VoWallpaperLeaderboard.class);
    }
}

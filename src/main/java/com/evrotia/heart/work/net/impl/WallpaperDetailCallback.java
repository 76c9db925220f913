/*
 * Turns the HTTP reply to a wallpaper-detail request into a VoWallpaperDetail or an error for a
 * NetListener. On a failed HTTP reply, parseResponse throws at once, so the loopj base class calls
 * onFailure with a null object. On a successful reply, an unsuccessful DataResponse throws its
 * error message, which becomes the error handed to onFailure. A converted detail is given to the
 * listener under what_getWallpaperDetail. Failures go to the api's handleError with the status
 * code and the Throwable.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class WallpaperDetailCallback extends BaseJsonHttpResponseHandler {
    final WallpaperNetApi api;
    final NetListener<VoWallpaperDetail> callback;

    WallpaperDetailCallback(WallpaperNetApi wallpaperNetApi,
            NetListener<VoWallpaperDetail> callback) {
        this.api = wallpaperNetApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        handleDetail(statusCode, headers, response, (VoWallpaperDetail) jsonResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String response, Object object) {
        handleDetailError(statusCode, headers, error, response,
                (VoWallpaperDetail) object);
    }

    public void handleDetail(int statusCode, Header[] headers, String response,
            VoWallpaperDetail object) {
        this.callback.onResult(HttpAction.what_getWallpaperDetail, object);
    }

    public void handleDetailError(int statusCode, Header[] headers,
            Throwable error, String response, VoWallpaperDetail object) {
        api.handleError(callback, HttpAction.what_getWallpaperDetail,
                statusCode, error);
    }

    @Override
    protected Object parseResponse(String response, boolean isFailure)
            throws Throwable {
        return parseDetail(response, isFailure);
    }

    protected VoWallpaperDetail parseDetail(String response,
            boolean isFailure) throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }

        // Converts the data object straight into VoWallpaperDetail; a JSON shape mismatch throws
        // here and reaches handleDetailError just like a failure the server reports.
        return ApiClient.getGson().fromJson(rsp.getDataObject(), VoWallpaperDetail.class);
    }
}

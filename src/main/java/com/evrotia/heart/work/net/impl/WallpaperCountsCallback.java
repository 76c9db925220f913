/*
 * Turns the server's reply to a counts request into a Map<Long, Integer> for a NetListener. On a
 * failed HTTP reply, parseResponse throws at once, so the loopj base class calls onFailure with a
 * null object. On a successful reply, an unsuccessful DataResponse throws its error message, which
 * becomes the error handed to onFailure. Otherwise the data object is converted through
 * CountsMapTypeToken and passed to the listener under what_get_count. Every failure goes to the
 * api's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * Fetches the count data associated with the given wallpaper ids.
 */
class WallpaperCountsCallback extends BaseJsonHttpResponseHandler {
    final WallpaperNetApi api;
    final NetListener<Map<Long, Integer>> callback;

    WallpaperCountsCallback(WallpaperNetApi wallpaperNetApi,
            NetListener<Map<Long, Integer>> callback) {
        this.api = wallpaperNetApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        handleCounts(statusCode, headers, response, (Map<Long, Integer>) jsonResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String response,
            Object object) {
        handleCountsError(statusCode, headers, error, response,
                (Map<Long, Integer>) object);
    }

    public void handleCounts(int statusCode, Header[] headers, String response,
            Map<Long, Integer> counts) {
        this.callback.onResult(HttpAction.what_get_count, counts);
    }

    public void handleCountsError(int statusCode, Header[] headers,
            Throwable error, String response, Map<Long, Integer> object) {
        api.handleError(callback, HttpAction.what_get_count,
                statusCode, error);
    }

    @Override
    protected Object parseResponse(String response, boolean isFailure)
            throws Throwable {
        return parseCounts(response, isFailure);
    }

    protected Map<Long, Integer> parseCounts(String response, boolean isFailure)
            throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }

        // Gson builds the map from the JSON object's field names, so each key must be a numeric
        // string, such as "42" becoming the Long 42; a non-numeric key makes the conversion throw,
        // which sends the reply to onFailure.
        return ApiClient.getGson().fromJson(rsp.getDataObject(), new CountsMapTypeToken().getType());
    }
}

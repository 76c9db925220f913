/*
 * Turns the HTTP reply to a follow-list request into a List<VoUserBase> or an error for a
 * NetListener. On a failed HTTP reply, parseResponse throws at once, so the loopj base class calls
 * onFailure with a null object. On a successful reply, an unsuccessful DataResponse throws its
 * error message, which becomes the error handed to onFailure. Otherwise the data element is
 * converted through UserListTypeToken and given to the listener under what_get_follow_list.
 * Failures go to the api's handleError with the status code and the Throwable.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class FollowListCallback extends BaseJsonHttpResponseHandler {
    final WallpaperNetApi api;
    final NetListener<List<VoUserBase>> callback;

    FollowListCallback(WallpaperNetApi wallpaperNetApi,
            NetListener<List<VoUserBase>> callback) {
        this.api = wallpaperNetApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        handleFollowList(statusCode, headers, response, (List<VoUserBase>) jsonResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String response,
            Object object) {
        handleFollowListError(statusCode, headers, error, response, (List<VoUserBase>) object);
    }

    public void handleFollowList(int statusCode, Header[] headers, String response, List<VoUserBase> followlist) {
        this.callback.onResult(HttpAction.what_get_follow_list, followlist);
    }

    public void handleFollowListError(int statusCode, Header[] headers, Throwable error,
            String response, List<VoUserBase> object) {
        api.handleError(callback, HttpAction.what_get_follow_list,
                statusCode, error);
    }

    @Override
    protected Object parseResponse(String response,
            boolean isFailure) throws Throwable {
        return parseFollowList(response, isFailure);
    }
    

    protected List<VoUserBase> parseFollowList(String response, boolean isFailure) throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }
        
        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }

        // Reads the data element, not the data object that the wallpaper handlers use. A missing
        // or JSON-null element makes Gson return null, which handleFollowList passes on to the
        // listener unchanged.
        return ApiClient.getGson().fromJson(rsp.getDataElement(), new UserListTypeToken().getType());
    }
}

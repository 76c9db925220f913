/*
 * Turns the HTTP reply to a follow request into a Boolean result or an error for a NetListener. On
 * a failed HTTP reply, parseResponse throws at once, so the loopj base class calls onFailure with
 * a null object. On a successful reply, an unsuccessful DataResponse throws its error message,
 * which the library delivers to onFailure as the error. A parsed value reaches the listener under
 * what_follow, and every failure is passed with its status code to the api's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class FollowCallback extends BaseJsonHttpResponseHandler {
    final WallpaperNetApi api;
    final NetListener<Boolean> callback;

    FollowCallback(WallpaperNetApi wallpaperNetApi, NetListener<Boolean> callback) {
        this.api = wallpaperNetApi;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        handleFollow(statusCode, headers, response, (Boolean) jsonResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String response,
            Object object) {
        handleFollowError(statusCode, headers, error, response, (Boolean) object);
    }

    public void handleFollow(int statusCode, Header[] headers, String response, Boolean followResult) {
        this.callback.onResult(HttpAction.what_follow, followResult);
    }

    public void handleFollowError(int statusCode, Header[] headers, Throwable error, String response,
            Boolean object) {
        api.handleError(callback, HttpAction.what_follow, statusCode, error);
    }

    @Override
    protected Object parseResponse(String response,
            boolean isFailure) throws Throwable {
        return parseFollow(response, isFailure);
    }
    
    protected Boolean parseFollow(String response, boolean isFailure) throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }
        
        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }
        
        // Only true is ever returned; an unsuccessful reply leaves by a throw, so the listener
        // never gets false from this handler.
        return true;
    }
}

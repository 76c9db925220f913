/*
 * Reports the outcome of a team upload. parseResponse throws "-200" on HTTP failure and the
 * server's error message on an unsuccessful envelope. Otherwise it returns Boolean true, which
 * onSuccess forwards under what_team_upload. Thrown errors reach onFailure and then the
 * dispatcher's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class TeamUploadResponseHandler extends BaseJsonHttpResponseHandler {

    final TeamUploadRequestBuilder owner;

    TeamUploadResponseHandler(TeamUploadRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            Object object) {
        owner.callback.onSuccess(HttpAction.what_team_upload, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s,
            Object object) {
        owner.dispatcher.handleError(owner.callback, HttpAction.what_team_upload, statusCode, throwable);
    }

    @Override
    protected Object parseResponse(String response, boolean isFailure) throws Throwable {
        if(isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse result = new DataResponse(response);
        // A rejected upload surfaces as a failure even though the HTTP call itself succeeded.
        if(!result.isSuccess()) {
            throw new Throwable(result.getErrorMessage());
        }
        return true;
    }
}

/*
 * Turns the reply to the old-password check into a Boolean for the listener registered through
 * CheckPasswordRequestBuilder. parseResponse validates the body first. A true result reaches
 * onSuccess, while any thrown Throwable ends in onFailure, which defers to the manager's
 * handleError with the same what_check_password code.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CheckPasswordResponseHandler extends BaseJsonHttpResponseHandler<Boolean> {
    final CheckPasswordRequestBuilder owner;
    
    CheckPasswordResponseHandler(CheckPasswordRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            Boolean object) {
        owner.callback.onSuccess(HttpAction.what_check_password, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, Boolean object) {
        owner.owner.handleError(owner.callback, HttpAction.what_check_password, statusCode, throwable);
    }
    
    @Override
    protected Boolean parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        // On the HTTP failure path the body is not parsed; parsing stops here with the fixed
        // message "-200".
        if(isFailure) {
            throw new Throwable("-200");
        }
        
        ApiResponse result = new DataResponse(response);
        if(!result.isSuccess()) {
            throw new Throwable(result.getErrorMessage());
        }
        // This line is only reached when the envelope reports success, so the listener never
        // receives false.
        return true;
    }
}

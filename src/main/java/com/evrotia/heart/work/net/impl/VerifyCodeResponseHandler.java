/*
 * Maps the verification reply to an integer for the listener. parseResponse reads a
 * StatusResponse. Success becomes 1, error code 10013 is returned as a value, and every other code
 * is thrown with the code as its message. Results go out under what_validat; thrown errors go to
 * the manager's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.StatusResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class VerifyCodeResponseHandler extends BaseJsonHttpResponseHandler<Integer> {
    final VerifyCodeRequestBuilder owner;
    
    VerifyCodeResponseHandler(VerifyCodeRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            Integer object) {
        owner.callback.onSuccess(HttpAction.what_validat, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, Integer object) {
        owner.owner.handleError(owner.callback, HttpAction.what_validat, statusCode, throwable);
    }
    
    @Override
    protected Integer parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        if(isFailure) {
            throw new Throwable("-200");
        }
        
        StatusResponse result = new StatusResponse(response);
        // For example, an error code of 5 throws Throwable("5") and ends in onFailure, while 10013
        // reaches onSuccess, so listeners must compare the value against 1.
        if(result.isSuccess()) {
            return 1;
        } else {
            // error code 10013 is passed on as a result instead of a failure
            if(result.getErrorCode() == 10013) {
                return 10013;
            }
            throw new Throwable(""+result.getErrorCode());
        }
    }
}

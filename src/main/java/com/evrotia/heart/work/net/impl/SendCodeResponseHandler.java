/*
 * Reports whether the server accepted a request to send a verification code. parseResponse reads a
 * StatusResponse rather than a DataResponse. Any unsuccessful status becomes a Throwable whose
 * message is the numeric error code. Success reaches the listener under what_send_validat;
 * failures go to the manager's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.StatusResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SendCodeResponseHandler extends BaseJsonHttpResponseHandler<Boolean> {
    final SendCodeRequestBuilder owner;
    
    SendCodeResponseHandler(SendCodeRequestBuilder owner) {
        this.owner = owner;
    }
    
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            Boolean object) {
        // The listener may be null here, in which case the success is dropped without notice.
        // onFailure still passes that same listener to handleError.
        if(owner.callback!=null)
            owner.callback.onSuccess(HttpAction.what_send_validat,object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, Boolean object) {
        owner.owner.handleError(owner.callback, HttpAction.what_send_validat, statusCode, throwable);
    }
    
    @Override
    protected Boolean parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        if(isFailure) {
            throw new Throwable("-200");
        }
        
        StatusResponse result = new StatusResponse(response);
        if(!result.isSuccess()){
            throw new Throwable(""+result.getErrorCode());
        }
        return true;
    }
}

/*
 * Confirms a group name or avatar update. parseResponse rejects HTTP failures with "-200" and
 * unsuccessful envelopes with the server's message. Otherwise it returns the group id stored in
 * GroupUpdateRequestBuilder, which onSuccess passes on under what_update_groupinfo, while errors
 * are routed to the manager's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class GroupUpdateResponseHandler extends BaseJsonHttpResponseHandler<String> {
    final GroupUpdateRequestBuilder owner;
    
    GroupUpdateResponseHandler(GroupUpdateRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            String object) {
        owner.callback.onSuccess(HttpAction.what_update_groupinfo, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, String object) {
        owner.manager.handleError(owner.callback, HttpAction.what_update_groupinfo, statusCode, throwable);
    }
    
    @Override
    protected String parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        if(isFailure) {
            throw new Throwable("-200");
        }
        
        ApiResponse result = new DataResponse(response);
        if(!result.isSuccess()){
            throw new Throwable(result.getErrorMessage());
        }
        // The id comes from the request, not the response, so the listener learns which group
        // changed even though nothing is parsed from the data element.
        return owner.groupId;
    }
}

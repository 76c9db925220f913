/*
 * Converts a group fetch reply into a list of SupGroupBean for the listener held by
 * GroupListRequestBuilder. parseResponse logs the raw body, rejects HTTP failures and unsuccessful
 * envelopes, then deserializes the data element with the shared Gson and GroupListTypeToken. The
 * list reaches onSuccess under what_get_groupinfo; any thrown Throwable goes to the manager's
 * handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class GroupListResponseHandler extends BaseJsonHttpResponseHandler<List<SupGroupBean>> {
    final GroupListRequestBuilder owner;
    
    GroupListResponseHandler(GroupListRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
                          List<SupGroupBean> object) {
        owner.callback.onSuccess(HttpAction.what_get_groupinfo, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          String s, List<SupGroupBean> object) {
        owner.owner.handleError(owner.callback, HttpAction.what_get_groupinfo, statusCode, throwable);
    }

    @Override
    protected List<SupGroupBean> parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        // On the failure path, parsing is abandoned with the fixed message "-200" instead of
        // reading the body.
        if(isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse result = new DataResponse(response);
        if(!result.isSuccess()){
            throw new Throwable(result.getErrorMessage());
        }

        // GroupListTypeToken supplies the full List<SupGroupBean> type, so Gson creates
        // SupGroupBean elements.
        List<SupGroupBean> groupList = ApiClient.getGson().
                fromJson(result.getDataElement(), new GroupListTypeToken(this).getType());
        return groupList;
    }
}

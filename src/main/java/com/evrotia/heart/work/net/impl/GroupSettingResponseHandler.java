/*
 * Confirms a group setting update and reports the setting that was requested. parseResponse checks
 * the HTTP outcome and the envelope. On success it echoes GroupSettingRequestBuilder's setting,
 * which the listener gets under what_update_group_permissions; on any thrown Throwable the
 * manager's handleError takes over.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class GroupSettingResponseHandler extends BaseJsonHttpResponseHandler<Integer> {
    final GroupSettingRequestBuilder owner;

    GroupSettingResponseHandler(GroupSettingRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
                          Integer object) {
        owner.callback.onSuccess(HttpAction.what_update_group_permissions, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          String s, Integer object) {
        owner.manager.handleError(owner.callback, HttpAction.what_update_group_permissions, statusCode, throwable);
    }

    @Override
    protected Integer parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        if(isFailure) {
            throw new Throwable("-200");
        }
        ApiResponse result = new DataResponse(response);
        if(!result.isSuccess()){
            throw new Throwable(result.getErrorMessage());
        } else {
            // Nothing is read from the data element and the value sent is echoed back, so a
            // request made with setting 2 gives the listener 2.
            return owner.setting;
        }
    }
}

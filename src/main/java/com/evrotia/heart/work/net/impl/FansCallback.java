/*
 * Handles a fans-count reply. The parse step reads data as a long and stores it on the contact
 * with the requested uid, if ContactManager has one, then returns it. The success method hands the
 * number to the listener with no action. Errors become Throwables whose message is a code for
 * handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

class FansCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler {

    final FansRequestParams owner;

    FansCallback(FansRequestParams owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        onFansSuccess(statusCode, headers, responseString, (Long) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        onFansFailure(statusCode, headers, throwable, responseString, (Long) response);
    }

    @Override
    protected Object parseResponse(String body, boolean isFailure) throws Throwable {
        return parseFansResponse(body, isFailure);
    }

    public void onFansSuccess(int statusCode, Header[] headers, String responseString, Long fans) {
        owner.listener.onSuccess(null, fans);
    }

    public void onFansFailure(int statusCode, Header[] headers, Throwable throwable,
            String responseString, Long fans) {
        owner.network.handleError(owner.listener, null, statusCode, throwable);
    }

    protected Long parseFansResponse(String data, boolean isFailure) throws Throwable {
        SupLog.debug(data + " isFailure = " + isFailure);
        if (isFailure) {
            // A failed exchange becomes code -200.
            throw new Throwable("-200");
        }

        DataResponse response = new DataResponse(data);
        if (response.isSuccess()) {
            // A uid with no stored contact still returns the count, and only the cache update is
            // skipped. An absent data field yields 0.
            ContactBean cb = ContactManager.getContact(owner.uid);
            if (cb != null) {
                cb.setFans(response.getDataLong());
            }
            return response.getDataLong();
        } else {
            throw new Throwable(response.getErrorMessage());
        }
    }

}

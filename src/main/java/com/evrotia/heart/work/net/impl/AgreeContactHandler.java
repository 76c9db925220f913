/*
 * Turns the agree-contact response into a ContactBean, persists it, and reports the outcome. The
 * library calls parseResponse first, which delegates to parseContact. Its return value then
 * arrives at onSuccess, which casts it back and forwards it to handleSuccess. A throw from
 * parseContact makes the library deliver onFailure instead, and handleFailure passes the status
 * and error to ContactNetwork.handleError under the agree-contact action code.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class AgreeContactHandler extends BaseJsonHttpResponseHandler {

    final AgreeContactFactory factory;

    AgreeContactHandler(AgreeContactFactory factory) {
        this.factory = factory;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.loopj.android.http.BaseJsonHttpResponseHandler#onSuccess(int,
     * cz.msebera.android.httpclient.Header[], java.lang.String, java.lang.Object)
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody,
            Object response) {
        // The cast holds because the object is the ContactBean that parseContact returned.
        handleSuccess(statusCode, headers, responseBody, (ContactBean) response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.loopj.android.http.BaseJsonHttpResponseHandler#onFailure(int,
     * cz.msebera.android.httpclient.Header[], java.lang.Throwable,
     * java.lang.String, java.lang.Object)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String responseBody, Object errorResponse) {
        // parseContact throws for every failure body, so errorResponse arrives null and only
        // statusCode and error are used downstream.
        handleFailure(statusCode, headers, error, responseBody, (ContactBean) errorResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.loopj.android.http.BaseJsonHttpResponseHandler#parseResponse(java.lang.String, boolean)
     */
    @Override
    protected Object parseResponse(String responseBody, boolean isFailure) throws Throwable {
        return parseContact(responseBody, isFailure);
    }

    public void handleSuccess(int statusCode, Header[] headers, String responseBody,
            ContactBean response) {
        // The friend-agreed notice goes out before the caller's listener. The contact was already
        // saved during parsing.
        CmdDispatcher.getInstance().notifyFriendAgreed(response);
        factory.callback.onSuccess(HttpAction.what_agree_contact, response);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error,
            String responseBody, ContactBean errorResponse) {
        factory.contactNet.handleError(factory.callback, HttpAction.what_agree_contact, statusCode,
                error);
    }

    protected ContactBean parseContact(String rawJsonData, boolean isFailure) throws Throwable {
        SupLog.debug(rawJsonData + " isFailure = " + isFailure);
        ContactBean response = null;

        if (isFailure) {
            // Error bodies are never parsed. This throw only ends parsing of a failed response.
            throw new Throwable("-200");
        }
        ApiResponse nor = new DataResponse(rawJsonData);
        if (nor.isSuccess()) {
            // Only the data part of the response envelope is mapped to ContactBean.
            response = ApiClient.getGson().fromJson(nor.getDataObject(), ContactBean.class);
        } else {
            // The server's error message becomes the Throwable's message, which the library hands
            // to onFailure as error.
            throw new Throwable(nor.getErrorMessage());
        }
        // Saving before the return means the contact is cached and stored before any listener
        // runs.
        factory.saveContact(response);
        return response;
    }

}

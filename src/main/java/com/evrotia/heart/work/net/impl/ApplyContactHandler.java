/*
 * Parses the apply-contact response down to the data string of its envelope and reports it to the
 * factory's listener. parseResponse delegates to parseResult, and a returned string reaches
 * onSuccess and then handleSuccess. A throw in parseResult, or an HTTP failure, ends in
 * handleFailure, which hands the status and error to ContactNetwork.handleError under the
 * apply-contact action code.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ApplyContactHandler extends BaseJsonHttpResponseHandler {

    final ApplyContactFactory factory;

    ApplyContactHandler(ApplyContactFactory factory) {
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
        // The cast holds since the object is the String that parseResult returned.
        handleSuccess(statusCode, headers, responseBody, (String) response);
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
        handleFailure(statusCode, headers, error, responseBody, (String) errorResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.loopj.android.http.BaseJsonHttpResponseHandler#parseResponse(java.lang.String, boolean)
     */
    @Override
    protected Object parseResponse(String responseBody, boolean isFailure) throws Throwable {
        return parseResult(responseBody, isFailure);
    }

    public void handleSuccess(int statusCode, Header[] headers, String responseBody,
            String response) {
        // The data string is passed through as text, with no mapping to an object.
        factory.callback.onSuccess(HttpAction.what_apply_contact, response);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error,
            String responseBody, String errorResponse) {
        factory.contactNet.handleError(factory.callback, HttpAction.what_apply_contact, statusCode,
                error);
    }

    protected String parseResult(String rawJsonData, boolean isFailure) throws Throwable {
        SupLog.debug(rawJsonData + " isFailure = " + isFailure);

        if (isFailure) {
            // Error bodies are never parsed, so the errorResponse reaching onFailure is null.
            throw new Throwable("-200");
        }
        ApiResponse nor = new DataResponse(rawJsonData);
        if (nor.isSuccess()) {
            // On success the data field is returned as getDataString() gives it, with no JSON
            // mapping.
            return nor.getDataString();
        } else {
            // A server-reported error becomes a Throwable carrying its message, which routes the
            // call to onFailure.
            throw new Throwable(nor.getErrorMessage());
        }
    }

}

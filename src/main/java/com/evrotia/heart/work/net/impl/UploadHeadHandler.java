/*
 * Parses the avatar-upload response into an AccountBean, stores it, and reports it. parseResponse
 * delegates to parseAccount, whose result reaches onSuccess and then the factory's listener. A
 * throw there, or an HTTP failure, goes to AccountApi.handleError with the upload-head action
 * code.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class UploadHeadHandler extends BaseJsonHttpResponseHandler {

    final UploadHeadFactory factory;

    UploadHeadHandler(UploadHeadFactory factory) {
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
        // The cast holds because the object is what parseAccount returned, possibly null.
        handleSuccess(statusCode, headers, responseBody, (AccountBean) response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.loopj.android.http.BaseJsonHttpResponseHandler#onFailure(int,
     * cz.msebera.android.httpclient.Header[], java.lang.Throwable,
     * java.lang.String, java.lang.Object)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable error, String responseBody, Object errorResponse) {
        // parseAccount throws on every failure body, so errorResponse here is null.
        handleFailure(statusCode, headers, error, responseBody,
                (AccountBean) errorResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.loopj.android.http.BaseJsonHttpResponseHandler#parseResponse(java.lang.String, boolean)
     */
    @Override
    protected Object parseResponse(String responseBody,
            boolean isFailure) throws Throwable {
        return parseAccount(responseBody, isFailure);
    }

    public void handleSuccess(int statusCode, Header[] headers,
            String responseBody, AccountBean response) {
        // response can be null when the data part mapped to nothing, so the listener must accept a
        // null account.
        factory.callback.onSuccess(HttpAction.what_upload_head, response);
    }

    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String responseBody, AccountBean errorResponse) {
        factory.manager.handleError(factory.callback,
                HttpAction.what_upload_head, statusCode, error);
    }

    protected AccountBean parseAccount(String rawJsonData,
            boolean isFailure) throws Throwable {
        SupLog.debug(rawJsonData + " isFailure = " + isFailure);
        AccountBean response = null;

        if (isFailure) {
            // Failed responses are never parsed.
            throw new Throwable("-200");
        }
        ApiResponse nor = new DataResponse(rawJsonData);
        if (nor.isSuccess()) {
            // Only the envelope's data part becomes the AccountBean.
            response = ApiClient.getGson().fromJson(nor.getDataObject(), AccountBean.class);
            // A null result is not saved but is still returned, so onSuccess runs with null
            // instead of the request failing.
            if(null != response){
                ChatManager2.getInstance().saveAccount(response);
            }
            return response;
        } else {
            // A server error message becomes the Throwable that the library passes to onFailure.
            throw new Throwable(nor.getErrorMessage());
        }
    }

}

/*
 * Handles the profile-update response for an AccountCallbackFactory owner, using the owner's
 * listener, account and owner fields. Parsing only checks the envelope. On success it saves the
 * owner's account through ChatManager2, not anything read from the body. handleSuccess then
 * reports owner.account to the listener. Any parse throw or HTTP failure goes to handleError under
 * the update-profile action code.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class UpdateProfileHandler extends BaseJsonHttpResponseHandler {

    final AccountCallbackFactory owner;

    UpdateProfileHandler(AccountCallbackFactory owner) {
        this.owner = owner;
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
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            String responseBody, Object errorResponse) {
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
        // The listener gets owner.account, the account that was sent. The value parseAccount
        // returned is not used here.
        owner.listener.onSuccess(HttpAction.what_update_profile, owner.account);
    }

    public void handleFailure(int statusCode, Header[] headers,
            Throwable error, String responseBody, AccountBean errorResponse) {
        owner.owner.handleError(owner.listener,
                HttpAction.what_update_profile, statusCode, error);
    }

    protected AccountBean parseAccount(String rawJsonData,
            boolean isFailure) throws Throwable {
        AccountBean response = null;

        if (isFailure) {
            // Error bodies are not read, so the errorResponse reaching onFailure is null.
            throw new Throwable("-200");
        }
        ApiResponse nor = new DataResponse(rawJsonData);
        if (nor.isSuccess()) {
            // Saving happens during parsing, so the local account is updated before the listener
            // is called. The body's data part is never mapped.
            response = ChatManager2.getInstance().saveAccount(owner.account);
        } else {
            // 动态捕获网络返回的错误信息
            throw new Throwable(nor.getErrorMessage());
        }
        return response;
    }
}

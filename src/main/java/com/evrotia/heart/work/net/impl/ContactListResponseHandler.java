/*
 * Parses a contact search reply into a list of ContactBean for the listener kept in
 * ContactInfoRequestBuilder. parseResponse checks the envelope, deserializes the data element with
 * the shared Gson instance using SearchResultTypeToken for the generic list type, and initializes
 * pinyin on each entry. Success reports under what_search; errors go through the dispatcher's
 * handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class ContactListResponseHandler extends BaseJsonHttpResponseHandler<List<ContactBean>> {
    
    final ContactInfoRequestBuilder owner;
    
    ContactListResponseHandler(ContactInfoRequestBuilder owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            List<ContactBean> object) {
        owner.callback.onSuccess(HttpAction.what_search,
                object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, List<ContactBean> object) {
        owner.dispatcher.handleError(owner.callback, HttpAction.what_search, statusCode,
                throwable);
    }

    @Override
    protected List<ContactBean> parseResponse(String response, boolean isFailure) throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }

        ApiResponse result = new DataResponse(response);
        if (!result.isSuccess()) {
            throw new Throwable(result.getErrorMessage());
        }
        
        // The TypeToken subclass keeps List<ContactBean> available at runtime, which a plain
        // List.class could not express, so Gson builds ContactBean elements.
        List<ContactBean> contacts = ApiClient.getGson().fromJson(result.getDataElement(),
                new SearchResultTypeToken(this).getType());
        
        // Each contact gets its pinyin set up before the list is returned. An empty data array
        // gives an empty list and skips the loop.
        for(ContactBean contact : contacts) {
            ContactPinyin.initPinyin(contact);
        }
        return contacts;
    }
}

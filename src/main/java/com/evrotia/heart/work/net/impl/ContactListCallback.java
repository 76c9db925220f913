/*
 * Handles the contact list reply. parseResponse turns the body into a map from uid to contact and
 * saves each contact along the way. The success or failure method then reports to the holder's
 * listener under what_get_contact. Errors travel as a Throwable whose message is a code, which
 * handleError turns back into a number.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.DataResponse;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactListCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler {

    final ContactSyncHolder owner;

    ContactListCallback(ContactSyncHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        // The casts rely on parseResponse returning the map built by parseContactsResponse.
        onContactsSuccess(statusCode, headers, responseString, (Map) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        onContactsFailure(statusCode, headers, throwable, responseString, (Map) response);
    }

    @Override
    protected Object parseResponse(String body, boolean isFailure) throws Throwable {
        return parseContactsResponse(body, isFailure);

    }

    public void onContactsSuccess(int statusCode, Header[] headers, String responseString,
            Map<String, ContactBean> map) {
        if (owner.listener != null) {
            owner.listener.onSuccess(HttpAction.what_get_contact, map);
        }
    }

    public void onContactsFailure(int statusCode, Header[] headers, Throwable throwable,
            String responseString, Map<String, ContactBean> map) {
        // Both outcomes are dropped when no listener is set.
        if (owner.listener != null) {
            owner.network.handleError(owner.listener, HttpAction.what_get_contact, statusCode, throwable);
        }

    }

    protected Map<String, ContactBean> parseContactsResponse(String data, boolean isFailure) throws Throwable {
        SupLog.debug(data + " isFailure = " + isFailure);
        if (isFailure) {
            // A failed HTTP exchange is reported as code -200, whatever the body says.
            throw new Throwable("-200");
        }

        DataResponse response = new DataResponse(data);
        if (response.isSuccess()) {
            List<ContactBean> cl = ApiClient.getGson().fromJson(response.getDataElement(), new ContactListTypeToken(this).getType());

            Map<String, ContactBean> cm = new HashMap<String, ContactBean>();
            // Each contact gets pinyin fields, overwrites the cached copy's fields in place and is
            // saved to storage. A repeated uid keeps the last entry in the returned map.
            for (ContactBean cb : cl) {
                ContactPinyin.initPinyin(cb);
                cm.put(cb.getUid(), cb);
                owner.updateCachedContact(cb);
                ContactManager.saveContact(owner.network.context, cb);
            }
            return cm;
        } else {
            // The error_code text becomes the Throwable message; for example, error_code 3 reaches
            // the listener as code 3.
            throw new Throwable(response.getErrorMessage());
        }
    }

}

/*
 * Applies a contact setting change locally after the server accepts it. parseResponse checks the
 * envelope, writes the new setting into the builder's contact and persists it with ContactManager.
 * It also copies the setting onto the cached contact with the same uid. The listener then receives
 * Boolean true under what_permission; failures go to the dispatcher's handleError.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ContactSettingResponseHandler extends BaseJsonHttpResponseHandler {

    final ContactSettingRequestBuilder owner;

    ContactSettingResponseHandler(ContactSettingRequestBuilder owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            Object object) {
        SupLog.debug("");
        owner.callback.onSuccess(HttpAction.what_permission, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, Object object) {
        owner.dispatcher.handleError(owner.callback, HttpAction.what_permission, statusCode, throwable);
    }

    @Override
    protected Object parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        if(isFailure) {
            throw new Throwable("-200");
        }
        
        ApiResponse result = new DataResponse(response);
        if(!result.isSuccess()) {
            throw new Throwable(result.getErrorMessage());
        }
        
        // Local changes only happen after both the HTTP check and the envelope check pass, so a
        // rejected update leaves the stored setting unchanged.
        owner.contact.setSetting(owner.setting);
        ContactManager.updateContactSetting(ChatManager2.getContext(), owner.contact);

        // The cached lookup may return a different instance than owner.contact, so its setting is
        // copied too. When no cached contact exists, this step is skipped.
        ContactBean contact = ContactManager.getContact(owner.contact.getUid());
        if (contact != null) {
            contact.setSetting(owner.contact.getSetting());
        }
        return true;
    }
}

/*
 * Confirms a remark change on a contact and mirrors it into local storage. It reads friendId,
 * remark, listener and network from a ContactRequestHolder. parseResponse checks the server
 * envelope, then updates the cached ContactBean's remark, rebuilds its pinyin and saves it through
 * ContactManager. The listener receives that bean under what_permission.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ContactInfoResponseHandler extends BaseJsonHttpResponseHandler<ContactBean> {
    
    final ContactRequestHolder owner;
    
    ContactInfoResponseHandler(ContactRequestHolder owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString,
            ContactBean object) {
        SupLog.debug("");
        owner.listener.onSuccess(HttpAction.what_permission, object);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String s, ContactBean object) {
        owner.network.handleError(owner.listener, HttpAction.what_permission, statusCode, throwable);
    }

    @Override
    protected ContactBean parseResponse(String response, boolean isFailure) throws Throwable {
        SupLog.debug(response + " isFailure = " + isFailure);
        if(isFailure) {
            // A failed HTTP response never touches local data; the fixed message "-200" is thrown
            // instead.
            throw new Throwable("-200");
        }
        
        ApiResponse result = new DataResponse(response);
        if(!result.isSuccess()) {
            // A server-side rejection also stops before any local update, and carries the server's
            // error message on to onFailure.
            throw new Throwable(result.getErrorMessage());
        }
        
        ContactBean contact = ContactManager.getContact(owner.friendId);
        // If no local contact matches owner.friendId, nothing is changed and null becomes the
        // result.
        if(contact!= null){
            contact.setRemark(owner.remark);
            // initPinyin runs after setRemark, so whatever it derives from the contact already
            // sees the new remark before the contact is saved.
            ContactPinyin.initPinyin(contact);
            ContactManager.updateContactSetting(ChatManager2.getContext(), contact);
        }
        
        return contact;
    }
}

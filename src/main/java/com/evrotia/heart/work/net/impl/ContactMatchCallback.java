/*
 * Receives the server's answer to a contact-matching request and merges it into the contacts found
 * on the device. The loader's task already holds matchedContacts, keyed by normalized mobile
 * number. parseContacts turns the reply's data element into a List<MobileContact>. handleContacts
 * copies avatar, uid, status and any non-empty name from each returned entry onto the local entry
 * with the same mobile. It then sorts all local entries by phone name and hands them to the task's
 * listener. Failures, including errors thrown while parsing a successful reply, go to the
 * service's handleError when a listener is set.
 */
package com.evrotia.heart.work.net.impl;

import android.text.TextUtils;

import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.ApiResponse;
import com.evrotia.heart.work.net.DataResponse;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class ContactMatchCallback extends BaseJsonHttpResponseHandler {
    final LocalContactLoader loader;

    ContactMatchCallback(LocalContactLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response,
            Object jsonResult) {
        handleContacts(statusCode, headers, response, (List<MobileContact>) jsonResult);
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String response, Object object) {
        handleContactsError(statusCode, headers, error, response, (List<MobileContact>) object);
    }
    
    @Override
    protected Object parseResponse(String response, boolean isFailure)
            throws Throwable {
        return parseContacts(response, isFailure);
    }
    
    public void handleContacts(int statusCode, Header[] headers, String response, List<MobileContact> object) {
        if (object != null) {
            MobileContact entry;
            for (MobileContact contact : object) {
                // Reply entries are matched back to device entries through the mobile number, the
                // same normalized key LocalContactLoader used when it built the map.
                entry = loader.task.matchedContacts.get(contact.getMobile());
                entry.setAvatar(contact.getAvatar());
                entry.setUid(contact.getUid());
                
                // A blank server name keeps the name already on the entry, while avatar, uid and
                // status are overwritten unconditionally.
                if (!TextUtils.isEmpty(contact.getName())) {
                    entry.setName(contact.getName());
                }

                entry.setStatus(contact.getStatus());
            }
        }
        
        if (loader.task.callback != null) {
            // Every device contact is delivered, not just those the server returned; contacts the
            // reply did not touch keep the unregister status given when the map was built.
            ArrayList<MobileContact> allContacts = new ArrayList<MobileContact>(loader.task.matchedContacts.values());
            final Collator collator = Collator.getInstance(Locale.getDefault());            
            Collections.sort(allContacts, new PhoneNameComparator(collator));
            loader.task.callback.onResult(HttpAction.what_matching_contact, allContacts) ;
        }
    }
    
    public void handleContactsError(int statusCode, Header[] headers, Throwable error, String response, List<MobileContact> object) {       
        if (loader.task.callback != null) {
            loader.task.service.handleError(loader.task.callback, HttpAction.what_matching_contact, statusCode, error);
        }
    }
    
    protected List<MobileContact> parseContacts(String response, boolean isFailure)
            throws Throwable {
        if (isFailure) {
            throw new Throwable("-200");
        }
        
        ApiResponse rsp = new DataResponse(response);
        if (!rsp.isSuccess()) {
            throw new Throwable(rsp.getErrorMessage());
        }

        return ApiClient.getGson().fromJson(rsp.getDataElement(), new ContactListTypeToken3().getType());
    }
}

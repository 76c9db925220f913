/*
 * Entry point for matching device contacts against the server. getInstance returns one shared
 * service and sets its context to the caller's context on every call. fetchMatchingContacts starts
 * a ContactMatchTask for the current account's uid, and the result reaches the listener under
 * what_matching_contact.
 */
package com.evrotia.heart.work.net.impl;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

public class MobileContactService extends ApiClient {

    public static MobileContactService getInstance(Context ctx) {
        MobileContactService service = ServiceHolder.INSTANCE;
        service.context = ctx;
        return service;
    }
    
    public void fetchMatchingContacts(String mobile, final NetListener<List<MobileContact>> callback) {
        new ContactMatchTask(this, ChatManager2.getInstance().getCurrentAccount().getUid(), 
                callback).execute();
    }
}

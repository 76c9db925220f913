/*
 * Holds the state of one contact-matching run: the requesting uid, the listener, the service whose
 * context and request methods are used, and matchedContacts. LocalContactLoader fills
 * matchedContacts and ContactMatchCallback later updates it. execute starts the device query
 * through RequestManager, so matchedContacts stays unset until that loader succeeds.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.work.async.RequestManager;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;
import java.util.Map;

class ContactMatchTask {
    String uid;
    NetListener<List<MobileContact>> callback;
    
    final MobileContactService service;
    final String[] projection = { "display_name", "data1" };  
    Map<String, MobileContact> matchedContacts;

    public ContactMatchTask(MobileContactService service, String uid,
            NetListener callback) {
        this.service = service;
        this.uid = uid;
        this.callback = callback;
    }
    
    public void execute() {
        new RequestManager().sendRequest(service.context, new LocalContactLoader(this));
    }
}

/*
 * Holds the ContactNetwork dispatcher and the listener for a contact request. createHandler builds
 * a ContactListResponseHandler, which reports a parsed contact list under what_search.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class ContactInfoRequestBuilder{
    final ContactNetwork dispatcher;
    NetListener callback;
    
    public ContactInfoRequestBuilder(ContactNetwork dispatcher, NetListener callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
    
    public BaseJsonHttpResponseHandler createHandler() {
        return new ContactListResponseHandler(this);
    }
}

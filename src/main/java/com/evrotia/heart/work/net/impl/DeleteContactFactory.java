/*
 * Holds the client, listener and friend id for a delete-contact request. newHandler gives each
 * DeleteContactCallback a reference to this factory, through which it reads these fields when the
 * response arrives.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

class DeleteContactFactory {
    final ContactNetwork contactNet;

    String friendId;

    NetListener callback;

    public DeleteContactFactory(ContactNetwork contactNet, 
            NetListener callback,String friendId) {
        this.contactNet = contactNet;
        this.friendId = friendId;
        this.callback = callback;
    }

    public BaseJsonHttpResponseHandler newHandler() {
        return new DeleteContactCallback(this);
    }
}

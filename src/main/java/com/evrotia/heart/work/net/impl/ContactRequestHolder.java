/*
 * Carries the network, listener, friend id and remark for one contact request. Each
 * createResponseHandler call creates a fresh ContactInfoResponseHandler over these fields.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class ContactRequestHolder {

    final ContactNetwork network;
    NetListener listener;
    String friendId;
    String remark;

    public ContactRequestHolder(ContactNetwork network, NetListener callback, String friendId,
            String remark) {
        this.network = network;
        this.listener = callback;
        this.friendId = friendId;
        this.remark = remark;
    }

    public com.loopj.android.http.BaseJsonHttpResponseHandler createResponseHandler() {
        return new ContactInfoResponseHandler(this);
    }

}

package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class ContactRequestHolder {

    final ContactNetwork json;
    NetListener listener;
    String username;
    String password;

    public ContactRequestHolder(ContactNetwork json, NetListener callback, String name,
            String pass) {
        this.json = json;
        this.listener = callback;
        this.username = name;
        this.password = pass;
    }

    public com.loopj.android.http.BaseJsonHttpResponseHandler createResponseHandler() {
        return new ContactInfoResponseHandler(this);
    }

}

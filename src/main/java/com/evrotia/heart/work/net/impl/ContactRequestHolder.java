package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class ContactRequestHolder {

    final ContactNetwork json;
    NetListener listener;
    String friendId;
    String remark;

    public ContactRequestHolder(ContactNetwork json, NetListener callback, String friendId,
            String remark) {
        this.json = json;
        this.listener = callback;
        this.friendId = friendId;
        this.remark = remark;
    }

    public com.loopj.android.http.BaseJsonHttpResponseHandler createResponseHandler() {
        return new ContactInfoResponseHandler(this);
    }

}

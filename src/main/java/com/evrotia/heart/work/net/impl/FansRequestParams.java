package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class FansRequestParams {

    final ContactNetwork json;
    NetListener listener;
    String uid;

    public FansRequestParams(ContactNetwork json, NetListener callback, String uid) {
        this.json = json;
        this.listener = callback;
        this.uid = uid;
    }

    public com.loopj.android.http.ResponseHandlerInterface createResponseHandler() {
        return new FansCallback(this);
    }

}

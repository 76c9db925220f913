/*
 * Holds the network, listener and uid for one fans request. Each createResponseHandler call
 * returns a new FansCallback that reads these fields.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;

class FansRequestParams {

    final ContactNetwork network;
    NetListener listener;
    String uid;

    public FansRequestParams(ContactNetwork network, NetListener callback, String uid) {
        this.network = network;
        this.listener = callback;
        this.uid = uid;
    }

    public com.loopj.android.http.ResponseHandlerInterface createResponseHandler() {
        return new FansCallback(this);
    }

}

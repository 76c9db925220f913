/*
 * Pairs the ContactNetManager with the listener for a send-code request, and creates the
 * SendCodeResponseHandler that reports its outcome.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class SendCodeRequestBuilder {
    final ContactNetManager owner;
    NetListener callback;
    
    public SendCodeRequestBuilder(ContactNetManager owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    protected ResponseHandlerInterface createHandler() {
        return new SendCodeResponseHandler(this);
    }
}

/*
 * Pairs the ContactNetManager with the listener for a code verification, and creates the
 * VerifyCodeResponseHandler that reports an integer result.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class VerifyCodeRequestBuilder {
    final ContactNetManager owner;
    NetListener callback;

    
    public VerifyCodeRequestBuilder(ContactNetManager owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public ResponseHandlerInterface createHandler() {
        return new VerifyCodeResponseHandler(this);
    }
}

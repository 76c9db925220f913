/*
 * Carries the owning ContactNetManager and the caller's listener for a password check, and hands
 * itself to a CheckPasswordResponseHandler that reads both when the response arrives.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class CheckPasswordRequestBuilder {
    final ContactNetManager owner;
    NetListener callback;

    
    public CheckPasswordRequestBuilder(ContactNetManager owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected ResponseHandlerInterface createHandler() {
        return new CheckPasswordResponseHandler(this);
    }
}

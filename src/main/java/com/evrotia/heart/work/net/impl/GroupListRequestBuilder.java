/*
 * Pairs the SupGroupNetManager with the listener for a group fetch, and creates the
 * GroupListResponseHandler that reads both when the reply arrives.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class GroupListRequestBuilder {
    final SupGroupNetManager owner;
    NetListener callback;

    
    public GroupListRequestBuilder(SupGroupNetManager owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public ResponseHandlerInterface createHandler() {
        return new GroupListResponseHandler(this);
    }
}

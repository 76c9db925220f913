/*
 * Holds the manager, listener and group id for a name or avatar update. GroupUpdateResponseHandler
 * returns that group id to the listener after the server accepts the change.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class GroupUpdateRequestBuilder {
    final SupGroupNetManager manager;
    NetListener callback;
    String groupId;
    
    public GroupUpdateRequestBuilder(SupGroupNetManager manager, NetListener callback, String groupId) {
        this.manager = manager;
        this.callback = callback;
        this.groupId = groupId;
    }

    public ResponseHandlerInterface createHandler() {
        return new GroupUpdateResponseHandler(this);
    }
}

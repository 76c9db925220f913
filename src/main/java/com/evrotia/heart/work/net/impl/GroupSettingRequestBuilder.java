/*
 * Holds the manager, listener and requested setting for a group setting update.
 * GroupSettingResponseHandler returns that setting value to the listener once the server confirms
 * the change.
 */
package com.evrotia.heart.work.net.impl;

import com.evrotia.heart.work.net.NetListener;
import com.loopj.android.http.ResponseHandlerInterface;

class GroupSettingRequestBuilder {
    final SupGroupNetManager manager;
    NetListener callback;
    int setting;
    
    public GroupSettingRequestBuilder(SupGroupNetManager manager,
                                      NetListener callback, int setting) {
        this.manager = manager;
        this.callback = callback;
        this.setting = setting;
    }

    public ResponseHandlerInterface createHandler() {
        return new GroupSettingResponseHandler(this);
    }
}

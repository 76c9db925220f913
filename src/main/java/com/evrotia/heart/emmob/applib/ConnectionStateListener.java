/*
 * Forwards SDK connection events to its owner helper and splits disconnects by error code. Two
 * codes get their own hooks, and every other code goes to onDisconnected(errorCode).
 */
package com.evrotia.heart.emmob.applib;

import com.easemob.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {

    final BaseChatSdkHelper owner;

    ConnectionStateListener(BaseChatSdkHelper owner) {
        this.owner = owner;
    }

    public void onDisconnected(final int errorCode) {
        if (errorCode == -1023) {
            // account removed on the server
            owner.onAccountRemoved();
        } else if (errorCode == -1014) {
            // logged in on another device
            owner.onConflict();
        } else {
            owner.onDisconnected(errorCode);
        }
    }

    @Override
    public void onConnected() {
        owner.onConnected();
    }
}

/* Stand-in for the Easemob IM SDK (not available): told when the chat session connects or drops. */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}

/*
 * Callbacks for friend commands; the action string names the command, and data carries its result.
 */
package com.evrotia.heart.work;

public interface FriendCmdListener {
    void onFriendAdded(String action, Object data);

    void onFriendDeleted(String action, Object data);

    void onFriendUpdated(String action, Object data);
}

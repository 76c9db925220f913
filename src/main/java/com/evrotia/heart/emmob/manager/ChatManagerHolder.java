/*
 * Holds one ChatManager, created when this class is first initialized.
 */
package com.evrotia.heart.emmob.manager;

class ChatManagerHolder {
    static ChatManager chatManager = new ChatManager();
}

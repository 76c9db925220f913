/*
 * Ignores every click it receives; the chat view it stores is never used by this listener.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class ChatViewNoOpClickListenerB implements View.OnClickListener {
    final LauncherChatView view;

    ChatViewNoOpClickListenerB(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Close-button handler that hides the chat overlay and, when a bubble manager is set, makes the
 * floating screen bubble visible again.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class ChatViewCloseClickListener implements View.OnClickListener {
    final LauncherChatView view;

    ChatViewCloseClickListener(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.hideOverlay();
        if (this.view.bubbleManager != null) {
            this.view.bubbleManager.setScreenBubbleVisible(true);
        }
    }
}

/*
 * Deferred task: if the overlay is still present when it runs, it hides the content, collapses the
 * input box and removes the overlay layout from layout.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class ChatViewDismissRunnable implements Runnable {
    final LauncherChatView view;

    ChatViewDismissRunnable(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.hasOverlay()) {
            view.contentLayout.setVisibility(View.INVISIBLE);
            view.inputBox.hideAll(view.inputBox);
            view.overlayLayout.setVisibility(View.GONE);
        }
    }
}

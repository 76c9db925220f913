/*
 * Deferred task with the same check that hides the content and input box but removes the view
 * pager, leaving the overlay layout in place.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class ChatViewHideRunnable implements Runnable {
    final LauncherChatView view;

    ChatViewHideRunnable(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.hasOverlay()) {
            view.contentLayout.setVisibility(View.INVISIBLE);
            view.inputBox.hideAll(view.inputBox);
            view.viewPager.setVisibility(View.GONE);
        }
    }
}

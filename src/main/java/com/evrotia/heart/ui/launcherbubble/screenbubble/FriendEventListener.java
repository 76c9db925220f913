/*
 * Friend-command listener that keeps bubbles in step with the friend list. Deletions remove that
 * friend's bubble, updates refresh all bubbles, and additions are ignored.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.text.TextUtils;

import com.evrotia.heart.work.FriendCmdListener;

class FriendEventListener implements FriendCmdListener {

    final ScreenBubbleService service;

    FriendEventListener(ScreenBubbleService screenBubbleService) {
        this.service = screenBubbleService;
    }

    @Override
    public void onFriendAdded(String action, Object arg) {
    }

    @Override
    public void onFriendDeleted(String action, Object arg) {
        // Only the delfriend action with a String argument removes a bubble, and only while a
        // bubble host exists.
        if (TextUtils.equals(action, "delfriend")) {
            if (ScreenBubbleService.bubbleHost != null && arg != null && arg instanceof String) {
                ScreenBubbleService.bubbleHost.removeBubble((String) arg);
            }
        }
    }

    @Override
    public void onFriendUpdated(String action, Object arg) {
        BubbleManager2.getInstance().refreshBubble();
    }

}

/*
 * Makes the input box's emoji panel visible and, when the box has a parent view, asks that view to
 * refresh its chat view.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class InputBoxShowRunnable implements Runnable {
    final BubbleInputBox inputBox;

    InputBoxShowRunnable(BubbleInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void run() {
        inputBox.emojiconView.setVisibility(View.VISIBLE);
        if (inputBox.parentView != null) {
            inputBox.parentView.refreshChatView();
        }
    }
}

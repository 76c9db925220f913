/*
 * Runnable that sets the screen bubble back to full opacity, hides the display container, and then
 * resets the manager's state.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class HideChatViewTask implements Runnable {

    final BubbleManager owner;

    HideChatViewTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.screenBubbleContainer.setAlpha(1f);
        owner.displayBubbleContainer.setVisibility(View.GONE);
        owner.resetState();
    }
}

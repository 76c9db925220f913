/*
 * Runnable that brings the display bubble container up at full opacity and visible, and sets the
 * screen bubble INVISIBLE in its place.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class ShowChatTask implements Runnable {

    final BubbleManager owner;

    ShowChatTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.displayBubbleContainer.setAlpha(1f);
        owner.displayBubbleContainer.setVisibility(View.VISIBLE);
        owner.screenBubbleContainer.setVisibility(View.INVISIBLE);
    }
}

/*
 * Runnable that restores the screen bubble to full opacity, hides the display container, then
 * resets the manager's state.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class HideBubbleViewTask implements Runnable {

    final BubbleManager owner;

    HideBubbleViewTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.screenBubbleContainer.setAlpha(1f);
        owner.displayBubbleContainer.setVisibility(View.GONE);
        owner.resetState();
    }
}

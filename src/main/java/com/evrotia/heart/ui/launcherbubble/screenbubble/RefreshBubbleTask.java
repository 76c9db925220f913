/*
 * Runnable that swaps from the screen bubble to the display bubble list and selects the bubble at
 * the manager's current index.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class RefreshBubbleTask implements Runnable {

    final BubbleManager owner;

    RefreshBubbleTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        // Each container is checked for null on its own, so a missing one only skips its own
        // steps.
        if (owner.screenBubbleContainer != null) {
            owner.screenBubbleContainer.setAlpha(0f);
            owner.screenBubbleContainer.setVisibility(View.INVISIBLE);
        }
        if (owner.displayBubbleContainer != null) {
            owner.displayBubbleContainer.setAlpha(1f);
            owner.displayBubbleContainer.setVisibility(View.VISIBLE);
            owner.displayBubbleContainer.selectBubble(owner.currentIndex);
        }
    }
}

/*
 * Runnable that shows the display bubble container at full opacity and makes the screen bubble
 * INVISIBLE, swapping which of the two is on screen.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class ShowBubbleTask implements Runnable {

    final BubbleManager owner;

    ShowBubbleTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.displayBubbleContainer.setAlpha(1f);
        owner.displayBubbleContainer.setVisibility(View.VISIBLE);
        owner.screenBubbleContainer.setVisibility(View.INVISIBLE);
    }

}

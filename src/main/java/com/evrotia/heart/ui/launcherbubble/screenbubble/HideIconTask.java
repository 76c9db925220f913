/*
 * Runnable that hides the screen bubble by making it transparent and INVISIBLE, which, unlike
 * GONE, keeps its layout space.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class HideIconTask implements Runnable {

    final BubbleManager owner;

    HideIconTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.screenBubbleContainer.setAlpha(0f);
        owner.screenBubbleContainer.setVisibility(View.INVISIBLE);
    }

}

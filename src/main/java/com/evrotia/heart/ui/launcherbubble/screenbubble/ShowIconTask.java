/*
 * Runnable that brings the screen bubble back to full opacity and visibility, then has the manager
 * launch its dim activity.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class ShowIconTask implements Runnable {

    final BubbleManager owner;

    ShowIconTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.screenBubbleContainer.setAlpha(1f);
        owner.screenBubbleContainer.setVisibility(View.VISIBLE);
        owner.launchDimActivity();
    }

}

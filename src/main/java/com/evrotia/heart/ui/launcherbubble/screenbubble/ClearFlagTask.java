/*
 * Runnable that hides the manager's display bubble container and then clears its pendingOpen flag.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class ClearFlagTask implements Runnable {

    final BubbleManager owner;

    ClearFlagTask(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void run() {
        owner.displayBubbleContainer.setVisibility(View.GONE);
        owner.pendingOpen = false;
    }
}

/*
 * Click listener that closes the manager's open chat on any click of the view it is set on.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.view.View;

class BubbleClickListener implements View.OnClickListener {

    final BubbleManager owner;

    BubbleClickListener(BubbleManager bubbleManager) {
        this.owner = bubbleManager;
    }

    @Override
    public void onClick(View v) {
        owner.closeChat();
    }

}

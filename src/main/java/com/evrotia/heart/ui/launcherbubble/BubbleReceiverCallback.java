/*
 * Network listener that refreshes the screen bubble after any successful request. Failures are
 * ignored, and the action, the result and the held receiver are never read.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class BubbleReceiverCallback implements NetListener {
    final BubbleBroadcastReceiver receiver;

    BubbleReceiverCallback(BubbleBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        BubbleManager2.getInstance().refreshBubble();
    }
}

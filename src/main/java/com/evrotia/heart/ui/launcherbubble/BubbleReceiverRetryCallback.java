/*
 * Refreshes the screen bubble when a request succeeds and does nothing on failure. The held
 * receiver, the action and the returned object are not used, so every success leads to the same
 * refresh.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class BubbleReceiverRetryCallback implements NetListener {
    final BubbleBroadcastReceiver receiver;

    BubbleReceiverRetryCallback(BubbleBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object object) {
        BubbleManager2.getInstance().refreshBubble();
    }
}

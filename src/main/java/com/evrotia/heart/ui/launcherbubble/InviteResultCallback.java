/*
 * Handles the outcome of an invite request for one peer. On success it posts an invite notice for
 * that user id, using ChatManager2's context, and then refreshes that user in the bubble manager.
 * A failure leaves everything unchanged.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class InviteResultCallback implements NetListener {
    final BubbleBroadcastReceiver receiver;
    final String peerId;
    final String peerName;

    InviteResultCallback(BubbleBroadcastReceiver receiver, String peerId, String peerName) {
        this.receiver = receiver;
        this.peerId = peerId;
        this.peerName = peerName;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        BubbleMessageHelper.notifyInviteByUserId(
                ChatManager2.getContext(), peerId, peerName);
        BubbleManager2.getInstance().refreshChatUser(peerId);
    }
}

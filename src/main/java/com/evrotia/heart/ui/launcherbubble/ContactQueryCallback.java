package com.evrotia.heart.ui.launcherbubble;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

/**
 * Handles the contact lookup started from showNickName. The list is updated only when the response
 * contains an entry for the sender. A failed request does nothing.
 */
class ContactQueryCallback extends DefaultNetListener {
    final BubbleMessageViewHolder holder;
    final EMMessage message;

    ContactQueryCallback(BubbleMessageViewHolder holder, EMMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        boolean failed = true;
        if (response != null) {
            Map contacts = (Map) response;
            if (contacts.get(message.getFrom()) != null) {
                failed = false;
            }

        }

        if (!failed) {
            holder.chatView.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(HttpAction action, int error) {
    }
}

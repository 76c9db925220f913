/*
 * A clickable span on a bubble chat item; tapping it passes the message's recipient id from getTo
 * to BubbleMessageHelper.addFriendByLookup, along with the chat view's context.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.text.style.ClickableSpan;
import android.view.View;

import com.easemob.chat.EMMessage;

class ChatTargetSpan extends ClickableSpan {
    final BubbleMessageViewHolder chatItem;
    final EMMessage message;

    ChatTargetSpan(BubbleMessageViewHolder chatItem, EMMessage message) {
        this.chatItem = chatItem;
        this.message = message;
    }

    @Override
    public void onClick(View widget) {
        BubbleMessageHelper.addFriendByLookup(chatItem.chatView.getContext(), message.getTo());
    }
}

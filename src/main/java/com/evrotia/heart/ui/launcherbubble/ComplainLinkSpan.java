/*
 * A clickable span in a bubble chat item that opens the complaint screen and then dismisses the
 * current bubble through the bubble manager.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.livewallpaper.appeal.ComplainActivity;

class ComplainLinkSpan extends ClickableSpan {
    final BubbleMessageViewHolder chatItem;

    ComplainLinkSpan(BubbleMessageViewHolder chatItem) {
        this.chatItem = chatItem;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(chatItem.chatView.getContext(), ComplainActivity.class);
        // NEW_TASK lets the launch succeed even when the chat view's context is not an Activity,
        // which Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatItem.chatView.getContext().startActivity(intent);
        BubbleManager2.getInstance().dismissBubble();
    }
}

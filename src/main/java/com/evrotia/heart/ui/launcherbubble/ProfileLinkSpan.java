package com.evrotia.heart.ui.launcherbubble;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Despite the class name, clicking opens the update download in the chat view's context.
 */
class ProfileLinkSpan extends ClickableSpan {
    final BubbleMessageViewHolder chatItem;

    ProfileLinkSpan(BubbleMessageViewHolder chatItem) {
        this.chatItem = chatItem;
    }

    @Override
    public void onClick(View widget) {
        BubbleMessageHelper.openUpdateDownload(chatItem.chatView.getContext());
    }
}

/*
 * Opens the profile of the bubble chat's partner, with the chat id: a group profile when the chat
 * view has a group, a personal profile otherwise. Then it dismisses the bubble.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.evrotia.socialscreen.ui.contact.ProfileGroupActivity;

/** The chat's title bar leads to the friend's or the group's profile; the bubble closes. */
class EnterHeartClickListener implements View.OnClickListener {
    final BubbleChatView chatView;

    EnterHeartClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        if (chatView.group != null) {
            ProfileGroupActivity.start(chatView.getContext(), chatView.chatId);
        } else {
            ProfileActivity.start(chatView.getContext(), chatView.chatId);
        }
        // Dismissed after the profile is started, so the floating chat no longer covers it.
        BubbleManager2.getInstance().dismissBubble();
    }
}

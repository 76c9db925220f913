/*
 * Click handler for the chat's settings. Outside edit mode, it opens the friend settings screen
 * for a contact or the group profile for a group, and then dismisses the bubble.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.socialscreen.ui.contact.ProfileGroupActivity;
import com.evrotia.socialscreen.ui.contact.SettingFriendActivity;

class SettingClickListener implements View.OnClickListener {

    final BubbleChatView chatView;

    SettingClickListener(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        // This brace-less if governs the whole if/else below, so in edit mode the click does
        // nothing. A contact is checked before a group, and when neither applies nothing opens and
        // the bubble stays.
        if (!BubbleChatView.editMode)
            if (chatView.contact != null && chatView.contact.isContact()) {
                SettingFriendActivity.start(chatView.getContext(), chatView.chatId);
                BubbleManager2.getInstance().dismissBubble();
            } else if (chatView.group != null) {
                ProfileGroupActivity.start(chatView.getContext(), chatView.group.getId());
                BubbleManager2.getInstance().dismissBubble();
            }
    }
}

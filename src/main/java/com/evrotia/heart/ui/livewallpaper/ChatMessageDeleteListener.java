/*
 * Click handler that deletes the activity's current message from its local chat conversation, then
 * broadcasts a wallpaper update and closes the detail screen. It reads the message, peer id and
 * group id straight from the activity's fields.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

class ChatMessageDeleteListener implements View.OnClickListener {

    final LiveWallpaperDetail1Activity activity;

    ChatMessageDeleteListener(LiveWallpaperDetail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The conversation key depends on chat type: the peer id for one-to-one chats and the
        // group id for group chats.
        switch (activity.message.getChatType()) {
            case Chat:
                EMConversation conversation = EMChatManager.getInstance().getConversation(activity.peerId);
                conversation.removeMessage(activity.message.getMsgId());
                break;

            case GroupChat:
                EMConversation groupConversation = EMChatManager.getInstance().getConversation(activity.groupId);
                groupConversation.removeMessage(activity.message.getMsgId());
                break;

            // Any other chat type returns early, so nothing is removed, broadcast or finished.
            default:
                return;
        }
        // Runs only after a removal, so listeners refresh after the message is gone and before the
        // activity closes.
        LiveWallpaperHelper.broadcastUpdateWallpaper(activity);
        activity.finish();
    }
}

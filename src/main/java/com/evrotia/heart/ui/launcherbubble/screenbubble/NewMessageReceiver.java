/*
 * Broadcast receiver that turns an incoming chat message into a bubble for its sender or group. It
 * acts only while the service's host exists with at least one bubble. It loads the message by the
 * msgid extra and ignores ids it cannot find. For a group not yet stored locally, the message goes
 * to GroupFetchCallback, which decides on the bubble later. Every message found is reported
 * through BubbleConfig.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.util.MessageSettingsFilter;

class NewMessageReceiver extends BroadcastReceiver {

    final ScreenBubbleService service;

    NewMessageReceiver(ScreenBubbleService screenBubbleService) {
        this.service = screenBubbleService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ScreenBubbleService.bubbleHost != null && ScreenBubbleService.bubbleHost.getBubbleCount() >= 1) {
            ScreenBubbleService.showOverlayPermissionTip();
            String msgId = intent.getStringExtra("msgid");
            final EMMessage message = EMChatManager.getInstance().getMessage(msgId);

            if (message != null) {
                // For single chats the bubble user is the from extra; for group chats it becomes
                // the group id from message.getTo().
                String user = intent.getStringExtra("from");

                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    user = message.getTo();
                    if (com.evrotia.heart.emmob.manager.GroupManager
                            .getGroup(message.getTo()) == null) {
                        // group not known locally yet: fetch it first, the callback shows the bubble
                        GroupManager gm = new GroupManager();
                        gm.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentAccount().getUid(),
                                message.getTo(), new GroupFetchCallback(this, user));

                        // The report happens here too because the early return skips the one
                        // below.
                        BubbleConfig.reportMessage(message, context);
                        return;
                    }
                }
                // No bubble is added while the host is expanded, even if the user's setting allows
                // it.
                if (MessageSettingsFilter.hasSettingForUser(user, 256)) {
                    if (!ScreenBubbleService.bubbleHost.isExpanded())
                        BubbleManager2.getInstance().showMessage(user, true);
                }
                BubbleConfig.reportMessage(message, context);
            }
        }
    }
}

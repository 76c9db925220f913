/*
 * Supplies the text, title, icon URL, notification id, launch intent and vibrate/sound flags that
 * ChatNotifier reads when it builds a chat notification. Each per-message method switches on the
 * chat type: single chats key on the sender id from getFrom, group chats on the group id from
 * getTo, and other types fall back to empty, zero or false values. Names and avatars come from
 * ContactManager and GroupManager lookups. The shared getMessageContent helper formats the body
 * line as "sender: text" through ChatNotifier.getMessageText.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.applib.BaseChatSdkHelper;
import com.evrotia.heart.emmob.applib.HXNotifier.HXNotificationInfoProvider;
import com.evrotia.heart.emmob.applib.HXNotifier.HXNotificationInfoProvider.IntentAction;
import com.evrotia.heart.emmob.applib.SdkSettings;
import com.evrotia.heart.emmob.services.NotificationActionService;

class ChatNotificationInfoProvider implements HXNotificationInfoProvider {

    final ChatNotifier notifier;

    /**
     * Context used for resource strings and emoji filtering in getMessageContent.
     */
    final Context context;

    ChatNotificationInfoProvider(ChatNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        // 设置状态栏的消息提示，可以根据message的类型做相应提示
        return getMessageContent(message);
    }

    @Override
    public String getLatestText(EMMessage message) {
        // count stays 0 only when no conversation is obtained, which returns the bare content. A
        // found conversation with zero unread counts as 1, so the first message reads "[1条]
        // sender: text" and three unread give "[3条] sender: text".
        int count = 0;
        EMConversation conversation = null;
        switch (message.getChatType()) {
            case Chat:
                conversation = EMChatManager.getInstance().getConversation(message.getFrom());
                break;
            case GroupChat:
                conversation = EMChatManager.getInstance().getConversation(message.getTo());
                break;
            default:
                break;
        }
        if (conversation != null) {
            count = conversation.getUnreadMsgCount() == 0 ? 1 : conversation.getUnreadMsgCount();
        }
        return count == 0 ? getMessageContent(message) : "[" + count + "条] "
                + getMessageContent(message);
    }

    @Override
    public String getTitle(EMMessage message) {
        // 单聊显示联系人名称，群聊显示群名称
        String title = "";
        // A null message or another chat type yields the empty title. A group without a non-empty
        // name falls back to its raw id. A single chat shows the sender id unless a contact is
        // found, in which case that contact's display name is used even if it is empty.
        if (message != null) {
            switch (message.getChatType()) {
                case GroupChat:
                    title = message.getTo();
                    SupGroupBean group = GroupManager.getGroup(message.getTo());
                    if (group != null && !TextUtils.isEmpty(group.getName())) {
                        title = group.getName();
                    }
                    break;
                case Chat:
                    title = message.getFrom();
                    ContactBean contact = ContactManager.getContact(title);
                    if (contact != null) {
                        title = contact.getDisplayName();
                    }
                    break;
                default:
                    break;
            }
        }

        return title;
    }

    @Override
    public int getNotificationId(EMMessage message) {
        // 以会话对象的id作为通知id，群聊取负数
        int notificationId = 0;
        // Conversation ids are parsed as longs and truncated to int; an id that does not parse
        // throws, and the catch leaves the result at 0. Group ids are made negative to keep them
        // apart from positive single-chat ids: group "1024" gives -1024 while user "1024" gives
        // 1024.
        try {
            switch (message.getChatType()) {
                case GroupChat:
                    notificationId = Long.valueOf(message.getTo()).intValue();
                    if (notificationId > 0) {
                        notificationId = -notificationId;
                    }
                    break;
                case Chat:
                    notificationId = Long.valueOf(message.getFrom()).intValue();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationId;
    }

    @Override
    public String getLargeIcon(EMMessage message) {
        // 头像地址作为大图标
        String largeIcon = "";
        // Returns an avatar URL or "" when no contact or group is found. A contact avatar is
        // passed through as is, while an empty group avatar is normalized to "".
        switch (message.getChatType()) {
            case Chat:
                ContactBean contact = ContactManager.getContact(message.getFrom());
                if (contact != null) {
                    largeIcon = contact.getAvatar();
                }
                break;
            case GroupChat:
                SupGroupBean group = GroupManager.getGroup(message.getTo());
                if (group != null) {
                    largeIcon = TextUtils.isEmpty(group.getAvatar()) ? "" : group.getAvatar();
                }
                break;
            default:
                break;
        }
        return largeIcon;
    }

    @Override
    public Intent getLaunchIntent(Context context, String username,
            IntentAction action) {
        Intent intent = null;
        // Only the two actions shown produce an intent; any other action returns null. Both target
        // NotificationActionService and are told apart by their action string, and only the bubble
        // intent carries the conversation name in "from".
        switch (action) {
            case INTENT_ACTION_BUBBLE:
                intent = new Intent(context, NotificationActionService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.evrotia.sup.startbubble");
                intent.putExtra("from", username);
                intent.putExtra("isOpenBubble", true);
                break;

            case INTENT_ACTION_SETTING:
                intent = new Intent(context, NotificationActionService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.evrotia.sup.setting");
                break;
        }
        return intent;
    }

    @Override
    public boolean shouldVibrate(EMMessage message) {
        // 允许振动
        boolean res = true;

        // A null message, as passed by the generic notifications, depends only on the vibrate
        // setting. Chat and GroupChat do the same, other chat types never vibrate, and a missing
        // SdkSettings turns vibration off.
        SdkSettings sdkSettings = BaseChatSdkHelper.getInstance().getConfig();
        if (message == null) {
            res = sdkSettings != null && sdkSettings.isVibrateEnabled();
            return res;
        }

        switch (message.getChatType()) {
            case Chat:
            case GroupChat:
                res = sdkSettings != null ? sdkSettings.isVibrateEnabled() : false;
                break;
            default:
                res = false;
                break;
        }

        return res;

    }

    @Override
    public boolean shouldPlaySound(EMMessage message) {
        // 允许响铃
        boolean res = true;
        // Same structure as shouldVibrate, with the result taken from SdkSettings.isBubbleEnabled.
        SdkSettings sdkSettings = BaseChatSdkHelper.getInstance().getConfig();
        if (message == null) {
            res = sdkSettings != null ? sdkSettings.isBubbleEnabled() : false;
            return res;
        }
        switch (message.getChatType()) {
            case Chat:
            case GroupChat:
                res = sdkSettings != null ? sdkSettings.isBubbleEnabled() : false;
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    // 获取通知显示的消息内容
    private String getMessageContent(EMMessage message) {
        String result = "";
        // The msgType attribute, defaulting to the TXT name when absent, picks the description.
        // When its ordinal equals that of EMMessage.Type.TXT, bracketed tokens of two or three
        // characters are replaced, so "hi[ab]" becomes "hi[表情]".
        ChatManager.MsgType msgType = ChatManager.MsgType.getValue(message.getStringAttribute("msgType",
                ChatManager.MsgType.TXT.toString()));
        result = ChatNotifier.getMessageText(msgType, message, context);
        if (msgType.ordinal() == EMMessage.Type.TXT.ordinal()) {
            result = result.replaceAll("\\[.{2,3}\\]", "[表情]");
        }
        // The prefix is the contact's display name when it is non-empty and the raw sender id
        // otherwise, giving "senderId: text" for unknown senders.
        ContactBean contact = ContactManager.getContact(message.getFrom());
        if (contact != null) {
            String name = contact.getDisplayName();
            result = !TextUtils.isEmpty(name) ? (name + ": " + result) : (message.getFrom()
                    + ": " + result);
        } else {
            result = message.getFrom() + ": " + result;
        }
        // 这里过滤表情符号
        result = com.rockerhieu.emojicon.EmojiconHandler.filterEmojis(context, result);
        return result;
    }
}

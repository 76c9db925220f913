package com.evrotia.heart.util;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;

/**
 * 按联系人或群组的配置过滤消息。
 *
 */
public class MessageSettingsFilter {

    /**
     * Single chats use the sender's contact settings, and group chats use the settings of the
     * group addressed in getTo. A null message, any other chat type, or an unknown contact or
     * group gives false.
     */
    public static boolean hasSettingForMessage(EMMessage message, int setting) {
        if (message != null) {
            switch (message.getChatType()) {
                case Chat: {
                    ContactBean bean = ContactManager.getContact(message.getFrom());
                    if (bean != null && bean.getSettings(setting)) {
                        return true;
                    }
                    return false;
                }
                case GroupChat: {
                    SupGroupBean group = GroupManager.getGroup(message.getTo());
                    if (group != null && group.getGroupSetting(setting)) {
                        return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * The id is tried as a contact first. The group lookup happens only when no contact matches.
     */
    public static boolean hasSettingForUser(String userId, int setting) {
        boolean result = false;
        ContactBean bean = ContactManager.getContact(userId);
        if (bean != null) {
            result = bean.getSettings(setting);
        } else {
            SupGroupBean group = GroupManager.getGroup(userId);
            if (group != null) {
                result = group.getGroupSetting(setting);
            }
        }
        return result;
    }
}

package com.evrotia.heart.ui.chat;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.emmob.manager.ChatManager;

/**
 * Packs a message's direction (high byte) and type (low byte) into one RecyclerView view type,
 * e.g. a received wallpaper is 0x1__ or 0x0__ by Direct's order, and unpacks them again.
 */
public class ChatMessageUtil {
    public static int getViewType(EMMessage message) {
        return (message.direct.ordinal() << 8) | ChatManager.getMsgType(message).ordinal();
    }

    public static int getDirectIndex(int viewType) {
        return viewType >> 8;
    }

    public static int getMsgTypeIndex(int viewType) {
        return viewType & 0xff;
    }
}

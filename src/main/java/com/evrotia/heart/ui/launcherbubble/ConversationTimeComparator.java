/*
 * Sorts recent-chat items by the time of their conversation's last message, newest first, looking
 * up each conversation on every comparison.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;

import java.util.Comparator;

/** Orders conversations by their last message, newest first; empty ones go last. */
class ConversationTimeComparator implements Comparator<Object> {
    final BubbleChatListView listView;

    ConversationTimeComparator(BubbleChatListView listView) {
        this.listView = listView;
    }

    @Override
    public int compare(Object a, Object b) {
        long ta = lastTime(a);
        long tb = lastTime(b);
        // Comparing explicitly avoids overflow from subtracting longs into an int. A conversation
        // with no message scores 0 and sorts after any that has one.
        return ta == tb ? 0 : (ta > tb ? -1 : 1);
    }

    private static long lastTime(Object item) {
        String id = item instanceof SupGroupBean ? ((SupGroupBean) item).getId() : ((ContactBean) item).getUid();
        EMMessage last = EMChatManager.getInstance().getConversation(id).getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }
}

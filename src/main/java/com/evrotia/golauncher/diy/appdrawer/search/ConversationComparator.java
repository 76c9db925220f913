package com.evrotia.golauncher.diy.appdrawer.search;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator implements Comparator<EMConversation> {
    final GLSearchMain searchMain;

    ConversationComparator(GLSearchMain searchMain) {
        this.searchMain = searchMain;
    }

    @Override
    public int compare(EMConversation lhs, EMConversation rhs) {
        return compareConversations(lhs,rhs);
    }
    public int compareConversations(EMConversation o1, EMConversation o2) {
        // Negated so the most recent last message sorts first. A chat opened but never written in
        // has no last message and sorts last.
        return -Long.compare(lastTime(o1), lastTime(o2));
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }
}

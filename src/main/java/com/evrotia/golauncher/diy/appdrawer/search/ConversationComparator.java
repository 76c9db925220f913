package com.evrotia.golauncher.diy.appdrawer.search;

import com.easemob.chat.EMConversation;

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
        // Negated so the most recent last message sorts first. Every conversation must have a last
        // message.
        return -Long.compare(o1.getLastMessage().getMsgTime(), o2.getLastMessage().getMsgTime());
    }
}

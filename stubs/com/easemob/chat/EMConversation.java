/*
 * Stand-in for the Easemob IM SDK (not available): one user's chat with a peer or group. All of
 * its messages are kept; getAllMessages is the loaded (shown) part, older ones come with
 * loadMoreMessages.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat }

    private final String owner;
    private final String userName;
    private final boolean group;
    final List<EMMessage> stored = new ArrayList<EMMessage>();
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();

    EMConversation(String owner, String userName, boolean group) {
        this.owner = owner;
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getIsGroup() {
        return group;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return loaded;
    }

    public synchronized int getMsgCount() {
        return loaded.size();
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized EMMessage getLastMessage() {
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    public void resetUnreadMsgCount() {
        markAllMessagesAsRead();
    }

    /** Adds the message once (by id) and writes it to the owner's message store. */
    public synchronized void addMessage(EMMessage message) {
        if (find(message.getMsgId()) == null) {
            stored.add(message);
            loaded.add(message);
        }
        ChatStore.saveToDb(owner, userName, message);
    }

    /** Loads up to pageSize stored messages older than startMsgId in front of the loaded ones. */
    public synchronized List<EMMessage> loadMoreMessages(boolean isGroup, String startMsgId, int pageSize) {
        List<EMMessage> older = new ArrayList<EMMessage>();
        for (int i = stored.indexOf(find(startMsgId)) - 1; i >= 0 && older.size() < pageSize; i--) {
            if (!loaded.contains(stored.get(i))) {
                older.add(0, stored.get(i));
            }
        }
        loaded.addAll(0, older);
        return older;
    }

    /** Returns the message and marks it read. */
    public EMMessage getMessage(String msgId) {
        return getMessage(msgId, true);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage message = find(msgId);
        if (message != null && markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = find(msgId);
        stored.remove(message);
        loaded.remove(message);
        ChatStore.deleteFromDb(owner, "msgid", msgId);
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage message : stored) {
            if (message.getMsgId() != null && message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Keeps only the newest count messages loaded, as after a fresh login. */
    synchronized void loadLatest(int count) {
        loaded.clear();
        loaded.addAll(stored.subList(Math.max(0, stored.size() - count), stored.size()));
    }

    synchronized void clear() {
        stored.clear();
        loaded.clear();
        ChatStore.deleteFromDb(owner, "participant", userName);
    }
}

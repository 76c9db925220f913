/*
 * Stand-in for the Easemob IM SDK (not available): login, conversations and messages of the user
 * logged in to the in-process ChatStore. Callbacks run on the calling thread; arriving messages
 * are announced by ordered broadcasts (extras "msgid", "from", "message").
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final EMChatOptions options = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getOfflineMessageBroadcastAction() {
        return "easemob.offlinemsg";
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg";
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** Push is not rebuilt: messages reach the process directly. */
    public void setMipushConfig(String appId, String appKey) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) { // registering a listener again keeps it once
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** On success, events that waited for this user (messages, invitations) follow the callback. */
    public void login(String user, String password, EMCallBack callback) {
        String error = ChatStore.login(user, password);
        if (error != null) {
            callback.onError(-1, error);
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        // Kept events go out right after login even if setAppInited has not been called yet,
        // whereas the SDK holds its broadcasts until the app calls setAppInited.
        ChatStore.flush();
    }

    /**
     * unbindDevice is ignored and onSuccess comes at once on the calling thread, whereas the SDK's
     * logout also unbinds the device's push token when asked to.
     */
    public void logout(boolean unbindDevice, EMCallBack callback) {
        ChatStore.current = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Loads the newest messages of each conversation, as the SDK does after login. */
    public void loadAllConversations() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.loadLatest(20);
        }
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        String user = ChatStore.current;
        return user == null ? new Hashtable<String, EMConversation>()
                : new Hashtable<String, EMConversation>(ChatStore.account(user).conversations);
    }

    public List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> result = new ArrayList<EMConversation>();
        for (EMConversation conversation : getAllConversations().values()) {
            if (conversation.getIsGroup() == (type == EMConversation.EMConversationType.GroupChat)) {
                result.add(conversation);
            }
        }
        return result;
    }

    public EMConversation getConversation(String id) {
        return ChatStore.conversation(ChatStore.current, id, true);
    }

    public boolean deleteConversation(String id) {
        return deleteConversation(id, true);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String user = ChatStore.current;
        EMConversation conversation = user == null ? null : ChatStore.account(user).conversations.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clear();
        }
        return conversation != null;
    }

    public boolean clearConversation(String id) {
        EMConversation conversation = ChatStore.conversation(ChatStore.current, id, false);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.find(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        if (ChatStore.current != null) {
            getConversation(message.conversationId()).addMessage(message);
        }
    }

    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    public void acceptInvitation(String username) throws EaseMobException {
        EMContactManager.getInstance().accept(username);
    }

    public void refuseInvitation(String username) throws EaseMobException {
        EMContactManager.getInstance().refuse(username);
    }

    /**
     * Stores the message in the sender's conversation (command messages are not stored) and
     * delivers a copy to the receiver, or to every other member of the group.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String user = ChatStore.current;
        String error = null;
        if (user == null) {
            error = "not logged in";
        } else if (message.getTo() == null || message.getTo().isEmpty()) {
            error = "no receiver";
        } else if (message.getChatType() != EMMessage.ChatType.Chat) {
            synchronized (ChatStore.class) {
                EMGroup group = ChatStore.groups.get(message.getTo());
                if (group == null || !group.getMembers().contains(user)) {
                    error = "not a member of group " + message.getTo();
                }
            }
        }
        if (error != null) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(-1, error);
            }
            return;
        }
        message.status = EMMessage.Status.INPROGRESS;
        // The image upload runs on the calling thread and onProgress is never called, whereas the
        // SDK reports upload progress for file messages through onProgress.
        if (message.getBody() instanceof ImageMessageBody) {
            ((ImageMessageBody) message.getBody()).upload();
        }
        message.status = EMMessage.Status.SUCCESS;
        ChatStore.deliver(message);
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.getTo()).addMessage(message);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

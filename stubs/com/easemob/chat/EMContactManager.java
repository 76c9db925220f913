/*
 * Stand-in for the Easemob IM SDK (not available): friend requests and contacts between users of
 * the in-process ChatStore; the other side is told through its EMContactListener.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Collections;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private volatile EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /** Sends a friend request; with acceptInvitationAlways set it is accepted at once. */
    public void addContact(String username, final String reason) throws EaseMobException {
        final String me = ChatStore.me();
        if (username == null || username.equals(me)) {
            throw new EaseMobException("cannot add " + username);
        }
        synchronized (ChatStore.class) {
            ChatStore.account(username).invitedBy.add(me);
        }
        if (EMChatManager.getInstance().getChatOptions().acceptInvitationAlways) {
            ChatStore.on(username, new Runnable() {
                @Override
                public void run() {
                    try {
                        accept(me);
                    } catch (EaseMobException ignored) {
                    }
                }
            });
            return;
        }
        ChatStore.on(username, new Runnable() {
            @Override
            public void run() {
                EMContactListener l = listener;
                if (l != null) {
                    l.onContactInvited(me, reason);
                }
            }
        });
    }

    void accept(String username) throws EaseMobException {
        final String me = ChatStore.me();
        synchronized (ChatStore.class) {
            if (!ChatStore.account(me).invitedBy.remove(username)) {
                throw new EaseMobException("no friend request from " + username);
            }
            ChatStore.account(me).contacts.add(username);
            ChatStore.account(username).contacts.add(me);
        }
        EMContactListener l = listener;
        if (l != null) {
            l.onContactAdded(Collections.singletonList(username));
        }
        ChatStore.on(username, new Runnable() {
            @Override
            public void run() {
                EMContactListener l = listener;
                if (l != null) {
                    l.onContactAgreed(me);
                    l.onContactAdded(Collections.singletonList(me));
                }
            }
        });
    }

    /** Turns down username's request, if one came over the IM; username is told, as with a request sent elsewhere. */
    void refuse(String username) throws EaseMobException {
        final String me = ChatStore.me();
        synchronized (ChatStore.class) {
            ChatStore.account(me).invitedBy.remove(username);
        }
        ChatStore.on(username, new Runnable() {
            @Override
            public void run() {
                EMContactListener l = listener;
                if (l != null) {
                    l.onContactRefused(me);
                }
            }
        });
    }

    /** Ends the friendship on both sides; the other user is told. */
    public void deleteContact(String username) throws EaseMobException {
        final String me = ChatStore.me();
        synchronized (ChatStore.class) {
            if (!ChatStore.account(me).contacts.remove(username)) {
                return;
            }
            ChatStore.account(username).contacts.remove(me);
        }
        ChatStore.on(username, new Runnable() {
            @Override
            public void run() {
                EMContactListener l = listener;
                if (l != null) {
                    l.onContactDeleted(Collections.singletonList(me));
                }
            }
        });
    }
}

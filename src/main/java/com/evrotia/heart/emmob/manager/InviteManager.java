/*
 * Wraps friend-invite storage and the friend-request badge count. Each instance method fetches the
 * InviteDao for the current uid on every call, so results follow whoever is signed in at that
 * moment. The static badge methods pass straight through to FriendRequestBadge.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.util.FriendRequestBadge;
import com.evrotia.heart.work.db.helper.InviteDao;

import java.util.List;

public class InviteManager {

    /**
     * Returns the single instance held in InviteManagerHolder.
     */
    public static InviteManager getInstance() {
        return InviteManagerHolder.instance;
    }

    InviteManager() {
    }

    public void removeInvite(Context context, String friend) {
        InviteDao inviteDao = InviteDao.getInstance(context, ChatManager2.getInstance()
                .getCurrentUid());
        inviteDao.deleteMessage(friend);
    }

    /**
     * Deletes by the invite's sender, exactly as removeInvite does with inviteMessage.getFrom().
     */
    public void deleteInvite(Context context, InviteMessage inviteMessage) {
        InviteDao inviteDao = InviteDao.getInstance(context, ChatManager2.getInstance()
                .getCurrentUid());
        inviteDao.deleteMessage(inviteMessage.getFrom());
    }

    /**
     * Returns the InviteDao saveMessage result unchanged.
     */
    public long addInvite(Context context, InviteMessage inviteMessage) {
        InviteDao inviteDao = InviteDao.getInstance(context, ChatManager2.getInstance()
                .getCurrentUid());
        return inviteDao.saveMessage(inviteMessage);
    }

    public static int getUnreadCount(Context context) {
        return FriendRequestBadge.getUnreadCount();
    }

    /**
     * clearUnreadCount clears the whole badge count, while decrementUnreadCount lowers it by one.
     */
    public static void clearUnreadCount() {
        FriendRequestBadge.clearUnreadCount();
    }

    public static void decrementUnreadCount() {
        FriendRequestBadge.decrementUnreadCount();
    }

    /**
     * The status is applied to the stored invite keyed by the sender id.
     */
    public void updateInviteStatus(Context context, String from, int status) {
        InviteDao inviteDao = InviteDao.getInstance(context, ChatManager2.getInstance()
                .getCurrentUid());
        inviteDao.updateStatus(from, status);
    }

    public List<InviteMessage> getInvites(Context context) {
        InviteDao inviteDao = InviteDao.getInstance(context, ChatManager2.getInstance()
                .getCurrentUid());
        return inviteDao.getMessages();
    }

}

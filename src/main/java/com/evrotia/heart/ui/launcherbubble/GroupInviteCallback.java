/*
 * Network listener that, once the users lookup succeeds, builds a local group-chat tip saying the
 * inviter invited others to the group, and saves it straight to local storage without sending it.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

final class GroupInviteCallback extends DefaultNetListener {


    final String userId, groupName, receipt;
    final Context context;

    GroupInviteCallback(String userId, Context context, String groupName, String receipt) {
        this.userId = userId;
        this.context = context;
        this.groupName = groupName;
        this.receipt = receipt;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {

        // The result must be a Map keyed by user id that holds userId; otherwise inviter is null
        // and getDisplayName throws.
        Map users = (Map) result;
        ContactBean inviter = (ContactBean) users.get(userId);
        String inviteTipOthers = context.getResources().getString(StringResources.group_invite_tip_other);
        // The format string takes the inviter's display name first and the group name second.
        String text = String.format(inviteTipOthers, inviter.getDisplayName(), groupName);
        EMMessage message = ChatManager.getInstance().createTipsMessage(text);
        message.setChatType(EMMessage.ChatType.GroupChat); // Group chat
        // The receipt ties the tip to a conversation. Status SUCCESS and unread false make it
        // stored as a delivered, already-read message.
        message.setReceipt(receipt);
        message.status = EMMessage.Status.SUCCESS;
        message.setUnread(false);
        EMChatManager.getInstance().saveMessage(message); // store the tips
    }
}

/*
 * Handles an "apply" friend request. doInBackground parses the sender's JSON and builds an
 * InviteMessage with BEINVITEED status and the sender's uid, display name and avatar. It adds the
 * optional reason, then stores the invite through InviteManager. onSuccess expects that invite
 * back. It starts a screen bubble with the source "friendRequest", tells listeners with action
 * "apply", and asks the chat helper's notifier to announce the invite.
 */
package com.evrotia.heart.work;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.beans.InviteMessage.InviteMesageStatus;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ApiClient;

class RequestFriendTask extends BaseResponseHandler {
    final String userJson;
    final String reason;
    final CmdDispatcher dispatcher;

    RequestFriendTask(CmdDispatcher dispatcher, String userJson, String reason) {
        this.dispatcher = dispatcher;
        this.userJson = userJson;
        this.reason = reason;
    }

    @Override
    public void onSuccess(Object obj) {
        // The bubble needs only a non-null invite, not registered listeners.
        if (null != obj) {
            ScreenBubbleService.startBubbleWithSource(17, ChatManager2.getContext(), "friendRequest", false);
        }

        // The invite notification sits inside this check, so it is sent only while some listener
        // is registered.
        if(dispatcher.listeners != null && obj != null) {
            for(FriendCmdListener listener : dispatcher.listeners) {
                listener.onFriendAdded("apply", obj);
            }

            try {
                HxChatHelper chatHelper = HxChatHelper.getInstance2();
                // The cast relies on doInBackground returning an InviteMessage; any failure in the
                // notifier is printed and ignored.
                chatHelper.getNotifier().notifyInvite((InviteMessage)obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        Object obj = null;
        // Null or empty JSON returns null, and then onSuccess does nothing.
        if(!TextUtils.isEmpty(userJson)) {
            Gson gson = ApiClient.getGson();
            ContactBean bean = gson.fromJson(userJson, ContactBean.class);
            InviteMessage invite =  new InviteMessage();
            invite.setFrom(bean.getUid());
            invite.setEmuStatus(InviteMesageStatus.BEINVITEED);
            invite.setNickname(bean.getDisplayName());
            invite.setAvatar(bean.getAvatar());
            // With no reason, the invite's reason field is left as InviteMessage sets it.
            if(!TextUtils.isEmpty(reason)) {
                invite.setReason(reason);
            }

            // The invite is stored before it is returned, so listeners see an invite that already
            // exists.
            InviteManager.getInstance().addInvite(ChatManager2.getContext(), invite);
            obj = invite;
        }

        return obj;
    }
}

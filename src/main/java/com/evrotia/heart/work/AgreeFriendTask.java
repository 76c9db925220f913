/*
 * Handles an "agree" command, where the other user accepted a friend request. doInBackground
 * parses the user JSON into a ContactBean, marks it as a c2c friend, fills in pinyin, saves it,
 * caches it in the shared contact map and marks that user's invite as BEAGREED. onSuccess takes
 * the returned bean, starts a screen bubble with the new friend's uid as its source, and tells
 * every registered FriendCmdListener with action "agree". Failures are silently dropped.
 */
package com.evrotia.heart.work;

import static com.evrotia.heart.beans.ContactBean.FriendLink.c2c;
import static com.evrotia.heart.beans.InviteMessage.InviteMesageStatus.BEAGREED;

import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ApiClient;

import java.util.Iterator;
import java.util.Map;

class AgreeFriendTask extends BaseResponseHandler {
    final String userJson;
    final CmdDispatcher dispatcher;

    AgreeFriendTask(CmdDispatcher dispatcher, String userJson) {
        this.dispatcher = dispatcher;
        this.userJson = userJson;
    }

    @Override
    public void onSuccess(Object obj) {
        // The bubble needs a ContactBean; the listener loop below accepts any non-null result.
        if(obj != null && obj instanceof ContactBean) {
            String uid = ((ContactBean)obj).getUid();
            ScreenBubbleService.startBubbleWithSource(17, ChatManager2.getContext(), uid, false);
        }

        // A null list means no listener is registered.
        if(obj != null && dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
            Iterator iterator = dispatcher.listeners.iterator();

            while(iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendAdded("agree", obj);
            }
        }

    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        ContactBean bean = null;
        // Null or empty JSON returns null, and then neither the bubble nor the listeners run.
        if(!TextUtils.isEmpty(userJson)) {
            bean = ApiClient.getGson().fromJson(userJson, ContactBean.class);
            if(bean != null) {
                bean.setLink(c2c.value());
                Map contactMap = ChatManager2.getInstance().getContactMap();
                ContactPinyin.initPinyin(bean);
                ContactManager.saveContact(ChatManager2.getContext(), bean);
                // The contact is cached only after it is saved, so the map never holds an unsaved
                // friend.
                contactMap.put(bean.getUid(), bean);
                InviteManager inviteManager = InviteManager.getInstance();
                // The status is stored by ordinal, so reordering InviteMesageStatus would change
                // what stored invites mean.
                inviteManager.updateInviteStatus(ChatManager2.getContext(), bean.getUid(), BEAGREED.ordinal());
            }

        }

        return bean;
    }
}

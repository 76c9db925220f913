/*
 * Handles an "addfriend" command by turning the sender's JSON into a saved friend contact and then
 * announcing it. doInBackground parses the JSON, marks the link as c2c, fills in pinyin, persists
 * the contact and puts it into the shared contact map under its uid. onSuccess expects the
 * ContactBean that doInBackground returns. It shows a screen bubble carrying a text message to
 * that uid and then tells each FriendCmdListener registered on the dispatcher. Failures are
 * ignored.
 */
package com.evrotia.heart.work;

import static com.evrotia.heart.beans.ContactBean.FriendLink.c2c;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class AddFriendTask extends BaseResponseHandler {
    final String userJson;
    final CmdDispatcher dispatcher;

    AddFriendTask(CmdDispatcher dispatcher, String userJson) {
        this.dispatcher = dispatcher;
        this.userJson = userJson;
    }

    @Override
    public void onSuccess(Object obj) {
        // Only a ContactBean starts the bubble; the listener loop below runs for any non-null
        // result.
        if(obj != null && obj instanceof ContactBean) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(((ContactBean)obj).getUid());
            Context context = ChatManager2.getContext();
            // Stays empty when no Context is available, so the bubble's text message is then
            // empty.
            String hello = "";
            if(context != null) {
                hello = context.getResources().getString(StringResources.chat_friend_tip_no_confirmation);
            }

            ScreenBubbleService.startBubbleForMessage(17, context, false, ChatManager.getInstance().createTextMessage(hello), list);
        }

        // The list is null when no listener is registered, because removeListener nulls it once it
        // empties.
        if(obj != null && dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
            Iterator iterator = dispatcher.listeners.iterator();

            while(iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendAdded("addfriend", obj);
            }
        }

    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        ContactBean bean = null;
        // Null or empty JSON returns null, so onSuccess then does nothing.
        if(!TextUtils.isEmpty(userJson)) {
            bean = ApiClient.getGson().fromJson(userJson, ContactBean.class);
            if(bean != null) {
                // The link is set before saving, so both the stored copy and the cached copy are
                // c2c.
                bean.setLink(c2c.value());
                Map contactMap = ChatManager2.getInstance().getContactMap();
                ContactPinyin.initPinyin(bean);
                ContactManager.saveContact(ChatManager2.getContext(), bean);
                // Saved to storage first and then cached, so both hold the same bean object.
                contactMap.put(bean.getUid(), bean);
            }
        }

        return bean;
    }
}

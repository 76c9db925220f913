/*
 * Handles an "again" command by marking a contact already held in memory as a c2c friend again.
 * doInBackground looks up the uid in the shared contact map rather than in storage, sets the link,
 * and saves the contact. onSuccess passes the resulting bean to each registered FriendCmdListener
 * through onFriendUpdated with action "again". Failures are ignored.
 */
package com.evrotia.heart.work;

import static com.evrotia.heart.beans.ContactBean.FriendLink.c2c;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.async.BaseResponseHandler;

import java.util.Iterator;
import java.util.Map;

class RetryFriendTask extends BaseResponseHandler {
    final String userId;
    final CmdDispatcher dispatcher;

    RetryFriendTask(CmdDispatcher dispatcher, String userId) {
        this.dispatcher = dispatcher;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result notifies nobody.
        if(obj != null && dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
            Iterator iterator = dispatcher.listeners.iterator();

            while(iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendUpdated("again", obj);
            }
        }

    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        SupLog.debug("again : " + userId);
        ContactBean bean = null;
        Map contactMap = ChatManager2.getInstance().getContactMap();
        // A missing map or a null uid returns null without saving.
        if(contactMap != null && userId != null) {
            // Only contacts already in the in-memory map are found; a stored but uncached contact
            // gives null.
            bean = (ContactBean)contactMap.get(userId);
            if(bean != null) {
                bean.setLink(c2c.value());
            }

            ContactManager.saveContact(ChatManager2.getContext(), bean);
        }

        return bean;
    }
}

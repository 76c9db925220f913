/*
 * Handles a "delfriend" command by downgrading the stored contact with the given uid one step. A
 * friend becomes single and a single contact becomes a stranger; any other link is left as it is.
 * The contact is saved either way. The returned bean is passed to each registered
 * FriendCmdListener through onFriendDeleted. Failures are ignored.
 */
package com.evrotia.heart.work;

import static com.evrotia.heart.beans.ContactBean.FriendLink.single;
import static com.evrotia.heart.beans.ContactBean.FriendLink.stranger;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.async.BaseResponseHandler;

import java.util.Iterator;

class DissolveGroupTask extends BaseResponseHandler {
    final String userId;
    final CmdDispatcher dispatcher;

    DissolveGroupTask(CmdDispatcher dispatcher, String userId) {
        this.dispatcher = dispatcher;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result, meaning an unknown uid, notifies nobody.
        if(obj != null && dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
            Iterator iterator = dispatcher.listeners.iterator();

            while(iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendDeleted("delfriend", obj);
            }
        }

    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        SupLog.debug("dissolution : " + userId);
        ContactBean bean = ContactManager.getContact(userId);
        if(bean != null) {
            // The friend check comes first, so one command lowers the link by at most one step.
            if(bean.isFriend()) {
                bean.setLink(single.value());
            } else if(bean.isSingleContact()) {
                bean.setLink(stranger.value());
            }

            // Saved even when neither branch changed the link.
            ContactManager.saveContact(ChatManager2.getContext(), bean);
        }

        return bean;
    }
}

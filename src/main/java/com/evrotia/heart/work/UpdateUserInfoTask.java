/*
 * Handles an "updateuserinfo" command. doInBackground parses the JSON into a ContactBean and fills
 * in its pinyin. It then finds the stored contact with the same uid and passes both beans to
 * UiHelper.copyFields before saving the stored contact. onSuccess sends the saved contact to each
 * registered FriendCmdListener through onFriendUpdated. An unknown uid gives a null result, and
 * then no listener is called.
 */
package com.evrotia.heart.work;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.contacts.ContactPinyin;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.ApiClient;
import com.evrotia.socialscreen.ui.UiHelper;

import java.util.Iterator;

class UpdateUserInfoTask extends BaseResponseHandler {
    final String userJson;
    final CmdDispatcher dispatcher;

    UpdateUserInfoTask(CmdDispatcher dispatcher, String json) {
        this.dispatcher = dispatcher;
        this.userJson = json;
    }

    @Override
    public void onSuccess(Object obj) {
        if(obj != null && dispatcher.listeners != null && dispatcher.listeners.size() > 0) {
            Iterator iterator = dispatcher.listeners.iterator();

            while(iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendUpdated("updateuserinfo", obj);
            }
        }

    }

    @Override
    public void onFailure(Throwable thr) {
    }

    @Override
    public Object doInBackground() {
        SupLog.debug(userJson);
        ContactBean bean = null;
        // Unlike the other friend tasks, this does not check for empty JSON before parsing.
        ContactBean fromCmdBean = ApiClient.getGson().fromJson(userJson, ContactBean.class);
        if(fromCmdBean != null) {
            // Pinyin is filled on the parsed bean, not the stored one, before the two are passed
            // to copyFields.
            ContactPinyin.initPinyin(fromCmdBean);
            bean = ContactManager.getContact(fromCmdBean.getUid());
            if(bean != null) {
                try {
                    UiHelper.copyFields(fromCmdBean, bean);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            ContactManager.saveContact(ChatManager2.getContext(), bean);
        }

        return bean;
    }
}

/*
 * Background job that reads the current user's group list from the local contact database,
 * filtered by a setting value. The list goes to a DefaultNetListener under the
 * contact-with-setting action; a failure goes there as code -201 under the same action.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.db.helper.ContactDao2;
import com.evrotia.heart.work.net.DefaultNetListener;

class ContactLoadTask extends BaseResponseHandler {

    final DefaultNetListener listener;
    final Context context;
    final int setting;
    final GroupManager manager;

    ContactLoadTask(GroupManager manager, DefaultNetListener listener, Context context, int setting) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.setting = setting;
    }

    @Override
    public void onSuccess(Object message) {
        listener.onSuccess(HttpAction.what_contact_with_setting, message);
    }

    @Override
    public void onFailure(Throwable error) {
        listener.onError(HttpAction.what_contact_with_setting, -201);
    }

    @Override
    public Object doInBackground() {
        // The DAO is opened for the current uid at run time, so the list belongs to whichever user
        // is logged in when the task executes.
        ContactDao2 dao = ContactDao2.getInstance(context, ChatManager2.getInstance().getCurrentUid());
        return dao.getSupGroupList(setting);
    }
}

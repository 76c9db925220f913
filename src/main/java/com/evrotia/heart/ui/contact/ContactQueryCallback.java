/*
 * Receives the server contact lookup started by AddFriendApplyActivity and stores the entry for
 * its userId in the activity's contact field. The result is cast to a Map keyed by user id; a
 * missing key leaves contact null, and errors are ignored.
 */
package com.evrotia.heart.ui.contact;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

class ContactQueryCallback extends DefaultNetListener {

    final AddFriendApplyActivity activity;

    ContactQueryCallback(final AddFriendApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        activity.contact = (ContactBean) ((Map) result).get(activity.userId);
    }

    @Override
    public void onError(HttpAction action, int errCode) {
    }
}

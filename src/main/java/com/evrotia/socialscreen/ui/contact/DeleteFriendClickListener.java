/*
 * Delete-friend button handler that removes the contact on two paths at once. The chat SDK contact
 * is removed on a new background thread, and the server friendship through ContactNetwork, whose
 * result goes to DeleteFriendCallback.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.net.impl.ContactNetwork;

class DeleteFriendClickListener implements View.OnClickListener {
    final SettingFriendActivity activity;
    final ContactBean bean;

    DeleteFriendClickListener(SettingFriendActivity activity, ContactBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        // Neither path waits for the other, so the order in which they finish is not fixed.
        new Thread(new DeleteContactRunnable(this)).start();
        ContactNetwork.getInstance(activity).deleteContact(new DeleteFriendCallback(this), ChatManager2.getInstance().getCurrentUid(), bean.getUid());
    }
}

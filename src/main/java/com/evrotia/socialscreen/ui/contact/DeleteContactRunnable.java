/*
 * Background task that removes the DeleteFriendClickListener bean's uid from the chat SDK's
 * contact list. A failure is only printed to the stack trace and never reaches the user.
 */
package com.evrotia.socialscreen.ui.contact;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class DeleteContactRunnable implements Runnable {
    final DeleteFriendClickListener outer;

    DeleteContactRunnable(DeleteFriendClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void run () {
        try {
            EMContactManager.getInstance().deleteContact(outer.bean.getUid());
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs on a background thread after a friend application succeeds. It builds an APPLY-status
 * InviteMessage from the target id, the current time and the reason, adding avatar and nickname
 * only when the contact is known, and stores it through InviteManager. Success is reported by
 * ApplyToastTask and any exception by FailureToastTask, both posted with runOnUiThread because
 * toasts and finish need the main thread.
 */
package com.evrotia.heart.ui.contact;

import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.emmob.manager.InviteManager;

class SaveRequestTask implements Runnable {

    final FriendRequestCallback callback;

    SaveRequestTask(final FriendRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            InviteMessage message = new InviteMessage();
            message.setFrom(callback.activity.userId);
            message.setTime(System.currentTimeMillis());
            message.setReason(callback.reason);
            if (callback.activity.contact != null) {
                message.setAvatar(callback.activity.contact.getAvatar());
                message.setNickname(callback.activity.contact.getDisplayName());
            }
            message.setEmuStatus(InviteMessage.InviteMesageStatus.APPLY);
            InviteManager.getInstance().addInvite(callback.activity, message);
            callback.activity.runOnUiThread(new ApplyToastTask(this));
        } catch (final Exception e) {
            callback.activity.runOnUiThread(new FailureToastTask(this, e));
        }
    }
}

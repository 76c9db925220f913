/*
 * Removes one user from a group through the chat SDK in the background. It reports to an optional
 * listener with a null action and every failure as -1. Unlike the exit and delete tasks, it does
 * not change GroupManager's local data.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.NetListener;

class GroupRemoveMemberTask extends BaseResponseHandler {

    final GroupManager manager;

    final NetListener listener;
    final String groupId;
    /**
     * Username of the member to remove, passed straight to the SDK call.
     */
    final String username;

    GroupRemoveMemberTask(GroupManager manager, NetListener listener, String groupId,
                          String username) {
        this.manager = manager;
        this.listener = listener;
        this.groupId = groupId;
        this.username = username;

    }

    @Override
    public void onSuccess(Object message) {
        if (listener != null) {
            listener.onSuccess(null, message);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (listener != null) {
            listener.onError(null, -1);
        }
    }

    @Override
    public Object doInBackground() throws Throwable {
        try {
            EMGroupManager.getInstance().removeUserFromGroup(groupId, username);
        } catch (EaseMobException e) {
            throw e;
        }
        return null;
    }

}

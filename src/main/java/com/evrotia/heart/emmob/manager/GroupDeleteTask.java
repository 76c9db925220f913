/*
 * Background job that leaves and deletes a chat-SDK group, then removes it from GroupManager's
 * local store. Results go to an optional listener with a null action, and every failure is
 * reported as code -1 whatever its cause.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.NetListener;

class GroupDeleteTask extends BaseResponseHandler {

    final GroupManager manager;

    final NetListener listener;
    final String groupId;

    GroupDeleteTask(GroupManager manager, NetListener listener, String groupId) {
        this.manager = manager;
        this.listener = listener;
        this.groupId = groupId;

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
            // The local removal only runs after the SDK call returns, so when the SDK throws, the
            // group stays in the local store.
            EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
            GroupManager.removeGroup(groupId);
        } catch (EaseMobException e) {
            throw e;
        }
        return null;
    }
}

/*
 * Background job that leaves a chat-SDK group without deleting it, then removes it from
 * GroupManager's local store. The listener is optional, gets a null action, and sees every failure
 * as code -1.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.NetListener;

class GroupExitTask extends BaseResponseHandler {

    final GroupManager manager;

    final NetListener listener;
    final String groupId;

    GroupExitTask(GroupManager manager, NetListener listener, String groupId) {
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
            // Local removal follows the SDK call, so a thrown EaseMobException leaves the local
            // group in place.
            EMGroupManager.getInstance().exitFromGroup(groupId);
            GroupManager.removeGroup(groupId);
        } catch (EaseMobException e) {
            throw e;
        }
        return null;
    }
}

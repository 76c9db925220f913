/*
 * Fetches the user's groups from the chat server in the background and merges them into
 * GroupManager's shared static cache, keyed by group id. Groups already known locally keep their
 * existing bean, and unknown ones are wrapped in a new SupGroupBean. The task returns the cache
 * itself, which also holds entries the server did not return.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.List;

class GroupLoadAllTask extends BaseResponseHandler {

    final GroupManager manager;
    final DefaultNetListener listener;

    GroupLoadAllTask(GroupManager manager, DefaultNetListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object message) {
        listener.onSuccess(null, message);
    }

    @Override
    public void onFailure(Throwable error) {
        // Any failure is reported as code 0 with a null action.
        listener.onError(null, 0);
    }

    @Override
    public Object doInBackground() throws Throwable {
        List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
        for (EMGroup group : groups) {
            // The local lookup comes first so that a known bean is reused rather than rebuilt from
            // server data.
            SupGroupBean groupBean = GroupManager.getGroup(group.getGroupId());
            if (groupBean != null) {
                GroupManager.groupCache.put(groupBean.getId(), groupBean);
            } else {
                groupBean = new SupGroupBean(group);
                GroupManager.groupCache.put(groupBean.getId(), groupBean);
            }
        }
        return GroupManager.groupCache;
    }

}

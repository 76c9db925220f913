/*
 * Loads one group from the chat server in the background, writes it to the SDK's local group
 * store, and updates GroupManager with a bean built from it. The listener receives that bean, or
 * null when the server returns no group. Failures arrive as code 0.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.DefaultNetListener;

class GroupLoadTask extends BaseResponseHandler {

    final GroupManager manager;
    final DefaultNetListener listener;
    final String groupId;

    GroupLoadTask(GroupManager manager, DefaultNetListener listener, String groupId) {
        this.manager = manager;
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void onSuccess(Object message) {
        listener.onSuccess(null, message);
    }

    @Override
    public void onFailure(Throwable error) {
        listener.onError(null, 0);
    }

    @Override
    public Object doInBackground() throws Throwable {
        SupGroupBean groupBean = null;
        EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupId);
        if (group != null) {
            // A failed write to the SDK's local copy is only printed, so the GroupManager update
            // and the result still go ahead.
            try {
                EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupBean = new SupGroupBean(group);
            GroupManager.updateGroupEMGroup(groupBean);
        }
        return groupBean;
    }

}

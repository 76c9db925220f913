/*
 * Creates a private chat group as a background task and reports the outcome to an optional
 * listener. doInBackground makes the group through EMGroupManager, wraps it in a SupGroupBean and
 * stores it through GroupManager.updateGroupEMGroup. onSuccess casts its data to SupGroupBean, the
 * type doInBackground returns. The constructor's arguments are kept in fields so the background
 * call can use them.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.NetListener;

class CreateGroupTask extends BaseResponseHandler {
    CreateGroupTask(GroupManager owner, NetListener callback,
            String groupName, String desc, String[] allMembers, boolean allowInvite, int maxUsers) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.groupName = groupName;
        this.desc = desc;
        this.allMembers = allMembers;
        this.allowInvite = allowInvite;
        this.maxUsers = maxUsers;
    }

    final GroupManager owner;
    final NetListener callback;

    final String groupName;
    final String desc;
    final String[] allMembers;
    final boolean allowInvite;
    final int maxUsers;

    @Override
    public void onSuccess(Object data) {
        if (callback != null) {
            callback.onSuccess(null, (SupGroupBean) data);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (callback != null) {
            // The error code here is always -1 and the action is null, whatever the failure was.
            callback.onError(null, -1);
        }
    }

    @Override
    public Object doInBackground() throws Throwable {
        try {
            EMGroup group = EMGroupManager.getInstance().createPrivateGroup(groupName, desc,
                    allMembers, allowInvite, maxUsers);

            SupGroupBean supGroupBean = new SupGroupBean(group);
            GroupManager.updateGroupEMGroup(supGroupBean);
            return supGroupBean;
        } catch (EaseMobException e) {
            // The EaseMobException is rethrown, so a creation failure leaves doInBackground as an
            // exception rather than as a null result.
            throw e;
        }
    }
}

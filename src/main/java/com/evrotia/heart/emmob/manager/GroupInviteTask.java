/*
 * Adds members to a group through the chat SDK in the background, either directly or by invitation
 * depending on useAddUsers. On success it sends an INVITED command naming the current user and the
 * members, records the members in GroupManager, and then notifies the optional callback. Failures
 * reach the callback as -1.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.work.async.BaseResponseHandler;
import com.evrotia.heart.work.net.NetListener;

import java.util.Arrays;

class GroupInviteTask extends BaseResponseHandler {

    final GroupManager manager;
    final String[] members;
    final String groupId;
    final NetListener callback;
    /**
     * True adds the users to the group outright; false sends them invitations with no reason text.
     */
    final boolean useAddUsers;

    GroupInviteTask(GroupManager manager, String[] members, String groupId,
                    NetListener callback, boolean useAddUsers) {
        this.manager = manager;
        this.members = members;
        this.groupId = groupId;
        this.callback = callback;
        this.useAddUsers = useAddUsers;

    }

    @Override
    public void onFailure(Throwable error) {
        if (callback != null) {
            callback.onError(null, -1);
        }
    }

    @Override
    public void onSuccess(Object message) {
        // The command goes out before local membership changes. The member array is wrapped by
        // Arrays.asList as a fixed-size list backed by the same array.
        GroupOptionerCMDBean cmd_bean = new GroupOptionerCMDBean(GroupOptionerCMDBean.Type.INVITED,
                ChatManager2.getInstance().getCurrentUid(), Arrays.asList(members),
                groupId, null, null);
        manager.sendGroupCommand(cmd_bean);
        manager.addMembers(groupId, members);
        if (callback != null) {
            callback.onSuccess(null, message);
        }
    }

    @Override
    public Object doInBackground() throws Throwable {
        try {
            if (useAddUsers) {
                EMGroupManager.getInstance().addUsersToGroup(groupId, members);
            } else {
                EMGroupManager.getInstance().inviteUser(groupId, members, null);
            }
        } catch (EaseMobException e) {
            throw e;
        }
        return null;
    }
}

/*
 * Finishes a group avatar change once the network request succeeds. It updates and saves the
 * cached group, sends a GROUP_CHANGE_AVATAR command through the owning GroupManager, then gives
 * the group to the caller's listener. Failures go to the caller with their code unchanged.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

/**
 * 群头像更换回调类
 */
class AvatarUpdateCallback implements NetListener<String> {

    final GroupManager manager;
    final String avatar;
    final String operator;
    final NetListener callback;

    AvatarUpdateCallback(GroupManager manager, String avatar, String operator,
                         NetListener callback) {
        this.manager = manager;
        this.avatar = avatar;
        this.operator = operator;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpAction action, String groupId) {
        // The success value is the group id. If no group is cached for it, the command is still
        // sent and the caller receives null.
        SupGroupBean group = GroupManager.getGroup(groupId);
        if (group != null) {
            group.setAvatar(avatar);
            GroupManager.saveGroup(group);
        }
        GroupOptionerCMDBean cmd_bean = new GroupOptionerCMDBean(
                GroupOptionerCMDBean.Type.GROUP_CHANGE_AVATAR, operator, null, groupId, null, avatar);
        manager.sendGroupCommand(cmd_bean);
        callback.onSuccess(action, group);
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        callback.onError(action, code);
    }
}

/*
 * Completes a group rename after the network request succeeds. The cached group gets the new name
 * and is saved, a GROUP_RENAME command with the operator and name is sent through GroupManager,
 * and the caller's listener receives the request's own result string. Errors are forwarded
 * unchanged.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class GroupRenameCallback implements NetListener<String> {

    final GroupManager manager;
    final String groupId;
    final String name;
    final String operator;
    final NetListener callback;

    GroupRenameCallback(GroupManager manager, String groupId, String name, String operator,
                        NetListener callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.name = name;
        this.operator = operator;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpAction action, String url) {
        // When the group is not cached, only the local update is skipped; the command and the
        // callback still run.
        SupGroupBean group = GroupManager.getGroup(groupId);
        if (group != null) {
            group.setName(name);
            GroupManager.saveGroup(group);
        }
        GroupOptionerCMDBean cmd_bean = new GroupOptionerCMDBean(GroupOptionerCMDBean.Type.GROUP_RENAME,
                operator, null, groupId, name, null);
        manager.sendGroupCommand(cmd_bean);
        callback.onSuccess(action, url);
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        callback.onError(action, code);
    }
}

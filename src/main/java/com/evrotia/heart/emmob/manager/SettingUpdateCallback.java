/*
 * Applies a changed group setting locally once the server accepts it. The cached group's setting
 * is replaced and the group is saved through GroupManager, after which the caller receives the
 * original result. Failures are forwarded with their code.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.heart.work.net.NetListener;

class SettingUpdateCallback extends DefaultNetListener {

    final GroupManager manager;
    final String groupId;
    final int setting;
    final NetListener callback;

    SettingUpdateCallback(GroupManager manager, String groupId, int setting,
                          NetListener callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpAction action, Object obj) {
        SupGroupBean group = GroupManager.getGroup(groupId);
        if (group != null) {
            // The whole setting value is overwritten, not merged with the previous flags.
            group.setSetting(setting);
        }
        GroupManager.saveGroup(group);
        callback.onSuccess(action, obj);
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        callback.onError(action, code);
    }

}

/*
 * Wraps a caller's listener for a group-list request. When refreshGroups is set and a result
 * arrives, each group is saved through GroupManager, and then the result is passed on unchanged.
 * Errors pass straight through.
 */
package com.evrotia.heart.emmob.manager;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class GroupListCallback extends DefaultNetListener {

    final GroupManager manager;
    final boolean refreshGroups;
    final NetListener callback;

    GroupListCallback(GroupManager manager, boolean refreshGroups, NetListener callback) {
        this.manager = manager;
        this.refreshGroups = refreshGroups;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpAction action, Object obj) {
        if (refreshGroups && obj != null) {
            // With refreshGroups set, the result must be a List of SupGroupBean. Otherwise it is
            // forwarded without this requirement.
            List<SupGroupBean> groups = (List<SupGroupBean>) obj;
            for (SupGroupBean g : groups) {
                GroupManager.saveGroup(g);
            }
        }
        callback.onSuccess(action, obj);
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        callback.onError(action, code);
    }
}

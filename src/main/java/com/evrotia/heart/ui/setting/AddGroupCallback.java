/*
 * Handles the result of granting one group permission. Success appends the group to the activity's
 * groups, and failure adds its name in brackets to deniedGroupNames, such as "[Team]" for a group
 * named Team. Either way, onGroupsFinished then runs with selectedIds.
 */
package com.evrotia.heart.ui.setting;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class AddGroupCallback extends DefaultNetListener {
    final AccessSettingDetailActivity activity;
    final SupGroupBean group;

    AddGroupCallback(
            AccessSettingDetailActivity activity, SupGroupBean group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        activity.deniedGroupNames.add("[" + group.getName() + "]");
        activity.onGroupsFinished(activity.selectedIds);
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        activity.groups.add(group);
        activity.onGroupsFinished(activity.selectedIds);
    }

}

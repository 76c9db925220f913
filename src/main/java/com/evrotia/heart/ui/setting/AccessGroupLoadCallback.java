/*
 * Receives the loaded group list for AccessSettingDetailActivity, replaces the activity's groups
 * with it and redraws the group adapter; a failed load changes nothing.
 */
package com.evrotia.heart.ui.setting;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.List;

class AccessGroupLoadCallback extends DefaultNetListener<List<SupGroupBean>> {
    final AccessSettingDetailActivity activity;

    AccessGroupLoadCallback(AccessSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {

    }

    @Override
    public void onSuccess(HttpAction action, List<SupGroupBean> groups) {
        // Clearing first makes the result replace, not append to, the groups already shown, so a
        // repeated load adds no duplicates.
        activity.groups.clear();
        activity.groups.addAll(groups);
        activity.groupAdapter.notifyDataSetChanged();
    }

}

/*
 * Handles the response to removing one group's permission. Failure toasts activity.removeFailedTip
 * with the activity as context. Success takes the group out of activity.groups and refreshes the
 * group adapter. Both paths then dismiss the permission dialog.
 */
package com.evrotia.heart.ui.setting;

import android.widget.Toast;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class RemoveGroupCallback extends DefaultNetListener {
    final AccessSettingDetailActivity activity;
    final SupGroupBean group;

    RemoveGroupCallback(AccessSettingDetailActivity activity, SupGroupBean group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        Toast.makeText(activity, activity.removeFailedTip, Toast.LENGTH_SHORT).show();
        activity.dismissPermissionDialog();
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        // Membership is checked first, so notifyDataSetChanged() is only called when the group was actually in the
        // list.
        if (activity.groups.contains(group)) {
            // List.remove drops only the first equal group, matched through SupGroupBean's equals.
            activity.groups.remove(group);
            activity.groupAdapter.notifyDataSetChanged();
        }
        activity.dismissPermissionDialog();
    }

}

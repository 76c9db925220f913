/*
 * Reloads the activity's group list and refreshes its view when a broadcast reports a user removed
 * from a group, an invitation, or a destroyed group. Each of these three actions triggers the same
 * full reload, and any other action is ignored.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.util.GroupUtil;

/**
 * 接收群相关广播
 */
class GroupUpdateReceiver extends BroadcastReceiver {
    final GroupActivity activity;

    GroupUpdateReceiver(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (GroupManager.getUserRemovedAction().equals(action) || GroupManager
            .getInvitationAction().equals(action)
            || GroupManager.getDestroyAction().equals(action)) {
            activity.groups = GroupUtil.getGroups();
            activity.groupRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}

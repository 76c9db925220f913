/*
 * After the group-list fetch succeeds, replaces GroupActivity's list, redraws it and then asks for
 * missing avatars. A failure is ignored.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

class GroupRefreshCallback extends DefaultNetListener {

    final GroupActivity activity;

    GroupRefreshCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess( HttpAction action, Object result) {
        activity.groups = GroupUtil.getGroups();
        activity.groupRecyclerView.getAdapter().notifyDataSetChanged();
        // Must follow the reload above, because loadMissingAvatars scans activity.groups for
        // entries without an avatar.
        activity.loadMissingAvatars();
    }

    @Override public void onError( HttpAction action, int code) {
    }
}

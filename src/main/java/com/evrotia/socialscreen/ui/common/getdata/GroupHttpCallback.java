/*
 * After a successful group request, reloads the group list from GroupUtil, refreshes the group
 * list view and asks the activity to load missing avatars. A failure changes nothing.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

/**
 * 群请求的网络回调
 */
class GroupHttpCallback extends DefaultNetListener {
    final GetGroupActivity activity;

    GroupHttpCallback(GetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        activity.groups = GroupUtil.getGroups();
        activity.groupRecyclerView.getAdapter().notifyDataSetChanged();
        activity.loadMissingAvatars();
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
    }
}

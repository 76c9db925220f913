/*
 * Network listener for group loading: on success it reloads the activity's group list from
 * GroupUtil and redraws the group RecyclerView.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.util.GroupUtil;

class GroupDataCallback implements NetListener {
    final GetGroupActivity activity;

    GroupDataCallback(GetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpAction act, int errCode) {
    }

    @Override
    public void onSuccess(HttpAction act, Object data) {
        // This replaces the list object itself, which works because the adapter reads
        // activity.groups on every call.
        activity.groups = GroupUtil.getGroups();
        activity.groupRecyclerView.getAdapter().notifyDataSetChanged();
    }
}

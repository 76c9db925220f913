/*
 * After the missing-avatar fetch succeeds, re-reads the cached groups into GroupActivity and
 * redraws the list. A failure is ignored and leaves the current list in place.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class GroupLoadCallback implements NetListener {

    final GroupActivity activity;

    GroupLoadCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(HttpAction action, Object result) {
        activity.groups = GroupUtil.getGroups();
        activity.groupRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override public void onError( HttpAction action, int code) {
    }
}

/*
 * A group row for single choice; a click returns that group's id to the activity as a one-element
 * list.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * 单选的群：点击即选中该群并结束选择
 */
class PlainGroupHolder extends GroupItemHolder {

    public PlainGroupHolder(GetGroupActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onClick(View v) {
        // A row not yet bound to a group ignores clicks.
        if (group == null) {
            return;
        }
        ArrayList<String> groupIds = new ArrayList<String>();
        groupIds.add(group.getId());
        // null is passed as the middle argument; only the list of group ids carries the choice.
        activity.onSelectionDone(Activity.RESULT_OK, null, groupIds);
    }
}

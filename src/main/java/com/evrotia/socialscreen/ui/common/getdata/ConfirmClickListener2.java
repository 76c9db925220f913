/*
 * Handles the confirm click of the group picker: it packs the chosen contact and group ids into a
 * RESULT_OK result intent, passes the group ids to GetGroupActivity's static pendingCallback when
 * one is set, and then closes the activity.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ConfirmClickListener2 implements View.OnClickListener {
    final ArrayList contactIds;
    final ArrayList groupIds;
    final GetGroupSendMessageActivity activity;

    ConfirmClickListener2(GetGroupSendMessageActivity activity, ArrayList contactIds, ArrayList groupIds) {
        this.activity = activity;
        this.contactIds = contactIds;
        this.groupIds = groupIds;
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putStringArrayListExtra("contact_list", contactIds);
        result.putStringArrayListExtra("group_list", groupIds);
        activity.setResult(Activity.RESULT_OK, result);
        // The callback is static and may be unset, so it is invoked only when present; the result
        // intent is set either way.
        if (GetGroupActivity.pendingCallback != null) {
            GetGroupActivity.pendingCallback.onSelectionDone(Activity.RESULT_OK, null, groupIds);
        }
        activity.finish();
    }
}

/*
 * Finishes the contact picker with the chosen ids when the confirm control is clicked. The two id
 * lists are packed into a result Intent under "contact_list" and "group_list", and the same lists
 * go to any callback stored in GetContactActivity.pendingCallback. The activity is then finished,
 * after its result has been set.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
    final GetContactSendMessageActivity activity;
    final ArrayList contactIds,groupIds;
    ConfirmClickListener(GetContactSendMessageActivity activity, ArrayList contactIds, ArrayList groupIds){
        this.activity = activity;
        this.contactIds = contactIds;
        this.groupIds = groupIds;
    }
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra("contact_list", contactIds);
        data.putStringArrayListExtra("group_list", groupIds);
        activity.setResult(Activity.RESULT_OK, data);
        if (GetContactActivity.pendingCallback != null) {
            GetContactActivity.pendingCallback.onSelectionDone(Activity.RESULT_OK, contactIds, groupIds);
        }
        activity.finish();
    }
}

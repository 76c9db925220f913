/*
 * Group picker variant that asks for confirmation instead of returning at once. onSelectionDone
 * joins the picked groups' names into a dialog whose OK button goes to a ConfirmClickListener2
 * holding both lists. It does not call the base method, so it neither sets a result nor finishes
 * here.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;

import java.util.ArrayList;

public class GetGroupSendMessageActivity extends GetGroupActivity {

    public static void startForResult(Activity activity, int requestCode, int titleResId,
                                      boolean multipleChoice,
                                      ArrayList<String> defaultList) {
        Intent intent = new Intent(activity, GetGroupSendMessageActivity.class);
        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);

        intent.putStringArrayListExtra("default_list", defaultList);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSelectionDone(int resultCode, ArrayList<String> contactList,
                                ArrayList<String> groupList) {
        // Stays null when no group is picked, which the isEmpty check below treats as no dialog.
        String message = null;
        if (groupList != null && !groupList.isEmpty()) {
            // For example, ids g1 and g2 named "Team" and "" give "Team, g2".
            message = getDisplayName(groupList.get(0));
            for (int i = 1; i < groupList.size(); i++) {
                String groupId = groupList.get(i);
                message += ", " + getDisplayName(groupId);
            }
        }

        if (!TextUtils.isEmpty(message)) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
            dialog.setTitle(StringResources.send_message_title)
                    .setMessage(message)
                    .setOkButton(null, new ConfirmClickListener2(this,
                            contactList, groupList))
                    .show(getFragmentManager(), "send_message");
        }
    }

    /**
     * Returns the group's name when it has one, otherwise its id. An id not found in groups is
     * returned unchanged.
     */
    private String getDisplayName(String groupId) {
        for (SupGroupBean bean : groups) {
            if (TextUtils.equals(bean.getId(), groupId)) {
                return TextUtils.isEmpty(bean.getName()) ? bean.getId() : bean.getName();
            }
        }
        return groupId;
    }
}

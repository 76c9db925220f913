/*
 * Contact picker variant that asks for confirmation before finishing. When at least one contact is
 * chosen, onSelectionDone joins the contacts' display names into a dialog whose OK button goes to
 * a ConfirmClickListener holding both lists. With no contacts, it falls through to the base
 * behaviour, which sets the result and finishes. The picker can be started with a callback as a
 * new task, or started for a result, and its group picker is the confirming group variant.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;

import java.util.ArrayList;

public class GetContactSendMessageActivity extends GetContactActivity {

    public static void startWithCallback(Context activity, SelectionCallback callback,
                                         int titleResId,
                                         boolean multipleChoice,
                                         int maxSelectedCount,
                                         boolean includeGroup, ArrayList<String> defaultList,
                                         ArrayList<String> sourceList) {
        Intent intent = new Intent(activity, GetContactSendMessageActivity.class);
        // Needed because the caller may be a non-Activity Context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("max_selected_count", maxSelectedCount);
        intent.putExtra("include_group", includeGroup);

        intent.putStringArrayListExtra("default_list", defaultList);
        intent.putStringArrayListExtra("source_list", sourceList);

        activity.startActivity(intent);
        // There is no result channel without startActivityForResult, so the callback is stored
        // statically and cleared when the picker finishes or is destroyed (not when it is
        // recreated for a configuration change).
        GetContactActivity.pendingCallback = callback;
    }

    public static void startForResult(Activity activity, int requestCode, int titleResId,
                                      boolean multipleChoice, int maxSelectedCount,
                                      boolean includeGroup, ArrayList<String> defaultList,
                                      ArrayList<String> sourceList) {
        // Same extras as startWithCallback, but without the new-task flag and without storing a
        // callback.
        Intent intent = new Intent(activity, GetContactSendMessageActivity.class);
        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("max_selected_count", maxSelectedCount);
        intent.putExtra("include_group", includeGroup);

        intent.putStringArrayListExtra("default_list", defaultList);
        intent.putStringArrayListExtra("source_list", sourceList);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same request code 119, so onActivityResult in the base class still matches the
     * returned result.
     */
    @Override void openGroupPicker() {
        GetGroupSendMessageActivity
                .startForResult(this, 119, StringResources.get_group_get_group,
                        multipleChoice, null);
    }

    @Override
    public void onSelectionDone(int resultCode, ArrayList<String> contactList,
                                ArrayList<String> groupList) {
        // For example, picking uids a and b gives the message "A's name, B's name". A null or
        // empty list, such as a groups-only result, skips the dialog.
        if (contactList != null && !contactList.isEmpty()) {
            String message = ChatManager2.getInstance().getDisplayName(contactList.get(0));
            for (int i = 1; i < contactList.size(); i++) {
                String id = contactList.get(i);
                message += ", " + ChatManager2.getInstance().getDisplayName(id);
            }

            // If the joined text is empty, no dialog appears and the picker stays open.
            if (!TextUtils.isEmpty(message)) {
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
                dialog.setTitle(StringResources.send_message_title)
                        .setMessage(message)
                        .setOkButton(null, new ConfirmClickListener(
                                this, contactList, groupList))
                        .show(getFragmentManager(), "send_message");
            }
        } else {
            // Only when no contacts are picked does the base class set the result, call the
            // callback and finish.
            super.onSelectionDone(resultCode, contactList, groupList);
        }
    }
}

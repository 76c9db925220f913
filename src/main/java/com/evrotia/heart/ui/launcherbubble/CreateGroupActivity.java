/*
 * Friend picker that either opens a chat bubble for one person or creates a group for several.
 * startCreateGroup collects friend uids, sorted with a locale Collator and with official accounts
 * excluded, and launches this activity with the limits and preselected ids as extras. When picking
 * ends, onSelectionDone merges the preselected ids into the result and handleSelection chooses
 * between opening an existing chat, a one-to-one bubble and a network group creation, whose
 * outcome is passed to CreateGroupCallback.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.getdata.GetContactActivity;
import com.evrotia.socialscreen.ui.common.getdata.SelectionCallback;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CreateGroupActivity extends GetContactActivity implements
        SelectionCallback {

    public static void startCreateGroup(Context context, boolean startBubble, ArrayList<String> defaultList) {
        // The cap of 20 counts the preselected people, so they reduce what the user may add: with
        // 3 preselected ids the picker allows 17 more. No lower bound is applied.
        int maxCount = 20;
        if (defaultList != null) {
            maxCount -= defaultList.size();
        }

        ArrayList<String> sourceList = new ArrayList<String>();
        List<ContactBean> list = ChatManager2.getInstance().getFriends();
        Collator c = Collator.getInstance(Locale.getDefault());
        // Sorts the list returned by getFriends in place, before filtering, so sourceList keeps
        // the collator order.
        Collections.sort(list, new ContactPinyinComparator(c));
        for (ContactBean bean : list) {
            // A flag value of 1 marks an official account; those uids are never offered for
            // selection.
            if (bean.getIsOfficialAccount() != 1) {
                sourceList.add(bean.getUid());
            }
        }

        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra("title_resId", StringResources.get_contact_create_group);
        intent.putExtra("is_multiple_choice", true);
        intent.putExtra("max_selected_count", maxCount);
        intent.putExtra("include_group", startBubble);
        intent.putStringArrayListExtra("default_list", defaultList);
        intent.putStringArrayListExtra("source_list", sourceList);

        // An Activity caller gets the result back under request code 119. Other contexts cannot
        // start activities for a result, and Android requires FLAG_ACTIVITY_NEW_TASK when starting
        // an activity from a non-Activity context.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 119);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onSelectionDone(int requestCode, ArrayList<String> result, ArrayList<String> activeChatIds) {
        if (defaultList != null) {
            if (result != null) {
                result.addAll(defaultList);
            } else {
                result = defaultList;
            }
        }
        handleSelection(result, activeChatIds);
    }

    /**
     * Active chat ids take priority: the first one opens a bubble with source 24 using the
     * application context, and the rest are ignored. Otherwise one id opens a bubble with source
     * -1, and two or more show the "createGroup" progress dialog and start a group creation. That
     * branch does not finish the activity here; an empty or null result does nothing.
     */
    private void handleSelection(ArrayList<String> result, ArrayList<String> activeChatIds) {
        if (activeChatIds != null && activeChatIds.size() > 0) {
            ScreenBubbleService.startBubbleWithSource(24, ChatManager2.getContext(), activeChatIds.get(0), true);
            setResult(RESULT_OK, null);
            finish();
        } else if (result != null) {
            if (result.size() == 1) {
                ScreenBubbleService.startBubbleWithSource(-1, CreateGroupActivity.this, result.get(0), true);
                setResult(RESULT_OK, null);
                finish();
            } else if (result.size() > 1){
                UiHelper.showDialog(getFragmentManager(), false, "createGroup");
                String[] userIds = new String[result.size()];
                result.toArray(userIds);
                GroupUtil.createGroup(userIds, new CreateGroupCallback(this, result));
            }
        }
   }
}

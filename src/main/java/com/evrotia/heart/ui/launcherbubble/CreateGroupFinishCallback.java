/*
 * Ends the create-group flow once the group-name update answers. Failure and success are handled
 * the same way: close the progress dialog, start the screen bubble for the new group with source
 * 24, and finish the activity with RESULT_OK. A created group is therefore reported as a success
 * even when renaming fails.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.app.Activity;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class CreateGroupFinishCallback implements NetListener {
    final CreateGroupCallback createCallback;
    final SupGroupBean group;

    CreateGroupFinishCallback(CreateGroupCallback createCallback, SupGroupBean group) {
        this.createCallback = createCallback;
        this.group = group;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
        UiHelper.dismissDialog();
        ScreenBubbleService.startBubbleWithSource(24, ChatManager2.getContext(),
                group.getId(), true);
        createCallback.activity.setResult(Activity.RESULT_OK, null);
        createCallback.activity.finish();
    }

    @Override
    public void onSuccess(HttpAction action, Object object) {
        UiHelper.dismissDialog();
        ScreenBubbleService.startBubbleWithSource(24, ChatManager2.getContext(),
                group.getId(), true);
        createCallback.activity.setResult(Activity.RESULT_OK, null);
        createCallback.activity.finish();
    }
}

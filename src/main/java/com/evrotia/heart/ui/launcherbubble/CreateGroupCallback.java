/*
 * Handles the reply to a group-creation request. On failure it closes the progress dialog, shows a
 * failure toast and finishes the activity. On success it notifies the selected members of their
 * invitation and then sends a group-name update, whose reply CreateGroupFinishCallback uses to end
 * the flow. The member list is kept from request time so the invitation notice can name them.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

import java.util.ArrayList;

class CreateGroupCallback implements NetListener {
    final CreateGroupActivity activity;
    final ArrayList selectedMembers;

    CreateGroupCallback(CreateGroupActivity activity, ArrayList selectedMembers) {
        this.activity = activity;
        this.selectedMembers = selectedMembers;
    }

    @Override
    public void onFailure(HttpAction action, int statusCode) {
        UiHelper.dismissDialog();
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(StringResources.group_created_failed), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(HttpAction action, Object object) {
        // A success result that is not a SupGroupBean does nothing: the dialog stays up and the
        // activity stays open.
        if (object instanceof SupGroupBean) {
            SupGroupBean group = (SupGroupBean) object;
            BubbleMessageHelper.notifyMembersInvited(activity.getApplicationContext(), group.getId(),
                    selectedMembers);
            new GroupManager().updateGroupName(ChatManager2.getInstance().getCurrentAccount().getUid(),
                    activity.getApplicationContext(), group.getId(), group.getName(), new CreateGroupFinishCallback(
                            this, group));
        }
    }
}

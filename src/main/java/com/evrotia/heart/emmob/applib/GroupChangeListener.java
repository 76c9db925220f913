/*
 * Adapts SDK group events to the owner helper. User removal, invitations and group destruction are
 * logged and forwarded to the matching owner hooks; the other group callbacks keep
 * GroupChangeAdapter's log-only bodies.
 */
package com.evrotia.heart.emmob.applib;

import com.evrotia.heart.emmob.listener.GroupChangeAdapter;
import com.evrotia.heart.log.SupLog;

class GroupChangeListener extends GroupChangeAdapter {

    final BaseChatSdkHelper owner;

    GroupChangeListener(BaseChatSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        SupLog.debug("groupId : " + groupId + " groupName : " + groupName);
        owner.onUserRemoved(groupId, groupName);
    }


    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        // The adapter's body is not called, so each event is logged only once.
        SupLog.debug("groupId : " + groupId + " groupName : " + groupName + "inviter :" + inviter
                + " reason :" + reason);
        owner.onInvitationReceived(groupId, groupName, inviter, reason);
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        SupLog.debug("groupId : " + groupId + " groupName : " + groupName);
        owner.onGroupDestroy(groupId, groupName);
    }

}

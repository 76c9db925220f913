/*
 * Routes five group- and wallpaper-related broadcast actions to bubble notifications and local
 * group state. Each branch reads its extras, then either notifies at once, queues a
 * GroupOptionerCMDBean with GroupUtil, or refetches the group through a GroupManager instance
 * whose callback is given this receiver. Both branches that queue a command also start
 * ScreenBubbleService and remove the group's bubble message. Each non-null command bean ends with
 * a refresh of the group's chat entry. Actions are matched only by equality with the strings
 * GroupManager and WallpaperManager2 return, so any other action is ignored.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.GroupOptionerCMDBean.Type;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.util.GroupUtil;

import java.util.List;

public class BubbleBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        if (TextUtils.equals(intent.getAction(), GroupManager.getInvitationAction())) {
            String groupId = intent.getStringExtra("groupId");
            String fromUserName = intent.getStringExtra("inviter");
            // A group already stored locally can be announced at once. Otherwise it is fetched and
            // saved first, and InviteResultCallback receives the group id and inviter.
            if (null != com.evrotia.heart.emmob.manager.GroupManager.getGroup(groupId)) {
                // 已经有了，直接跳
                BubbleMessageHelper.notifyInviteByUserId(ChatManager2.getContext(), groupId, fromUserName);
            } else {
                com.evrotia.heart.emmob.manager.GroupManager groupManager = new com.evrotia.heart.emmob.manager.GroupManager();
                groupManager.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentAccount().getUid(), groupId, new InviteResultCallback(this, groupId, fromUserName));
            }
        } else if (TextUtils.equals(intent.getAction(), GroupManager.getDestroyAction())) {
            String groupId = intent.getStringExtra("groupId");
            GroupOptionerCMDBean bean = new GroupOptionerCMDBean();
            bean.setGroupId(groupId);
            bean.setType(Type.GROUP_DESTROYED);
            // Queued with type GROUP_DESTROYED and only the group id. The removal branch below
            // differs by also carrying the group name and using type REMOVE.
            GroupUtil.addPendingCommand(bean);
            ScreenBubbleService.startBubbleWithSource(17, context, "friendRequest",
                    false);
            BubbleManager2.getInstance().removeMessage(groupId);

        } else if (TextUtils.equals(intent.getAction(), GroupManager.getUserRemovedAction())) {
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupname");
            GroupOptionerCMDBean bean = new GroupOptionerCMDBean();
            bean.setGroupId(groupId);
            bean.setGroupName(groupName);
            bean.setType(Type.REMOVE);
            GroupUtil.addPendingCommand(bean);

            ScreenBubbleService.startBubbleWithSource(17, context, "friendRequest",
                    false);
            BubbleManager2.getInstance().removeMessage(groupId);

        } else if (TextUtils.equals(intent.getAction(), GroupManager.getCmdAction())) {
            // A missing extra yields null, and then the whole command branch is skipped.
            GroupOptionerCMDBean bean = (GroupOptionerCMDBean) intent
                    .getSerializableExtra("optionerCMD");

            if (bean != null) {
                String groupId = bean.getGroupId();
                String actor = bean.getOptioner();
                Type type = bean.getType();
                switch (type) {
                    case GROUP_RENAME: {
                        String groupName = bean.getGroupName();
                        // An empty or missing name leaves the rename unannounced and the group
                        // unfetched.
                        if (groupName != null && !TextUtils.isEmpty(groupName)) {
                            BubbleMessageHelper.notifyRename(ChatManager2.getContext(), groupId, groupName, actor);
                            com.evrotia.heart.emmob.manager.GroupManager groupManager = new com.evrotia.heart.emmob.manager.GroupManager();
                            // The rename refetch uses BubbleReceiverRetryCallback, while the
                            // avatar change below uses BubbleReceiverCallback.
                            groupManager.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentAccount().getUid(), groupId, new BubbleReceiverRetryCallback(this));
                        }
                        break;
                    }
                    case GROUP_CHANGE_AVATAR: {
                        if (bean.getAvatar() != null) {
                            BubbleMessageHelper.notifyAvatarChange(ChatManager2.getContext(), groupId, actor);
                            com.evrotia.heart.emmob.manager.GroupManager groupManager = new com.evrotia.heart.emmob.manager.GroupManager();
                            groupManager.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentAccount().getUid(), groupId, new BubbleReceiverCallback(this));
                        }
                        break;
                    }
                    case INVITED:
                        List<String> invitedUsers = bean.getInvitedUsers();
                        // The notice is suppressed when the current account's uid is among
                        // invitedUsers. For example, with invitees [u1, u2] and current uid u3,
                        // the members-invited notice is shown.
                        if (!invitedUsers.contains(ChatManager2.getInstance().getCurrentAccount().getUid())) {
                            BubbleMessageHelper.notifyGroupMembersInvited(ChatManager2.getContext(), groupId, actor, invitedUsers);
                        }
                        break;
                    default:
                }
                // Runs for every command type, including those the switch ignores.
                BubbleManager2.getInstance().refreshChatUser(groupId);
            }
        }  else if (TextUtils.equals(intent.getAction(), WallpaperManager2.getApprovedWallpaperAction())) {
            // Only bumps the wallpaper notice count and starts the bubble service; no group state
            // changes here.
            BubbleNoticeView.incrementWallpaperNotice();
            ScreenBubbleService.startBubbleWithSource(17, context, "friendRequest",
                    false);
        }
    }

}

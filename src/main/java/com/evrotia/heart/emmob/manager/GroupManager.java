/*
 * Manages chat groups over the EaseMob group SDK, a server group API and a database-backed group
 * cache for the current account. Many operations hand a task to a new RequestManager, or send a
 * SupGroupNetManager request with a callback object built around this manager. Static helpers keep
 * groupCache and the database in step: getGroup reads through the cache, saveGroup and
 * updateGroupEMGroup merge into the stored bean, and removeGroup drops both. The class also
 * exposes action strings and sends group commands as cmd messages.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.async.RequestManager;
import com.evrotia.heart.work.db.helper.ContactDao2;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.heart.work.net.impl.SupGroupNetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupManager {

    /**
     * These four methods each return a fixed action string, the same on every call.
     */
    public static String getUserRemovedAction() {
        return "com.evrotia.socialscreen.received.userremoved";
    }

    public static String getInvitationAction() {
        return "com.evrotia.socialscreen.received.invitation";
    }

    public static String getDestroyAction() {
        return "com.evrotia.socialscreen.received.destroy";
    }

    public static String getCmdAction() {
        return "com.evrotia.socialscreen.received.cmd";
    }

    /**
     * 创建群聊
     */
    public void createGroup(String groupName, String desc, String[] allMembers, boolean allowInvite, int maxUsers,
            NetListener<SupGroupBean> callback) {
        // The task is sent with a null context. CreateGroupTask passes its listener a SupGroupBean
        // from onSuccess, or code -1 from onFailure.
        new RequestManager().sendRequest(null,
                new CreateGroupTask(this, callback, groupName, desc, allMembers, allowInvite, maxUsers));
    }

    /**
     * Group cache keyed by group id. getGroup fills it lazily from the database, and removeGroup
     * clears entries. Synchronized, since GroupLoadAllTask fills it off the UI thread.
     */
    public static final Map<String, SupGroupBean> groupCache = Collections
            .synchronizedMap(new HashMap<String, SupGroupBean>());

    /**
     * An EaseMobException is printed and swallowed, so callers get no sign that the fetch failed.
     */
    public void loadGroupsFromServer() {
        try {
            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有群组
     */
    public List<SupGroupBean> getAllGroups() {
        // The result follows the order of the SDK list. A stored SupGroupBean is used for each
        // group when one exists. A group without one is wrapped in a new SupGroupBean that is
        // neither cached nor saved.
        List<EMGroup> allGroupsSdk = EMGroupManager.getInstance().getAllGroups();

        List<SupGroupBean> supGroupBeans = new ArrayList<SupGroupBean>();

        for (EMGroup emGroup : allGroupsSdk) {
            SupGroupBean supGroupBean = getGroup(emGroup.getGroupId());
            if (supGroupBean != null) {
                supGroupBeans.add(supGroupBean);
            } else {
                supGroupBeans.add(new SupGroupBean(emGroup));
            }
        }
        return supGroupBeans;
    }

    public void fetchGroups(DefaultNetListener listener) {
        new RequestManager().sendRequest(null, new GroupLoadAllTask(this, listener));
    }

    public void fetchGroup(String groupId, DefaultNetListener listener) {
        new RequestManager().sendRequest(null, new GroupLoadTask(this, listener, groupId));
    }

    public void addMembers(String groupId, String[] members) {
        // Does nothing when the group is in neither the cache nor the database. Members are added
        // to the cached bean, and the whole bean is then written once.
        SupGroupBean group = getGroup(groupId);
        if (group != null) {
            for (String string : members) {
                group.addMember(string);
            }
            persistGroup(group);
        }
    }

    public void inviteMembers(final String groupId, String[] memberArr,
            final boolean useAddUsers, NetListener netListener) {

        // Each call creates its own RequestManager. useAddUsers is passed to GroupInviteTask
        // unchanged.
        new RequestManager().sendRequest(null, new GroupInviteTask(this, memberArr, groupId, netListener, useAddUsers));
    }

    public void removeUserFromGroup(String groupId, String username, NetListener netListener) {
        new RequestManager().sendRequest(null, new GroupRemoveMemberTask(this, netListener, groupId, username));
    }

    public void exitGroup(String groupId, NetListener netListener) {
        new RequestManager().sendRequest(null, new GroupExitTask(this, netListener, groupId));
    }

    public void exitAndDeleteGroup(String groupId, NetListener netListener) {
        new RequestManager().sendRequest(null, new GroupDeleteTask(this, netListener, groupId));
    }

    /**
     * Looks in the cache first, then in the current account's database. A database hit is cached
     * under its own id. Returns null when neither has the group, and misses are not remembered.
     */
    public static SupGroupBean getGroup(String groupId) {
        SupGroupBean supGroup = groupCache.get(groupId);
        if (supGroup == null) {
            supGroup = ContactDao2.getInstance(ChatManager2.getContext(), ChatManager2.getInstance().getCurrentUid())
                    .getSupGroup(groupId);
            if (supGroup != null) {
                groupCache.put(supGroup.getId(), supGroup);
            }
        }
        return supGroup;
    }

    /**
     * Single-member form of fetchSupGroups, with save set to true.
     */
    public com.loopj.android.http.RequestHandle fetchAndSaveSupGroup(String uid, String groupId, NetListener callback) {
        return fetchSupGroups(uid, new String[] { groupId }, callback, true);
    }

    /**
     * Single-member form of fetchSupGroups, with save set to false.
     */
    public com.loopj.android.http.RequestHandle fetchSupGroup(String uid, String groupId, NetListener callback) {
        return fetchSupGroups(uid, new String[] { groupId }, callback, false);
    }

    /**
     * SupGroupNetManager is obtained with a null context here, unlike the update methods, which
     * pass the caller's context.
     */
    public com.loopj.android.http.RequestHandle fetchSupGroups(String uid, String[] groupIds, NetListener callback, boolean save) {
        // The save flag is handed to GroupListCallback, which handles the response.
        return SupGroupNetManager.getInstance(null).fetchGroups(uid,
                groupIds, new GroupListCallback(this, save, callback));
    }

    public com.loopj.android.http.RequestHandle updateGroupName(String uid, Context context, String groupId, String name,
            NetListener netListener) {
        // GroupRenameCallback receives the group id, the new name and the uid along with the
        // listener.
        return SupGroupNetManager.getInstance(context).updateGroupName(uid, groupId,
                name,
                new GroupRenameCallback(this, groupId, name, uid, netListener));
    }

    public com.loopj.android.http.RequestHandle updateGroupAvatar(String uid, Context context, String groupId, String avatar, NetListener netListener) {
        return SupGroupNetManager.getInstance(context).updateGroupAvatar(uid, groupId, avatar,
                new AvatarUpdateCallback(this, avatar, uid, netListener));
    }

    public com.loopj.android.http.RequestHandle updateGroupSetting(Context context,
            String uid, String groupId, int setting, NetListener callback) {
        // The setting is sent as a whole int, not as a single flag to turn on or off.
        return SupGroupNetManager.getInstance(context).updateGroupSetting(uid,
                groupId, setting, new SettingUpdateCallback(this, groupId, setting, callback));
    }

    public void loadGroupsWithoutSetting(Context context, int setting, DefaultNetListener callback) {
        // Unlike the other tasks, this one is sent with the caller's context, which
        // ContactLoadTask also receives.
        new RequestManager().sendRequest(context, new ContactLoadTask(this, callback, context, setting));
    }

    /**
     * 发送群成员管理命令
     **/
    public void sendGroupCommand(GroupOptionerCMDBean bean) {
        // The cmd action is GroupOptionerCmd, and the bean's JSON travels in attribute attr1.
        // setReceipt with the group id and the GroupChat type address the message to the whole
        // group.
        EMMessage message = ChatManager.getInstance().createCmdMessage(
                "GroupOptionerCmd");
        message.setAttribute("attr1", bean.toJson());
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(bean.getGroupId());
        try {
            // Exceptions from sendMessage are printed and dropped, so callers are not told.
            EMChatManager.getInstance().sendMessage(message, new CmdSendCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges into the stored bean when one exists. Avatar and name are copied over only when
     * non-empty, while the stored setting is copied back onto the argument, and only the stored
     * bean is written. Example: a stored name A and an empty incoming name keep A. With no stored
     * bean, the argument is written as is but not cached. Null input does nothing.
     */
    public static void saveGroup(SupGroupBean supGroup) {
        if (supGroup != null) {
            SupGroupBean oldGroup = getGroup(supGroup.getId());
            if (oldGroup != null) {
                if (!TextUtils.isEmpty(supGroup.getAvatar())) {
                    oldGroup.setAvatar(supGroup.getAvatar());
                }
                supGroup.setSetting(oldGroup.getSetting());
                if (!TextUtils.isEmpty(supGroup.getName())) {
                    oldGroup.setName(supGroup.getName());
                }
                persistGroup(oldGroup);
            } else {
                persistGroup(supGroup);
            }
        }
    }

    /**
     * On a stored bean only the EMGroup is replaced. supGroup must be non-null, since its id is
     * read first.
     */
    public static void updateGroupEMGroup(SupGroupBean supGroup) {
        SupGroupBean oldGroup = getGroup(supGroup.getId());
        if (oldGroup != null) {
            oldGroup.setEMGroup(supGroup.getEMGroup());
            persistGroup(oldGroup);
        } else {
            persistGroup(supGroup);
        }
    }

    /**
     * The cache is not touched here. Beans from getGroup are the cached instances, so changes made
     * to them are already visible there.
     */
    private static void persistGroup(SupGroupBean group) {
        ContactDao2.getInstance(ChatManager2.getContext(), ChatManager2.getInstance().getCurrentUid())
                .updateSupGroup(group);
    }

    public static void removeGroup(String groupId) {
        // The group is dropped from the cache as well as the database, so getGroup can no longer
        // serve it from the cache.
        groupCache.remove(groupId);
        ContactDao2.getInstance(ChatManager2.getContext(), ChatManager2.getInstance().getCurrentUid())
                .deleteSupGroup(groupId);
    }

}

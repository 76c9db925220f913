/*
 * Provides static helpers for chat groups. Each network operation builds a new GroupManager and
 * hands it a listener, which is sometimes wrapped so that results are relayed or replaced. Names
 * for new groups are built from the current user's nickname plus up to two members. A process-wide
 * static list holds pending group commands: addPendingCommand skips entries already present by
 * equals, and flushPendingCommands removes each command's group and then empties the list.
 */
package com.evrotia.heart.util;

import android.content.Context;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.heart.work.net.NetListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupUtil {
	/**
	 * getPendingCommands returns this list itself, so changes made by callers affect what
	 * flushPendingCommands processes.
	 */
	private static List<GroupOptionerCMDBean> pendingCommands = new ArrayList<GroupOptionerCMDBean>();

	public static void createGroup(String[] memberIds, NetListener callback) {
		GroupManager groupManager = new GroupManager();
		String groupName = buildGroupName(memberIds);
		groupManager.createGroup(groupName, "", memberIds, true, 20, callback);
	}

	public static void inviteMembers(String groupId, String[] inviteId, boolean sendNotice, final DefaultNetListener listener) {
		// listener may be null; ForwardingCallback then drops both outcomes.
		DefaultNetListener callback = new ForwardingCallback(listener);
		GroupManager curgroupManager = new GroupManager();
		curgroupManager.inviteMembers(groupId, inviteId, sendNotice, callback);

	}

	public static void removeUserFromGroup(final String groupId, String username, final DefaultNetListener listener) {
		GroupManager groupManager = new GroupManager();
		// On success the caller is told the result of fetching the group, not the removal result.
		DefaultNetListener callback = new GroupJoinCallback(listener, groupId);
		groupManager.removeUserFromGroup(groupId, username, callback);
	}

	public static void updateGroupSetting(Context context, String groupId, int groupSettingFlag, boolean isFlagOn,
			DefaultNetListener callback) {
		SupGroupBean group = GroupManager.getGroup(groupId);
		if (group != null) {
			int curGroupSetting = group.getSetting().intValue();
			int newGroupSetting;
			// Only the flag's bits change. For example, setting 0b0101 with flag 0b0010 on gives
			// 0b0111, and setting 0b0101 with flag 0b0100 off gives 0b0001.
			if (isFlagOn) {
				newGroupSetting = curGroupSetting | groupSettingFlag;
			} else {
				newGroupSetting = curGroupSetting & ~groupSettingFlag;
			}
			GroupManager groupManager = new GroupManager();
    		groupManager.updateGroupSetting(context, ChatManager2.getInstance().getCurrentUid(), groupId,
    				newGroupSetting, callback);
		} else if (callback != null) {
			// An unknown group id makes no server call and reports an error with a null action and
			// status 0.
			callback.onError(null, 0);
		}
	}

	public static List<SupGroupBean> getGroups() {
		GroupManager groupManager = new GroupManager();
		List<SupGroupBean> groups = groupManager.getAllGroups();
		return sortGroups(groups);
	}
	
	/**
	 * Sorts the given list in place and returns the same list object.
	 */
	public static List<SupGroupBean> sortGroups(List<SupGroupBean> groups) {
		Collections.sort(groups, new SupGroupComparator());
		return groups;
	}

	private static String buildGroupName(String[] memberIds) {
		int size = 2;
		// At most the first two members are named. Members [a, b, c] with nickname Me give
		// "Me,<a's nickname>,<b's nickname>", an id with no contact is used as is, and an empty
		// array gives just "Me".
		size = Math.min(memberIds.length, size);
		String name = ChatManager2.getInstance().getCurrentNickName();
		Map<String, ContactBean> contactMap = ChatManager2.getInstance().getContactMapByUid();
		for (int i = 0; i < size; i++) {
			ContactBean contact = contactMap.get(memberIds[i]);
			String nickName = contact != null ? contact.getNickName() : memberIds[i];
			name = name + "," + nickName;
		}
		return name;
	}

	public static List<GroupOptionerCMDBean> getPendingCommands() {
		return pendingCommands;
	}

	public static void addPendingCommand(GroupOptionerCMDBean command) {
		// Duplicates are detected with equals, so an equal command already in the list is not
		// added again.
		if (!pendingCommands.contains(command)) {
			pendingCommands.add(command);
		}
	}

	public static void flushPendingCommands() {
		// Each command's group is removed by its group id before the whole list is cleared.
		for (GroupOptionerCMDBean command : pendingCommands) {
			com.evrotia.heart.emmob.manager.GroupManager.removeGroup(command.getGroupId());
		}
		pendingCommands.clear();
	}
}

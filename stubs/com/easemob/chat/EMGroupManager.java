/*
 * Stand-in for the Easemob IM SDK (not available): private groups of the in-process ChatStore.
 * The server side holds the groups; each user keeps local copies (getGroup, getAllGroups) that
 * getGroupsFromServer refreshes. Members are told through their EMGroupChangeListener.
 */
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) { // registering a listener again keeps it once
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    private static Map<String, EMGroup> local(String user) {
        return ChatStore.account(user).groups;
    }

    public EMGroup getGroup(String groupId) {
        String user = ChatStore.current;
        synchronized (ChatStore.class) {
            return user == null ? null : local(user).get(groupId);
        }
    }

    public List<EMGroup> getAllGroups() {
        String user = ChatStore.current;
        synchronized (ChatStore.class) {
            return user == null ? new ArrayList<EMGroup>() : new ArrayList<EMGroup>(local(user).values());
        }
    }

    /** The local groups are kept in memory already. */
    public void loadAllGroups() {
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        String user = ChatStore.current;
        synchronized (ChatStore.class) {
            if (user != null) {
                local(user).put(group.getGroupId(), group);
            }
        }
    }

    /** The groups the user is a member of; they replace the local ones. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        String me = ChatStore.me();
        synchronized (ChatStore.class) {
            local(me).clear();
            for (EMGroup group : ChatStore.groups.values()) {
                if (group.getMembers().contains(me)) {
                    local(me).put(group.getGroupId(), group.copy());
                }
            }
            return new ArrayList<EMGroup>(local(me).values());
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        ChatStore.me();
        synchronized (ChatStore.class) {
            return server(groupId).copy();
        }
    }

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members,
                                      boolean allowInvite, int maxUsers) throws EaseMobException {
        String me = ChatStore.me();
        EMGroup group = new EMGroup(ChatStore.newGroupId(), groupName, me, allowInvite, maxUsers);
        group.addMember(me);
        synchronized (ChatStore.class) {
            ChatStore.groups.put(group.getGroupId(), group);
        }
        add(group, members, me, null);
        return getGroup(group.getGroupId());
    }

    public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
        String me = ChatStore.me();
        EMGroup group = owned(groupId, me);
        add(group, users, me, null);
    }

    /** A member invites others: allowed to the owner, or to anyone when the group allows invites. */
    public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
        String me = ChatStore.me();
        EMGroup group;
        synchronized (ChatStore.class) {
            group = server(groupId);
            if (!group.getMembers().contains(me) || !(me.equals(group.getOwner()) || group.isAllowInvites())) {
                throw new EaseMobException(me + " may not invite to group " + groupId);
            }
        }
        add(group, users, me, reason);
    }

    public void removeUserFromGroup(final String groupId, String username) throws EaseMobException {
        String me = ChatStore.me();
        final EMGroup group = owned(groupId, me);
        synchronized (ChatStore.class) {
            if (!group.getMembers().remove(username)) {
                throw new EaseMobException(username + " is not in group " + groupId);
            }
            local(username).remove(groupId);
            publish(group);
        }
        ChatStore.on(username, new Runnable() {
            @Override
            public void run() {
                for (EMGroupChangeListener listener : listeners) {
                    listener.onUserRemoved(groupId, group.getGroupName());
                }
            }
        });
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        String me = ChatStore.me();
        synchronized (ChatStore.class) {
            EMGroup group = server(groupId);
            if (me.equals(group.getOwner()) || !group.getMembers().remove(me)) {
                throw new EaseMobException(me + " cannot leave group " + groupId);
            }
            local(me).remove(groupId);
            publish(group);
        }
    }

    /** The owner dissolves the group; every other member is told. */
    public void exitAndDeleteGroup(final String groupId) throws EaseMobException {
        String me = ChatStore.me();
        final EMGroup group = owned(groupId, me);
        synchronized (ChatStore.class) {
            ChatStore.groups.remove(groupId);
            for (String member : group.getMembers()) {
                local(member).remove(groupId);
            }
        }
        for (String member : group.getMembers()) {
            if (!member.equals(me)) {
                ChatStore.on(member, new Runnable() {
                    @Override
                    public void run() {
                        for (EMGroupChangeListener listener : listeners) {
                            listener.onGroupDestroy(groupId, group.getGroupName());
                        }
                    }
                });
            }
        }
    }

    private static EMGroup server(String groupId) throws EaseMobException {
        EMGroup group = ChatStore.groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("no group " + groupId);
        }
        return group;
    }

    private static EMGroup owned(String groupId, String me) throws EaseMobException {
        synchronized (ChatStore.class) {
            EMGroup group = server(groupId);
            if (!me.equals(group.getOwner())) {
                throw new EaseMobException(me + " does not own group " + groupId);
            }
            return group;
        }
    }

    /** Gives every member a fresh local copy of the group. */
    private static void publish(EMGroup group) {
        for (String member : group.getMembers()) {
            local(member).put(group.getGroupId(), group.copy());
        }
    }

    /** Adds the users that are not members yet, within maxUsers, and sends each an invitation event. */
    private void add(final EMGroup group, String[] users, final String inviter, final String reason)
            throws EaseMobException {
        List<String> added = new ArrayList<String>();
        synchronized (ChatStore.class) {
            for (String user : users == null ? new String[0] : users) {
                if (!group.getMembers().contains(user) && !added.contains(user)) {
                    added.add(user);
                }
            }
            if (group.getMaxUsers() > 0 && group.getMembers().size() + added.size() > group.getMaxUsers()) {
                throw new EaseMobException("group " + group.getGroupId() + " is full");
            }
            for (String user : added) {
                group.addMember(user);
            }
            publish(group);
        }
        for (String user : added) {
            ChatStore.on(user, new Runnable() {
                @Override
                public void run() {
                    for (EMGroupChangeListener listener : listeners) {
                        listener.onInvitationReceived(group.getGroupId(), group.getGroupName(), inviter, reason);
                    }
                }
            });
        }
    }
}

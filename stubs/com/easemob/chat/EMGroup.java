/* Stand-in for the Easemob IM SDK (not available): a chat group; the app stores it with Gson, so it holds plain fields. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private String groupId;
    private String groupName;
    private String owner;
    private boolean allowInvites;
    private int maxUsers;
    private List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String owner, boolean allowInvites, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.allowInvites = allowInvites;
        this.maxUsers = maxUsers;
    }

    EMGroup copy() {
        EMGroup copy = new EMGroup(groupId, groupName, owner, allowInvites, maxUsers);
        copy.members.addAll(members);
        return copy;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return members;
    }

    public void addMember(String username) {
        if (!members.contains(username)) {
            members.add(username);
        }
    }

    boolean isAllowInvites() {
        return allowInvites;
    }

    int getMaxUsers() {
        return maxUsers;
    }
}

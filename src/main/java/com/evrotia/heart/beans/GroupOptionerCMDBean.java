/*
 * Bean for a pushed group-operation command, holding one of the Type values, who acted, which
 * users were affected, and the group's id, name and avatar. It is filled through the constructor
 * or the setters and turned back into JSON with ApiClient's shared Gson. Unlike the group and
 * wallpaper beans, it yields no database object.
 */
package com.evrotia.heart.beans;

import com.evrotia.heart.work.net.ApiClient;

import java.io.Serializable;
import java.util.List;

/**
 * 接收的 推送的 cmd 消息 json bean
 * 
 */
public class GroupOptionerCMDBean extends AbstractResponse implements Serializable
{
	public enum Type {
		/**
		 * 邀请
		 */
		INVITED,
		/**
		 * 移除
		 */
		REMOVE,
		/**
		 * 更新群名称
		 */
		GROUP_RENAME,
		/**
		 * 更新群头像
		 */
		GROUP_CHANGE_AVATAR,
		/**
		 * 解散群
		 */
		GROUP_DESTROYED;
	}

	/**
	 * 操作类型
	 */
	private Type mType;
	/**
	 * 操作人用户昵称
	 */
	private String mOptioner;
	/**
	 * 被操作的用户id集合
	 */
	private List<String> mInvitedUsers;
	/**
	 * 群id
	 */
	private String mGroupId;
	/**
	 * 群名称
	 */
	private String mGroupName;
	/**
	 * 群头像
	 */
	private String mAvatar;

	public GroupOptionerCMDBean()
	{

	}

	/**
	 * All six values are stored as given, and the user list is kept by reference, so later changes
	 * to the caller's list show through here.
	 */
	public GroupOptionerCMDBean(Type type, String optioner, List<String> invitedUsers, String groupId, String groupName, String avatar)
	{
		this.mType = type;
		this.mOptioner = optioner;
		this.mInvitedUsers = invitedUsers;
		this.mGroupId = groupId;
		this.mGroupName = groupName;
		this.mAvatar = avatar;
	}

	public Type getType()
	{
		return mType;
	}

	public void setType(Type type)
	{
		this.mType = type;
	}

	public String getOptioner()
	{
		return mOptioner;
	}

	public void setOptioner(String optioner)
	{
		this.mOptioner = optioner;
	}


	public List<String> getInvitedUsers()
	{
		return mInvitedUsers;
	}

	public void setInvitedUsers(List<String> invitedUsers)
	{
		this.mInvitedUsers = invitedUsers;
	}

	public String getGroupId()
	{
		return mGroupId;
	}

	public void setGroupId(String groupId)
	{
		this.mGroupId = groupId;
	}

	public String getGroupName()
	{
		return mGroupName;
	}

	public void setGroupName(String groupName)
	{
		this.mGroupName = groupName;
	}

	public String getAvatar()
	{
		return mAvatar;
	}

	public void setAvatar(String avatar)
	{
		this.mAvatar = avatar;
	}

	@Override
	public Object getDaoData() {
		// Returning null means this command has no row form, so callers of getDaoData must handle
		// null.
		return null;
	}

	/**
	 * 转换成json字符串
	 * 
	 * @return
	 */
	public String toJson()
	{
		// Gson writes every field, and it writes mType by its enum constant name.
		return ApiClient.getGson().toJson(this);
	}

}

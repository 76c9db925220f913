/*
 * Holds one chat group's id, name, remark, avatar and a bit-flag setting word, and may be backed
 * by the third-party EMGroup it was built from. Owner, members and addMember pass through to that
 * EMGroup; with none attached they return null or do nothing. Options are read and changed bit by
 * bit with setGroupSetting and getGroupSetting, using the SETTING_ constants. The bean becomes
 * plain JSON for its database object and encrypted JSON for toString, and equality depends only on
 * the group id.
 */
package com.evrotia.heart.beans;

import com.easemob.chat.EMGroup;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.db.bean.SupGroup;
import com.evrotia.heart.work.net.ApiClient;

import java.io.Serializable;
import java.util.List;

/**
 * 群信息的实体类<br/>
 * 
 */
public class SupGroupBean extends AbstractResponse implements Serializable, Cloneable {

	/**
	 * 群设置 静音(设置推送开关)
	 */
	public static final int SETTING_MUTE = 0x040;
	/**
	 * 壁纸(设置是否独立壁纸)
	 */
	public static final int SETTING_WALLPAPER = 0x002;
	/**
	 * 气泡
	 */
	public static final int SETTING_DISPLAY_BUBBLE = 0x100;
	/**
	 * 魔法效果
	 */
	public static final int SETTING_DISPLAY_MAGIC = 0x400;

	// 群id
	private String id;
	// 群名称
	private String name;
	// 备注
	private String remark;
	// 群头像
	private String avatar;
	// 设置(位操作。如：需求"静音"时传值为 SETTING_MUTE、需求"静音+独立壁纸"时传值为 SETTING_MUTE | SETTING_WALLPAPER。)
	private Integer setting = 0;

	private EMGroup mEMGroup;//三方数据类型

	public SupGroupBean() {
		super();
	}

	public SupGroupBean(EMGroup emGroup)
	{
		this.id = emGroup.getGroupId();
		this.name = emGroup.getGroupName();
		this.mEMGroup = emGroup;
		//默认启用壁纸，气泡，魔法效果设置
		this.setGroupSetting(SETTING_WALLPAPER, true);
		this.setGroupSetting(SETTING_DISPLAY_BUBBLE, true);
		this.setGroupSetting(SETTING_DISPLAY_MAGIC, true);
	}

	public String getOwner() {
		return mEMGroup != null ? this.mEMGroup.getOwner() : null;
	}
	
	public List<String> getMembers() {
		return mEMGroup != null ? this.mEMGroup.getMembers() : null;
	}
	
	public void addMember(String username) {
		if (mEMGroup != null) {
			this.mEMGroup.addMember(username);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns this, so the name and the avatar can be set in one chained expression.
	 */
	public SupGroupBean setName(String name) {
		this.name = name;
		return this;
	}
	
	public String getAvatar() {
		return avatar;
	}

	public SupGroupBean setAvatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getSetting() {
		return setting;
	}

	public void setSetting(Integer setting) {
		this.setting = setting;
	}

	public EMGroup getEMGroup() {
		return mEMGroup;
	}

	public void setEMGroup(EMGroup emGroup) {
		this.mEMGroup = emGroup;
	}

	/**
	 * 设置群组设置项，如果需要进行多项设置，可对该方法进行多次调用。
	 * 
	 * @param value
	 *            SETTING_***设置项,与getGroupSetting 配对使用
	 * @param isOpen
	 *            是否开启还是关闭
	 */
	public void setGroupSetting(int value, boolean isOpen)
	{
		if (isOpen) {
			// OR turns on only the given bits: 0x502 | SETTING_MUTE (0x040) gives 0x542.
			this.setting = this.setting | value;
		} else
		{
			// AND with the complement clears only those bits: 0x542 & ~0x040 gives 0x502 again.
			this.setting = this.setting & ~value;
		}
	}

	/**
	 * 获取群组设置项
	 * 
	 * @param value
	 *            SETTING_***设置项,与setGroupSetting 配对使用
	 * @return true:开，false:关
	 */
	public boolean getGroupSetting(int value)
	{
		// A null setting word, which setSetting(null) can produce, reads as every option being
		// off.
		if (this.setting != null)
		{
			// When several bits are passed, this is true if any one of them is on, not only when
			// all are.
			if ((this.setting & value) > 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public SupGroup getDaoData() {
		SupGroup dao = new SupGroup();
		dao.setGroupId(id);
		// The whole bean is stored as JSON in the object's info field, keyed by the group id.
		dao.setInfo(ApiClient.getGson().toJson(this));
		return dao;
	}

	@Override
	public String toString() {
		try {
			// If encryption throws, control falls through to the plain JSON below, so callers may
			// get either form.
			return AppUtils.encryptDes(ApiClient.getGson().toJson(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ApiClient.getGson().toJson(this);
	}
	
	@Override
	public SupGroupBean clone() {
		SupGroupBean o = null;
		try {
			// Object.clone copies fields shallowly, so the copy shares the same EMGroup and other
			// referenced objects.
			o = (SupGroupBean) super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SupGroupBean) {
			SupGroupBean s = (SupGroupBean) o;
			// Only ids are compared, and two beans whose ids are both null count as equal.
			return s.getId() == null ? id == null : s.getId().equals(id);
		}
		return false;
	}
}

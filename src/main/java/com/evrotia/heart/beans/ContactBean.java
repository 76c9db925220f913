/*
 * Describes another user as the signed-in user knows them: profile fields filled by Gson, the
 * relation kept as an int link, and two settings bitmasks, one kept by this user and one by the
 * contact. Names resolve from remark to nickname to uid, and getFilterDisplayName strips emoji
 * from the result. getDaoData stores the whole object as JSON in a Contact row keyed by uid.
 */
package com.evrotia.heart.beans;

import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.work.db.bean.Contact;
import com.evrotia.heart.work.net.ApiClient;
import com.rockerhieu.emojicon.EmojiconHandler;

import java.io.Serializable;

/**
 * 联系人(好友/陌生人), Gson maps the server's keys onto the fields.
 */
public class ContactBean extends AbstractResponse<Contact> implements Serializable {

	/**
	 * Relation to the current user; link holds the ordinal: 0 friends both ways, 1 one way, 2 stranger.
	 */
	public enum FriendLink {
		c2c, single, stranger;

		/**
		 * Reordering or inserting constants shifts these numbers and changes the meaning of link
		 * values already stored or sent by the server.
		 */
		public int value() {
			return ordinal();
		}
	}

	private String uid;
	private String nickName;
	private String avatar;
	private String remark;
	private String mobile;
	private String email;
	private Integer gender;
	private Integer age;
	private String address;
	private String alias;
	private String city;
	private String province;
	private String signature;
	private String twoCode;
	private Integer type;
	private int setting;
	private int systemSetting;
	/**
	 * Defaults to stranger (2), so an object whose link is never set counts as neither friend nor
	 * contact.
	 */
	private int link = FriendLink.stranger.value();
	private long fans;
	private int isOfficialAccount;
	private String pyInitial;
	private String quanpin;
	/**
	 * Transient, so Gson leaves this selection mark out of the JSON that getDaoData stores and
	 * never reads it from the server.
	 */
	private transient boolean isChoose;

	/**
	 * Remark comes first and uid last: with remark empty and nickName "nick" the result is "nick";
	 * with both empty it is the uid.
	 */
	public String getDisplayName() {
		if (!TextUtils.isEmpty(remark)) {
			return remark;
		}
		return TextUtils.isEmpty(nickName) ? uid : nickName;
	}

	/** The display name without emoji, as the pinyin index reads it. */
	public String getFilterDisplayName() {
		// Uses the same remark, nickname, uid order and then removes emoji through
		// EmojiconHandler, using the context from ChatManager2.
		return EmojiconHandler.filterEmojis(ChatManager2.getContext(), getDisplayName());
	}

	public boolean isFriend() {
		// Only link 0 counts; a one-way contact (1) is a contact but not a friend.
		return link == FriendLink.c2c.value();
	}

	public boolean isSingleContact() {
		return link == FriendLink.single.value();
	}

	/**
	 * True for 0 and 1; any value other than 2, even an unknown one, counts as a contact.
	 */
	public boolean isContact() {
		return link != FriendLink.stranger.value();
	}

	/** A bit of the setting this user keeps for the friend. */
	public boolean getSettings(int flag) {
		// Any bit of flag set gives true; e.g. with setting 5, flag 4 gives true and flag 2 gives
		// false.
		return (setting & flag) != 0;
	}

	/** A bit of the friend's own system setting. */
	public boolean getSystemSetting(int flag) {
		// Same bit test on systemSetting; this class only reads that mask and never changes it.
		return (systemSetting & flag) != 0;
	}

	@Override
	public Contact getDaoData() {
		// Reading the JSON back restores the remark, the link and both bitmasks, but not isChoose.
		return new Contact(uid, ApiClient.getGson().toJson(this));
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTwoCode() {
		return twoCode;
	}

	public void setTwoCode(String twoCode) {
		this.twoCode = twoCode;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public int getSetting() {
		return setting;
	}

	public void setSetting(int setting) {
		this.setting = setting;
	}

	public int getLink() {
		return link;
	}

	public void setLink(int link) {
		this.link = link;
	}

	public void setFans(long fans) {
		this.fans = fans;
	}

	public int getIsOfficialAccount() {
		return isOfficialAccount;
	}

	public String getPyInitial() {
		return pyInitial;
	}

	public void setPyInitial(String pyInitial) {
		this.pyInitial = pyInitial;
	}

	public String getQuanpin() {
		return quanpin;
	}

	public void setQuanpin(String quanpin) {
		this.quanpin = quanpin;
	}

	public boolean isChoose() {
		return isChoose;
	}

	/**
	 * Marks the row in a selection list only; it is not kept in the stored JSON.
	 */
	public void setIsChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
}

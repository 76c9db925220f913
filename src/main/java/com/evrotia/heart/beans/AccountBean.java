/*
 * Holds the signed-in account's profile and session fields, as parsed from the server by Gson. The
 * settings live in one int bitmask that is read and changed flag by flag. getDaoData stores the
 * whole object as JSON in an Account row keyed by uid, and clone gives a shallow copy to edit
 * before it is saved.
 */
package com.evrotia.heart.beans;

import com.evrotia.heart.work.db.bean.Account;
import com.evrotia.heart.work.net.ApiClient;

import java.io.Serializable;

/**
 * 当前登录帐号, Gson maps the server's userBase keys onto the fields.
 */
public class AccountBean extends AbstractResponse<Account> implements Serializable, Cloneable {

	private String uid;
	private String nickName;
	private String avatar;
	private String mobile;
	private String email;
	private Integer gender;
	private String address;
	/** Bits of the user's own settings (4 vibrate, 8 bubble, 16 sound, 128 privacy). */
	private int systemSetting;
	private String access_token;
	private String account_id;
	private int account_type;

	/**
	 * True when any bit of flag is set; e.g. with systemSetting 12, flag 4 gives true and flag 16
	 * gives false.
	 */
	public boolean getSystemSetting(int flag) {
		return (systemSetting & flag) != 0;
	}

	public void setSystemSetting(int flag, boolean on) {
		// Sets or clears only the bits of flag and leaves the others: 12 with flag 4 off gives 8,
		// and 12 with flag 16 on gives 28.
		systemSetting = on ? systemSetting | flag : systemSetting & ~flag;
	}

	/** A field-by-field copy, edited without touching the stored account. */
	@Override
	public AccountBean clone() {
		try {
			return (AccountBean) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	@Override
	public Account getDaoData() {
		// The row keeps every field Gson serializes, the access token included.
		return new Account(uid, ApiClient.getGson().toJson(this));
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setAccount_type(int account_type) {
		this.account_type = account_type;
	}
}

/*
 * A phone book entry paired with what the server knows of it: the number, whether it is a
 * registered user, and the uid, avatar and name from the server, beside the name saved on the
 * phone. All six values come in through the constructor. Afterwards uid, status, avatar and name
 * can change, but mobile and phoneName cannot.
 */
package com.evrotia.heart.beans;

import java.io.Serializable;

/**
 * 手机通讯录联系人, matched by the server against registered users.
 */
public class MobileContact implements Serializable {

	public enum ContactStatus {
		register, unregister
	}

	private String uid;
	private String mobile;
	private ContactStatus status;
	private String avatar;
	private String name;
	private String phoneName;

	/**
	 * No argument is checked, so any of them may be null.
	 */
	public MobileContact(String uid, String mobile, ContactStatus status, String avatar, String name, String phoneName) {
		this.uid = uid;
		this.mobile = mobile;
		this.status = status;
		this.avatar = avatar;
		this.name = name;
		this.phoneName = phoneName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public ContactStatus getStatus() {
		return status;
	}

	public void setStatus(ContactStatus status) {
		this.status = status;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The name in the phone book. */
	public String getPhoneName() {
		return phoneName;
	}
}

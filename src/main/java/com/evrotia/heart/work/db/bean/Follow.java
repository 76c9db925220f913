package com.evrotia.heart.work.db.bean;

/**
 * Entity mapped to table "FOLLOW": the followed user's uid and JSON.
 */
public class Follow extends AbstractBean {
	private String uid;
	private String info;

	public Follow() {
	}

	public Follow(String uid, String info) {
		this.uid = uid;
		this.info = info;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

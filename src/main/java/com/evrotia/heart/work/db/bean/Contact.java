/*
 * Keeps one CONTACT row as a uid and raw JSON, and turns the JSON into a ContactBean only when
 * asked.
 */
package com.evrotia.heart.work.db.bean;

import android.text.TextUtils;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.net.ApiClient;

/**
 * Entity mapped to table "CONTACT": the uid and the contact's JSON.
 */
public class Contact extends AbstractBean {
	private String uid;
	private String info;

	public Contact() {
	}

	public Contact(String uid, String info) {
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

	/**
	 * Parses again on each call; null or empty info gives null without calling Gson.
	 */
	public ContactBean getContactBean() {
		return TextUtils.isEmpty(info) ? null : ApiClient.getGson().fromJson(info, ContactBean.class);
	}
}

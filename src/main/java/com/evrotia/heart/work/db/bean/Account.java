/*
 * Keeps one ACCOUNT row as a uid and raw JSON, and turns the JSON into an AccountBean only when
 * asked.
 */
package com.evrotia.heart.work.db.bean;

import android.text.TextUtils;

import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.net.ApiClient;

/**
 * Entity mapped to table "ACCOUNT": the uid and the account's JSON.
 */
public class Account extends AbstractBean {
	private String uid;
	private String info;

	public Account() {
	}

	public Account(String uid, String info) {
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
	public AccountBean getAccountBean() {
		return TextUtils.isEmpty(info) ? null : ApiClient.getGson().fromJson(info, AccountBean.class);
	}
}

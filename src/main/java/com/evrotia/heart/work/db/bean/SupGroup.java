/*
 * Keeps one SUP_GROUP row as a group id and raw JSON, and turns the JSON into a SupGroupBean
 * through ApiClient's shared Gson only when asked.
 */
package com.evrotia.heart.work.db.bean;

import android.text.TextUtils;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.net.ApiClient;

/**
 * Entity mapped to table "SUP_GROUP": the group id and the group's JSON.
 */
public class SupGroup extends AbstractBean {
	private String groupId;
	private String info;

	public SupGroup() {
	}

	public SupGroup(String groupId, String info) {
		this.groupId = groupId;
		this.info = info;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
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
	public SupGroupBean getSupGroupBean() {
		return TextUtils.isEmpty(info) ? null : ApiClient.getGson().fromJson(info, SupGroupBean.class);
	}
}

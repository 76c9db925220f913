/*
 * Carries a newer release's name, code, download url and prompt texts as parsed from the server;
 * there are only getters, so the fields are filled by deserialization.
 */
package com.evrotia.heart.beans;

import com.evrotia.heart.work.net.ApiClient;

import java.io.Serializable;

/**
 * 新版本信息, as the server announces it.
 */
public class ApkVersion implements Serializable {

	private String versionName;
	private int versionCode;
	private String url;
	private String txt;
	private String clickTxt;

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getUrl() {
		return url;
	}

	public String getTxt() {
		return txt;
	}

	public String getClickTxt() {
		return clickTxt;
	}

	@Override
	public String toString() {
		// Renders the fields as JSON with the app's shared Gson.
		return ApiClient.getGson().toJson(this);
	}
}

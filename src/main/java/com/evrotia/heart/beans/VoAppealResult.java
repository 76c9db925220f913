/*
 * Carries a text, a click text and an int result, and converts to and from JSON with ApiClient's
 * shared Gson, so fromString(toString()) gives back the same field values.
 */
package com.evrotia.heart.beans;

import android.text.TextUtils;

import com.evrotia.heart.work.db.bean.AbstractBean;
import com.evrotia.heart.work.net.ApiClient;

public class VoAppealResult extends AbstractBean {

	private String txt;

	private String clickTxt;

	private int result;

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getClickTxt() {
		return clickTxt;
	}

	public void setClickTxt(String clickTxt) {
		this.clickTxt = clickTxt;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public static VoAppealResult fromString(String json) {
		// Null or empty input gives null rather than an empty object; malformed JSON is not caught
		// here and surfaces as Gson's exception.
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			return ApiClient.getGson().fromJson(json, VoAppealResult.class);
		}
	}

	@Override
	public String toString() {
		return ApiClient.getGson().toJson(this);
	}
}

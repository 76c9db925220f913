package com.evrotia.heart.work.db.bean;

import android.text.TextUtils;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.net.ApiClient;

/**
 * Entity mapped to table "SHARE": a wallpaper shared with the user, by wallpaper id, with its JSON.
 */
public class Share extends AbstractBean {
	private String wid;
	private String info;

	public Share() {
	}

	public Share(String wid, String info) {
		this.wid = wid;
		this.info = info;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public VoWallpaperDetail getWallpaperDetail() {
		return TextUtils.isEmpty(info) ? null : ApiClient.getGson().fromJson(info, VoWallpaperDetail.class);
	}
}

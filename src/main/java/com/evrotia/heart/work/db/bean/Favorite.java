/*
 * Favorite is a serializable entity that pairs an id, fid, with info, a JSON text of a wallpaper
 * detail; getVoWallpaperDetail parses that text back into an object on each call.
 */
package com.evrotia.heart.work.db.bean;

import android.text.TextUtils;

import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.net.ApiClient;

public class Favorite extends AbstractBean {
	private String fid;
	private String info;

	public Favorite() {
	}

	public Favorite(String fid) {
		this.fid = fid;
	}

	public Favorite(String fid, String info) {
		this.fid = fid;
		this.info = info;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public VoWallpaperDetail getVoWallpaperDetail() {
		// An empty or null info gives null instead of being handed to Gson, so callers must check
		// for null; a non-empty value is parsed again on every call and is not cached.
		return TextUtils.isEmpty(info) ? null : ApiClient.getGson().fromJson(info, VoWallpaperDetail.class);
	}
}

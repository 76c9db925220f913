/*
 * Wraps a live wallpaper together with its set count and the uploading user, and stores itself as
 * JSON in a Favorite or a Share keyed by the wallpaper id. getId and getWallpaperType fall back to
 * 0 when no wallpaper is attached. compareTo sorts by that id so that larger ids come first, and
 * equals matches two details by wallpaper id.
 */
package com.evrotia.heart.beans.wallpaper;

import com.google.gson.JsonSyntaxException;
import com.evrotia.heart.beans.AbstractResponse;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.work.db.bean.Favorite;
import com.evrotia.heart.work.db.bean.Share;
import com.evrotia.heart.work.net.ApiClient;

public class VoWallpaperDetail extends AbstractResponse implements Comparable {

	private LiveWallpaperBean wallpaper;

	private int setCount;

	private VoUserBase base;

	public Long getId() {
		if (wallpaper != null) {
			return wallpaper.getId();
		} else {
			return 0L;
		}
	}

	public int getWallpaperType() {
		if (wallpaper != null) {
			return wallpaper.getType();
		} else {
			return 0;
		}
	}

	public LiveWallpaperBean getWallpaper() {
		return wallpaper;
	}

	public void setWallpaper(LiveWallpaperBean wallpaper) {
		this.wallpaper = wallpaper;
	}

	public int getSetCount() {
		return setCount;
	}

	public void setSetCount(int setCount) {
		this.setCount = setCount;
	}

	public VoUserBase getBase() {
		return base;
	}

	public void setBase(VoUserBase base) {
		this.base = base;
	}

	@Override
	public Favorite getDaoData() {
		Favorite f = new Favorite();
		// Needs a non-null wallpaper; unlike getId, this does not fall back to 0.
		f.setFid(String.valueOf(wallpaper.getId()));
		f.setInfo(ApiClient.getGson().toJson(this));
		return f;
	}

	public Share getShareDaoData() {
		Share f = new Share();
		f.setWid(String.valueOf(wallpaper.getId()));
		f.setInfo(ApiClient.getGson().toJson(this));
		return f;
	}

	public static VoWallpaperDetail fromString(String json) {
		VoWallpaperDetail e = null;
		try {
			// Malformed JSON is logged and yields null, so callers must check the result.
			e = ApiClient.getGson().fromJson(json, VoWallpaperDetail.class);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		}

		return e;
	}

	/**
	 * 转换成json字符串
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		return ApiClient.getGson().toJson(this);
	}

	/**
	 * 上传壁纸类型
	 * 
	 */
	public enum UploadWallpaperType {
		/** 普通 */
		common,
		/** 漂流瓶 */
		drifting;
	}

	@Override
	public boolean equals(Object o) {
		VoWallpaperDetail detail = (VoWallpaperDetail) o;
		if (this.wallpaper != null && detail != null) {
			return (o == null) ? false : detail.getWallpaper() == null ? false : detail
					.getWallpaper().getId().equals(this.wallpaper.getId());
		}
		// Without a wallpaper on this side, the inherited identity comparison decides.
		return super.equals(o);
	}

	@Override
	public int compareTo(Object another) {
		if (this == another) {
			return 0;
		}
		// Null or unrelated arguments compare as equal, so a sort leaves them where they are.
		if ((another == null) || !(another instanceof VoWallpaperDetail)) {
			return 0;
		}
		VoWallpaperDetail w = (VoWallpaperDetail) another;
		// Sorts in descending order: with ids 5 and 3, the detail with id 5 returns -1 and comes
		// first.
		return getId() > w.getId() ? -1 : (getId() < w.getId() ? 1 : 0);
	}

}

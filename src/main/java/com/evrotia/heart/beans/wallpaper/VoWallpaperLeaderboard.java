package com.evrotia.heart.beans.wallpaper;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the newest wallpapers: the list as it stood at time, and how many have been read.
 */
public class VoWallpaperLeaderboard implements Serializable {

	private long time;
	private long num;
	private List<VoWallpaperDetail> wallpapers;

	public long getTime() {
		return time;
	}

	public long getNum() {
		return num;
	}

	public List<VoWallpaperDetail> getWallpapers() {
		return wallpapers;
	}
}

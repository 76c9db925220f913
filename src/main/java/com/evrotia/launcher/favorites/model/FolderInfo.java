/*
 * Plain mutable holder for one folder read from another launcher: its id, title, type and the
 * shortcuts inside it.
 */
package com.evrotia.launcher.favorites.model;

import java.util.ArrayList;

/**
 * 从其它桌面读出的文件夹：11桌面文件夹，12功能表文件夹，13Dock文件夹
 */
public class FolderInfo {
	/**
	 * AppContextHolder.sortFolders orders folders by this value, ascending.
	 */
	private long id;
	private String title;
	private int type;
	/**
	 * Null until setShortcuts runs; the list is stored by reference, not copied.
	 */
	private ArrayList<ShortcutInfo> shortcuts;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<ShortcutInfo> getShortcuts() {
		return shortcuts;
	}

	public void setShortcuts(ArrayList<ShortcutInfo> shortcuts) {
		this.shortcuts = shortcuts;
	}
}

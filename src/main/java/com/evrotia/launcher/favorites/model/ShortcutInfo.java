/*
 * Plain mutable holder for one shortcut read from another launcher: its id, its title, the Intent
 * that launches it, and where it sits as a screen index plus cellX and cellY.
 */
package com.evrotia.launcher.favorites.model;

import android.content.Intent;

/**
 * 从其它桌面读出的快捷方式及其位置；container为所在文件夹的id
 */
public class ShortcutInfo {
	private long id;
	private long container;
	private String title;
	/**
	 * Stored and returned by reference, so a change made to the Intent through getIntent shows up
	 * in this object.
	 */
	private Intent intent;
	private int screen;
	private int cellX;
	private int cellY;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getContainer() {
		return container;
	}

	public void setContainer(long container) {
		this.container = container;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public int getScreen() {
		return screen;
	}

	public void setScreen(int screen) {
		this.screen = screen;
	}

	public int getCellX() {
		return cellX;
	}

	public void setCellX(int cellX) {
		this.cellX = cellX;
	}

	public int getCellY() {
		return cellY;
	}

	public void setCellY(int cellY) {
		this.cellY = cellY;
	}
}

/*
 * Holds the id, title, intent, icon, unread count and type shared by app entries. It extends
 * Broadcaster so that title (1), icon (0) and unread count (2) changes notify listeners only when
 * the value differs. itemId and type start at -1, and getTitle supplies the original title for
 * TitledItem sorting.
 */
package com.evrotia.golauncher.app.info;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.broadcast.Broadcaster;
import com.evrotia.golauncher.sort.TitledItem;

public class BaseAppInfo extends Broadcaster implements TitledItem {

	protected long itemId = -1L;

	protected String originalTitle;

	protected String originalTitlePinYin; // 原始标题转为拼音

	protected Intent intent;

	protected Drawable icon;

	protected int unreadCount; // 未读消息数

	protected int type = -1;

	public void setId(long id) {
		itemId = id;
	}

	public long getId() {
		return itemId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setOriginalTitle(String title) {
		// A null title is ignored, and an equal title sends no broadcast.
		if (title != null && !title.equals(originalTitle)) {
			originalTitle = title;
			final int what = 1;
			broadCast(what, 0);
		}
	}

	public String getOriginalTitle() {
		return originalTitle;
	}

	public String getOriginalTitlePinYin() {
		return originalTitlePinYin;
	}

	public void setOriginalTitlePinYin(String title) {
		originalTitlePinYin = title;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable drawable) {
		// This compares references, so a different drawable object with the same image still
		// broadcasts.
		if (icon != drawable) {
			icon = drawable;
			final int what = 0;
			broadCast(what, 0);
		}
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int count) {
		if (unreadCount != count) {
			unreadCount = count;
			final int what = 2;
			broadCast(what, 0);
		}
	}

	@Override
	public String getTitle() {
		return getOriginalTitle();
	}

}

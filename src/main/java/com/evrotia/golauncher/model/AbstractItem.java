/*
 * Base for cache-backed items: it holds a position index (-1 until set), an enabled flag, an icon
 * source and the owning ItemOwner.
 */
package com.evrotia.golauncher.model;

import com.evrotia.golauncher.cache.ByteCache;
import com.evrotia.golauncher.cache.ItemOwner;
import com.evrotia.golauncher.cache.util.IconSource;

public abstract class AbstractItem implements ByteCache {

	protected int index = -1;
	protected boolean enabled = true;

	protected IconSource icon;

	protected ItemOwner owner;

	protected void setIndex(int index) {
		this.index = index;
	}

	public ItemOwner getOwner() {
		return owner;
	}

}

/*
 * Gives out drawables for this app's resources, decoding each id once and keeping its
 * ConstantState so that every later call builds a fresh Drawable from it. The shared instance
 * comes from getInstance. getIcon turns a drawable name into an id first. loadIcon reads another
 * package's Resources and skips the cache.
 */
package com.evrotia.golauncher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evrotia.golauncher.AppGlobals;

/**
 * 缓存本应用的图标资源，每次返回新的Drawable实例
 */
public class IconCacheManager {
	private static IconCacheManager instance;
	/**
	 * Keyed by id alone and never cleared.
	 */
	private final SparseArray<Drawable.ConstantState> cache = new SparseArray<Drawable.ConstantState>();

	public static synchronized IconCacheManager getInstance() {
		if (instance == null) {
			instance = new IconCacheManager();
		}
		return instance;
	}

	/** 本应用的资源，已缓存时不再解码 */
	public synchronized Drawable getDrawable(Resources res, int id) {
		Drawable.ConstantState state = cache.get(id);
		if (state == null) {
			Drawable d;
			try {
				d = res.getDrawable(id);
			} catch (Resources.NotFoundException e) {
				return null;
			}
			state = d.getConstantState();
			// Without a constant state there is nothing to clone, so the drawable is returned
			// uncached and is decoded again on the next call.
			if (state == null) {
				return d;
			}
			cache.put(id, state);
		}
		return state.newDrawable(res);
	}

	public Drawable getDrawable(int id) {
		return getDrawable(AppGlobals.getContext().getResources(), id);
	}

	/** 按drawable名字取本应用的图标；没有时为null */
	public Drawable getIcon(String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		Context ctx = AppGlobals.getContext();
		int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
		return id == 0 ? null : getDrawable(ctx.getResources(), id);
	}

	/** 其它应用的图标资源，不缓存（资源id只在该应用内唯一） */
	public Drawable loadIcon(Resources res, int id) {
		try {
			return res.getDrawable(id);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}

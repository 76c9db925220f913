package com.evrotia.golauncher.common.ui.gl;

import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.common.IconDrawableCache;

/**
 * The state and badge images of an icon view, by state code (IconDrawableCache's types);
 * null for a code that has none, or before the cache is set up.
 */
class DrawableFactory {

	static Drawable getDrawable(int state, Object... args) {
		IconDrawableCache cache = IconDrawableCache.getInstance();
		return cache != null ? cache.getDrawable(state) : null;
	}
}

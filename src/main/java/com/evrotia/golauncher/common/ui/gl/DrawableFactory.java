package com.evrotia.golauncher.common.ui.gl;

import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.IconDrawableCache;

/**
 * The state and badge images of an icon view, by state code: 0 is the edit mode's delete button, the
 * others IconDrawableCache's types; null for a code that has none, or before the cache is set up.
 */
class DrawableFactory {

	static Drawable getDrawable(int state, Object... args) {
		if (state == 0) {
			return AppGlobals.getContext().getResources().getDrawable(R.drawable.desk_editmode_delete);
		}
		IconDrawableCache cache = IconDrawableCache.getInstance();
		return cache != null ? cache.getDrawable(state) : null;
	}
}

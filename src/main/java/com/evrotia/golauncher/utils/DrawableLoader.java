/*
 * Loads app drawables by resource id through IconCacheManager and can wrap them as GLDrawable. A
 * null drawable stays null instead of being wrapped.
 */
package com.evrotia.golauncher.utils;

import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.go.gl.graphics.GLDrawable;

/**
 * 读取本应用的图片资源（经IconCacheManager缓存），或包装为GL图片
 */
public class DrawableLoader {

	public static Drawable load(int id) {
		return IconCacheManager.getInstance().getDrawable(id);
	}

	public static GLDrawable getDrawable(int id) {
		return toGLDrawable(load(id));
	}

	public static GLDrawable toGLDrawable(Drawable drawable) {
		return drawable == null ? null : GLDrawable.getDrawable(drawable);
	}
}

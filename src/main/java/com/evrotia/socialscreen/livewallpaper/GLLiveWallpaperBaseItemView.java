/*
 * Base for live-wallpaper list rows. Every constructor calls initViews before the subclass's field
 * initializers run, so fields set in initViews must not have initializers. hitTest takes
 * row-relative coordinates.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.view.GLFrameLayout;

public abstract class GLLiveWallpaperBaseItemView extends GLFrameLayout {

	public GLLiveWallpaperBaseItemView(Context context) {
		super(context);
		initViews();
	}

	public GLLiveWallpaperBaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GLLiveWallpaperBaseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	abstract void initViews();

	abstract void refresh();

	public abstract boolean hitTest(int x, int y);
}

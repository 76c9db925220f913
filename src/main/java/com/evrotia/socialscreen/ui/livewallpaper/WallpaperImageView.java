/*
 * Image view whose height is set from its measured width to a 9:16 portrait shape, ignoring the
 * height spec. A width of 540 gives 540 / 0.5625 = 960.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 壁纸大小适配
 */
public class WallpaperImageView extends ImageView {
	public WallpaperImageView(Context context) {
		super(context);
	}

	public WallpaperImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallpaperImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (width / 0.5625F);
		setMeasuredDimension(width, height);
	}
}

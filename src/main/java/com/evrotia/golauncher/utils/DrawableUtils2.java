/*
 * Extends DrawableUtils with a method that draws a drawable into a rectangle. The drawable is
 * either fitted inside the rectangle with its aspect ratio kept and centered, or stretched to fill
 * it.
 */
package com.evrotia.golauncher.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * DrawableUtils，另加把图片画进指定区域
 */
public class DrawableUtils2 extends DrawableUtils {

	/**
	 * @param mode 1：保持宽高比、居中缩放进区域；其它：铺满区域
	 * @param filter 为null时不改颜色
	 */
	public static void drawDrawable(Canvas canvas, Drawable drawable, int mode, int left, int top,
			int width, int height, ColorFilter filter) {
		if (drawable == null) {
			return;
		}
		int w = width;
		int h = height;
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size falls back to filling the rectangle. Fit example: a
		// 100x50 drawable in a 200x200 box scales by min(2, 4) = 2 to 200x100, and the offsets
		// below place it at top + 50.
		if (mode == 1 && dw > 0 && dh > 0) {
			float scale = Math.min((float) width / dw, (float) height / dh);
			w = Math.round(dw * scale);
			h = Math.round(dh * scale);
		}
		int l = left + (width - w) / 2;
		int t = top + (height - h) / 2;
		drawable.setBounds(l, t, l + w, t + h);
		// A null filter clears any filter left on the drawable by an earlier call.
		drawable.setColorFilter(filter);
		drawable.draw(canvas);
	}
}

/*
 * Turns drawables into bitmaps. A BitmapDrawable hands over its own bitmap, and any other drawable
 * is rendered into a new ARGB_8888 bitmap at a given size or at its intrinsic size.
 */
package com.evrotia.golauncher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable与Bitmap之间的转换
 */
public class DrawableUtils {

	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		// Sizes below 1 become 1, because createBitmap rejects zero or negative sizes. A drawable
		// whose intrinsic size is -1 therefore renders into a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** 按固有大小绘制；BitmapDrawable直接取其位图 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is returned, so recycling the result affects the drawable
			// as well.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	public static BitmapDrawable toBitmapDrawable(Drawable drawable, Context context) {
		// Null and BitmapDrawable inputs are returned as they are.
		if (drawable == null || drawable instanceof BitmapDrawable) {
			return (BitmapDrawable) drawable;
		}
		return new BitmapDrawable(context.getResources(), toBitmap(drawable));
	}
}

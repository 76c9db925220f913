/*
 * Caches display sizes and densities in static fields, then uses them to convert between dp, sp
 * and px. init fills the fields from the context's DisplayMetrics and the default display's real
 * metrics. Before init both densities are -1, and the conversions fall back to density 1, so they
 * return the input unscaled.
 */
package com.evrotia.golauncher.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与密度，以及dp/sp与px的换算
 */
public class ScreenMetrics {
	public static int screenWidth;
	public static int screenHeight;
	public static int realScreenWidth;
	public static int realScreenHeight;
	/** -1 until init has run */
	public static float density = -1;
	private static float scaledDensity = -1;
	/** The height that screen edit's tab pages take a fifth of (IconRenderer.getIconPadding), as its tab strip does of screenHeight */
	public static int screenEditHeight;

	public static void init(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		density = dm.density;
		scaledDensity = dm.scaledDensity;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		DisplayMetrics real = new DisplayMetrics();
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getRealMetrics(real);
		realScreenWidth = real.widthPixels;
		realScreenHeight = real.heightPixels;
		screenEditHeight = screenHeight;
	}

	private static float density() {
		return density == -1 ? 1 : density;
	}

	private static float scaledDensity() {
		return scaledDensity == -1 ? density() : scaledDensity;
	}

	public static int dipToPx(float dip) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
		// 10 dp at density 2.75 gives 28.
		return (int) (dip * density() + 0.5f);
	}

	public static int dip2px(float dip) {
		return dipToPx(dip);
	}

	public static int dpToPx(float dip) {
		return dipToPx(dip);
	}

	public static int spToPx(float sp) {
		return (int) (sp * scaledDensity() + 0.5f);
	}

	/** px size scaled by the user's font scale */
	public static float scaleToPx(float px) {
		// The ratio of the two densities is the font scale. For example, a scaledDensity of 3.3
		// over a density of 3 turns 30 px into 33.
		return px * scaledDensity() / density();
	}

	public static float pxToSp(float px) {
		return px / scaledDensity();
	}

	public static float px2sp(float px) {
		return pxToSp(px);
	}

	/** px size to the sp value that TextView.setTextSize takes */
	public static float toTextSize(float px) {
		return pxToSp(px);
	}

	public static float toScaledSize(float px) {
		return pxToSp(px);
	}

	public static float getTextHeight(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height from ascent to descent in the default typeface at that size, with leading
		// excluded.
		return fm.descent - fm.ascent;
	}
}

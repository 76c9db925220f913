/*
 * Helpers for GL views: emptying a view group and setting a horizontal draw-cache scale.
 */
package com.evrotia.golauncher.utils;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

public class ViewUtils {
	/**
	 * 清空viewgroup下所有子view。
	 */
	public static void removeAllChildren(GLViewGroup view) {
		int nCount = view.getChildCount();
		for (int i = 0; i < nCount; i++) {
			GLView child = view.getChildAt(i);
			if (child != null) {
				child.cleanup();
			}
		}
		view.removeAllViews();
	}

	/**
	 * 设置图片的显示比例
	 * 
	 * @param maxWidth
	 *            最大宽度控制
	 * @param view
	 *            设置比例的view
	 */
	public static void applyDrawCacheScale(float maxWidth, GLView view) {
		if (!LauncherConfig.isFeatureEnabled(LauncherConfig.FEATURE_DRAW_CACHE_SCALE)) {
			return;
		}
		int width = view.getWidth();
		float scale = 1.0f;
		// Widths at or above maxWidth shrink to it. A width of 100 gives deep 7 and scale 128/100
		// = 1.28. Widths of 2 or less that are below maxWidth keep a scale of 1.
		if (width >= maxWidth) {
			scale = maxWidth / width * 1.0f;
		} else if (width > 2) {
			// 放大到大于宽度的最小2的幂
			int deep = (int) (Math.log(width) / Math.log(2)) + 1;
			scale = Double.valueOf(Math.pow(2, deep) / width).floatValue();
		}
		view.setDrawCacheScale(scale, 1.0f);
	}
}

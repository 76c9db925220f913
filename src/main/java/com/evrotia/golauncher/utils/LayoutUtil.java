/*
 * Sizes come from the icon size by integer division. A 96 px icon gives a 32 px button that
 * reaches out 8 px.
 */
package com.evrotia.golauncher.utils;

/**
 * 图标角上按钮的大小与外伸距离，按图标大小的比例
 */
public class LayoutUtil {
	/** 图标大小的三分之一 */
	public static int getButtonIconSize(int iconSize) {
		return iconSize / 3;
	}

	/** 按钮伸出图标边缘的距离：按钮大小的四分之一 */
	public static int getButtonRightPadding(int iconSize) {
		return getButtonIconSize(iconSize) / 4;
	}
}

/*
 * Computes cell and icon geometry from the ScreenDimens cell sizes and gaps, the icon size from
 * SettingManager and the status bar height, and scales icon bitmaps to those sizes. iconHeight and
 * titleHeight are not assigned in this class. While they are 0, the rectangle and centre methods
 * give positions with no title offset.
 */
package com.evrotia.golauncher.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screen.ScreenDimens;
import com.evrotia.golauncher.setting.SettingManager;

/**
 * 桌面格子、图标的大小与位置，以及图标位图的缩放
 */
public class PositionUtils {
	/** 最近一次布局的图标标题高度（屏幕图标） */
	public static int iconHeight;
	/** 最近一次布局的图标标题高度（功能表图标） */
	public static int titleHeight;

	public static int getCellWidth(int type) {
		return ScreenDimens.getCellWidthPx();
	}

	public static int getCellHeight() {
		return ScreenDimens.getCellHeightPx();
	}

	/** 正方形格子的边长 */
	public static int getCellSize() {
		// The square side fits both dimensions. For example, a 180x200 cell gives 180.
		return Math.min(getCellWidth(1), getCellHeight());
	}

	/** 按设置的图标大小 */
	public static int getIconSize() {
		return SettingManager.getInstance().getIconRealSize();
	}

	public static int getIconSize(int type) {
		return getIconSize();
	}

	public static int getStandardIconSize() {
		return AppGlobals.getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
	}

	/** 1：功能表图标标题的高度，其它：屏幕图标标题的高度 */
	public static int getScreenSize(int type) {
		return type == 1 ? titleHeight : iconHeight;
	}

	/** 格子在屏幕上的区域（工作区从状态栏下开始） */
	public static Rect getCellRect(int cellX, int cellY, int spanX, int spanY) {
		int w = getCellWidth(1);
		int h = getCellHeight();
		// Each earlier cell adds its width plus one gap. With cellX 2, width 160 and gapX 10, left
		// is 340. A span of 2 covers 2*160+10 = 330 px, with gaps only between cells.
		int left = cellX * (w + ScreenDimens.gapX);
		int top = AppGlobals.getStatusBarHelper().getStatusBarHeight() + cellY * (h + ScreenDimens.gapY);
		return new Rect(left, top, left + spanX * w + (spanX - 1) * ScreenDimens.gapX,
				top + spanY * h + (spanY - 1) * ScreenDimens.gapY);
	}

	/** 图标类的格子区域缩小为格子顶部居中的图标区域 */
	public static Rect getCellRect(int cellX, int cellY, int spanX, int spanY, Class<?> iconClass) {
		Rect cell = getCellRect(cellX, cellY, spanX, spanY);
		int size = getIconSize();
		int left = cell.centerX() - size / 2;
		// Centres the block of icon plus title vertically in the cell. With height 200, icon 96
		// and title 40, the icon starts 32 px down. max stops a crowded cell from pushing the icon
		// above the cell's top.
		int top = cell.top + Math.max(0, (cell.height() - size - iconHeight) / 2);
		return new Rect(left, top, left + size, top + size);
	}

	/** 工作区内的坐标转为屏幕坐标 */
	public static float[] toScreenPosition(float x, float y, Class<?> viewClass) {
		return new float[] { x, y + AppGlobals.getStatusBarHelper().getStatusBarHeight() };
	}

	/** 图标视图的中心点上移半个标题高度，即图片的中心 */
	public static float[] convertPosition(float x, float y, Class<?> viewClass) {
		// Float division keeps the half pixel of an odd title height.
		return new float[] { x, y - iconHeight / 2f };
	}

	public static float[] computeIconCenter(int centerX, int centerY, Class<?> viewClass) {
		return convertPosition(centerX, centerY, viewClass);
	}

	/** 缩放到设置的图标大小 */
	public static Bitmap resizeBitmap(Bitmap bitmap) {
		int size = getIconSize();
		// The same bitmap comes back when no scaling is needed, including when the size is not yet
		// set, so the result is not always a new copy.
		if (bitmap == null || size <= 0
				|| (bitmap.getWidth() == size && bitmap.getHeight() == size)) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	/** 内置图标缩放到标准图标大小 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		int size = getStandardIconSize();
		if (bitmap == null || (bitmap.getWidth() == size && bitmap.getHeight() == size)) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}
}

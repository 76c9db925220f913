/*
 * Sorts shortcuts by screen, then row (cellY), then column (cellX), returning the first nonzero
 * difference. For example, on the same screen and row, cellX 0 sorts before cellX 3.
 */
package com.evrotia.favorites;

import com.evrotia.launcher.favorites.model.ShortcutInfo;

import java.util.Comparator;

/**
 * 按原桌面上的位置排序：屏幕，行，列
 */
class ShortcutComparator implements Comparator<ShortcutInfo> {
	final AbstractFavoritesReader reader;

	ShortcutComparator(AbstractFavoritesReader reader) {
		this.reader = reader;
	}

	@Override
	public int compare(ShortcutInfo a, ShortcutInfo b) {
		if (a.getScreen() != b.getScreen()) {
			return a.getScreen() - b.getScreen();
		}
		if (a.getCellY() != b.getCellY()) {
			return a.getCellY() - b.getCellY();
		}
		return a.getCellX() - b.getCellX();
	}
}

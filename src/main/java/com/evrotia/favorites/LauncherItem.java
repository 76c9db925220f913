/*
 * Holds one favorites row for its owning reader until the second pass links it to a folder.
 */
package com.evrotia.favorites;

import android.content.Intent;

class LauncherItem {
	LauncherItem(LauncherFavoritesReader reader) {
		owner = reader;
	}

	public int id;

	public int itemType;

	public int container;

	public int screen;

	public int cellX;

	public int cellY;

	public String title;

	public Intent intent;

	final LauncherFavoritesReader owner;
}

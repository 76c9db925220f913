/*
 * Holds one favorites-table row for its owning reader while rows are split into folders and
 * shortcuts.
 */
package com.evrotia.favorites;

import android.content.Intent;

class FavoriteRow {
	FavoriteRow(PantechFavoritesReader reader) {
		owner = reader;
	}

	int id;

	int itemType;

	int container;

	public int screen;

	public int cellX;

	public int cellY;

	String title;

	Intent intent;

	final PantechFavoritesReader owner;
}

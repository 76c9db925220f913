/*
 * Holds one apps-table row; itemType carries the row's screen column value.
 */
package com.evrotia.favorites;

class FolderRow {

	FolderRow(PantechFavoritesReader reader) {
		owner = reader;
	}

	int id;

	int folderId;

	int itemType;

	String title;

	String packageName;

	final PantechFavoritesReader owner;
}

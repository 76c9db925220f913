package com.evrotia.favorites;

/**
 * One "allprograms" row. itemType holds the screen column, where 400 marks an app inside a folder.
 */
class FolderRow {

	FolderRow(PantechFavoritesReader hadLoader) {
		owner = hadLoader;
	}

	int id;

	int folderId;

	int itemType;

	String title;

	String packageName;

	final PantechFavoritesReader owner;
}

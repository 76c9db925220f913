/*
 * Reads folders, and the shortcuts inside them, from a launcher's favorites table, found through a
 * provider whose class name ends in LauncherProvider. getFolders resolves that URI, reads every
 * row, groups the rows into folders in two passes and then sorts each folder's contents. This
 * reader supplies no apps URI, app folders or desktop shortcuts; those methods return null, which
 * loadFavorites tolerates for getAppFolders.
 */
package com.evrotia.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.launcher.favorites.model.FolderInfo;
import com.evrotia.launcher.favorites.model.ShortcutInfo;

import java.util.ArrayList;

public class LauncherFavoritesReader extends AbstractFavoritesReader {

	public LauncherFavoritesReader(Context context, String packageName) {
		super(context, packageName);
	}

	@Override
	protected Uri getFavoritesUri() {
		return buildFavoritesUri();
	}

	@Override
	protected Uri getAppsUri() {
		return null;
	}

	@Override
	public ArrayList<FolderInfo> getFolders() {
		return readFavoriteFolders();
	}

	@Override
	public ArrayList<FolderInfo> getAppFolders() {
		return null;
	}

	/**
	 * The authority is looked up again on every call; when no LauncherProvider entry is found the
	 * URI stays null and readFavoriteFolders returns an empty list.
	 */
	private Uri buildFavoritesUri() {
		String authority = null;
		Uri uri = null;

		String[] uris = { "LauncherProvider" };
		ContentValues authorities = findAuthorities(uris);

		authority = authorities.getAsString(uris[0]);

		if (!TextUtils.isEmpty(authority)) {
			uri = Uri.parse("content://" + authority + "/favorites");
		}

		return uri;
	}

	private ArrayList<FolderInfo> readFavoriteFolders() {
		Uri favoritesUri = getFavoritesUri();
		Cursor cursor = null;

		ArrayList<FolderInfo> shourtcutFolders = new ArrayList<FolderInfo>();

		if ((null == favoritesUri) || TextUtils.isEmpty(favoritesUri.toString())) {
			return shourtcutFolders;
		}

		try {

			cursor = context.getContentResolver().query(favoritesUri, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				// All rows are collected first because a folder's children may come before the
				// folder row itself in the cursor.
				ArrayList<LauncherItem> items = new ArrayList<LauncherItem>();

				int idIndex = cursor.getColumnIndex("_id");
				int typeIndex = cursor.getColumnIndex("itemType");
				int containerIndex = cursor.getColumnIndex("container");
				int titleIndex = cursor.getColumnIndex("title");
				int intentIndex = cursor.getColumnIndex("intent");

				// The position columns may be absent; -1 marks a missing column, the same value
				// getColumnIndex returns, and the row loop then leaves screen, cellX and cellY at
				// 0.
				int screenIndex;
				int cellXIndex;
				int cellYIndex;

				try {

					screenIndex = cursor.getColumnIndex("screen");
				} catch (Exception e) {
					screenIndex = -1;
				}

				try {

					cellXIndex = cursor.getColumnIndex("cellX");
				} catch (Exception e) {
					cellXIndex = -1;
				}

				try {

					cellYIndex = cursor.getColumnIndex("cellY");
				} catch (Exception e) {
					cellYIndex = -1;
				}

				do {
					LauncherItem item = new LauncherItem(this);

					item.id = cursor.getInt(idIndex);
					item.itemType = cursor.getInt(typeIndex);
					item.container = cursor.getInt(containerIndex);
					item.title = cursor.getString(titleIndex);

					String intString = cursor.getString(intentIndex);
					if (!TextUtils.isEmpty(intString)) {
						// A malformed intent string throws and ends the whole read in the outer
						// catch; since folders are built only after this loop, the result is then
						// an empty list.
						item.intent = Intent.parseUri(intString, 0);
					}

					try {

						if (-1 != screenIndex) {
							item.screen = cursor.getInt(screenIndex);
						}

						if (-1 != cellXIndex) {
							item.cellX = cursor.getInt(cellXIndex);
						}

						if (-1 != cellYIndex) {
							item.cellY = cursor.getInt(cellYIndex);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					items.add(item);

				} while (cursor.moveToNext());

				// First pass: each folder row becomes an empty FolderInfo, typed 13 in the dock
				// and 11 elsewhere.
				for (int i = 0; i < items.size(); i++) {
					LauncherItem lItem = items.get(i);
					// item type 2 is a folder
					if (lItem.itemType == 2) {
						FolderInfo shortcutFolder = new FolderInfo();
						shortcutFolder.setId(lItem.id);
						shortcutFolder.setTitle(lItem.title);
						// container -101 is the dock
						if (lItem.container == -101) {
							shortcutFolder.setType(13);
						} else {
							shortcutFolder.setType(11);
						}
						shortcutFolder.setShortcuts(new ArrayList<ShortcutInfo>());

						shourtcutFolders.add(shortcutFolder);
					}
				}

				// Second pass: any row with a positive container joins the folder whose id equals
				// it, and rows pointing at no known folder are dropped. Example: a row with _id 9
				// and container 5 lands in folder 5 only if a type 2 row with _id 5 was read.
				for (int i = 0; i < items.size(); i++) {
					LauncherItem lItem = items.get(i);
					if (lItem.container > 0) {
						ShortcutInfo shortcut = new ShortcutInfo();

						shortcut.setId(lItem.id);
						shortcut.setContainer(lItem.container);
						shortcut.setTitle(lItem.title);
						shortcut.setIntent(lItem.intent);
						shortcut.setCellX(lItem.cellX);
						shortcut.setCellY(lItem.cellY);
						shortcut.setScreen(lItem.screen);

						for (int j = 0; j < shourtcutFolders.size(); j++) {
							FolderInfo folder = shourtcutFolders.get(j);

							if (folder.getId() == shortcut.getContainer()) {
								folder.getShortcuts().add(shortcut);
								break;
							}
						}
					}
				}

				// Sorting runs only after every shortcut has been attached.
				for (FolderInfo folder : shourtcutFolders) {
					sortItems(folder.getShortcuts());
				}

			}
		} catch (Exception e) {
			// A failure after the passes have started still returns the folders gathered so far.
			e.printStackTrace();
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return shourtcutFolders;
	}

	@Override
	public ArrayList<ShortcutInfo> readShortcuts() {
		return null;
	}

}

/*
 * Reads folders and desktop shortcuts of a launcher that exposes two providers: a favorites table
 * and an apps table. Both URIs come from one findAuthorities lookup, cached in authorities on
 * first use and shared by getFavoritesUri and getAppsUri. getFolders groups favorites rows into
 * folders, getAppFolders builds folders from the apps table, and readShortcuts lists apps and
 * shortcuts placed directly on the desktop. Each query first reads every row into a list, and
 * later loops work on that list.
 */
package com.evrotia.favorites;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.launcher.favorites.model.FolderInfo;
import com.evrotia.launcher.favorites.model.ShortcutInfo;

import java.util.ArrayList;

public class PantechFavoritesReader extends AbstractFavoritesReader {

	/**
	 * Suffix-to-authority map from findAuthorities, filled once and reused for both URIs.
	 */
	private ContentValues authorities = null;
	/**
	 * Index 0 is the favorites provider suffix and index 1 the apps provider; both getters rely on
	 * this order.
	 */
	private final String[] authorityKeys = { "LauncherProvider",
			"com.pantech.launcher2.AppsProvider" };

	public PantechFavoritesReader(Context context, String packageName) {
		super(context, packageName);
	}

	@Override
	protected Uri getFavoritesUri() {
		Uri uri = null;
		String authority = null;
		if (authorities == null) {
			authorities = findAuthorities(authorityKeys);
		}
		authority = authorities.getAsString(authorityKeys[0]);

		if (!TextUtils.isEmpty(authority)) {
			uri = Uri.parse("content://" + authority + "/favorites");
		}

		return uri;
	}

	@Override
	protected Uri getAppsUri() {
		Uri uri = null;
		String authority = null;

		if (authorities == null) {
			authorities = findAuthorities(authorityKeys);
		}

		authority = authorities.getAsString(authorityKeys[1]);

		if (!TextUtils.isEmpty(authority)) {
			// The apps table is read from the allprograms path of the second provider.
			uri = Uri.parse("content://" + authority + "/allprograms");
		}

		return uri;
	}

	@Override
	public ArrayList<FolderInfo> getFolders() {
		return readFavorites();
	}

	@Override
	public ArrayList<FolderInfo> getAppFolders() {
		return readAppFolders();
	}

	private ArrayList<FolderInfo> readFavorites() {
		Uri favoritesUri = getFavoritesUri();
		ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
		Cursor cursor = null;

		if ((null == favoritesUri) || TextUtils.isEmpty(favoritesUri.toString())) {
			return folders;
		}

		try {
			cursor = context.getContentResolver().query(favoritesUri, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				// Rows are kept first so that folders exist before children are attached in a
				// later loop, whatever order the cursor returns.
				ArrayList<FavoriteRow> rows = new ArrayList<FavoriteRow>();

				int idIndex = cursor.getColumnIndex("_id");
				int typeIndex = cursor.getColumnIndex("itemType");
				int containerIndex = cursor.getColumnIndex("container");
				int titleIndex = cursor.getColumnIndex("title");
				int intentIndex = cursor.getColumnIndex("intent");
				int screenIndex = cursor.getColumnIndex("screen");
				int cellXIndex = cursor.getColumnIndex("cellX");
				int cellYIndex = cursor.getColumnIndex("cellY");

				do {
					FavoriteRow row = new FavoriteRow(this);

					row.id = cursor.getInt(idIndex);
					row.itemType = cursor.getInt(typeIndex);
					row.container = cursor.getInt(containerIndex);
					row.title = cursor.getString(titleIndex);

					String intString = cursor.getString(intentIndex);
					if (!TextUtils.isEmpty(intString)) {
						// A malformed intent throws, and the outer catch then returns an empty
						// list, since folders are built only after this loop.
						row.intent = Intent.parseUri(intString, 0);
					}

					row.screen = cursor.getInt(screenIndex);
					row.cellX = cursor.getInt(cellXIndex);
					row.cellY = cursor.getInt(cellYIndex);

					rows.add(row);
				} while (cursor.moveToNext());

				// First pass: type 13 for folders in the dock and 11 otherwise, each starting with
				// an empty shortcut list.
				for (int i = 0; i < rows.size(); i++) {
					FavoriteRow row = rows.get(i);
					// item type 2 is a folder
					if (row.itemType == 2) {
						FolderInfo folder = new FolderInfo();
						folder.setId(row.id);
						folder.setTitle(row.title);
						// container -200 is the dock of this launcher
						if (row.container == -200) {
							folder.setType(13);
						} else {
							folder.setType(11);
						}
						folder.setShortcuts(new ArrayList<ShortcutInfo>());

						folders.add(folder);
					}
				}

				// Second pass: a row with a positive container goes into the folder with that id,
				// the first match wins, and rows whose folder is unknown are dropped; no sorting
				// follows here.
				for (int i = 0; i < rows.size(); i++) {
					FavoriteRow row = rows.get(i);
					if (row.container > 0) {
						ShortcutInfo shortcut = new ShortcutInfo();

						shortcut.setId(row.id);
						shortcut.setContainer(row.container);
						shortcut.setTitle(row.title);
						shortcut.setIntent(row.intent);
						shortcut.setScreen(row.screen);
						shortcut.setCellX(row.cellX);
						shortcut.setCellY(row.cellY);

						for (int j = 0; j < folders.size(); j++) {
							FolderInfo folder = folders.get(j);

							if (folder.getId() == shortcut.getContainer()) {
								folder.getShortcuts().add(shortcut);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return folders;
	}

	private ArrayList<FolderInfo> readAppFolders() {
		Uri appsUri = getAppsUri();
		ArrayList<FolderInfo> shourtcutFolders = new ArrayList<FolderInfo>();

		Cursor cursor = null;
		if ((null == appsUri) || TextUtils.isEmpty(appsUri.toString())) {
			return shourtcutFolders;
		}

		try {
			cursor = context.getContentResolver().query(appsUri, null, null, null, null);
			// A null cursor returns the empty list; the finally block still runs but has nothing
			// to close.
			if (cursor == null) {
				return shourtcutFolders;
			}

			if (cursor.moveToFirst()) {
				int idIndex = 0;
				int folderIndex = 0;
				int titleIndex = 0;
				int typeIndex = 0;
				int packageIndex = 0;
				ArrayList<FolderRow> folderRows = new ArrayList<FolderRow>();

				idIndex = cursor.getColumnIndex("_id");
				folderIndex = cursor.getColumnIndex("folderinfo");
				titleIndex = cursor.getColumnIndex("title");
				// The screen column is read into itemType, where the value 400 marks an app inside
				// a folder.
				typeIndex = cursor.getColumnIndex("screen");
				packageIndex = cursor.getColumnIndex("packagename");

				do {
					FolderRow folderRow = new FolderRow(this);

					folderRow.id = cursor.getInt(idIndex);
					folderRow.folderId = cursor.getInt(folderIndex);
					folderRow.title = cursor.getString(titleIndex);
					folderRow.itemType = cursor.getInt(typeIndex);
					folderRow.packageName = cursor.getString(packageIndex);

					folderRows.add(folderRow);

				} while (cursor.moveToNext());

				// rows with screen 400 are apps inside a folder, the others with a folder id are folders
				for (int i = 0; i < folderRows.size(); i++) {
					FolderRow row = folderRows.get(i);
					// A folder's id is its folderinfo value, not its _id, and every such folder
					// gets type 12. Example: a row with folderinfo 3 and screen 0 makes folder 3.
					if ((row.folderId > 0) && (row.itemType != 400)) {

						FolderInfo shortcutFolder = new FolderInfo();

						shortcutFolder.setId(row.folderId);
						shortcutFolder.setType(12);
						shortcutFolder.setTitle(row.title);
						shortcutFolder.setShortcuts(new ArrayList<ShortcutInfo>());

						shourtcutFolders.add(shortcutFolder);
					}
				}

				for (int i = 0; i < folderRows.size(); i++) {
					FolderRow row = folderRows.get(i);
					if (row.itemType == 400) {
						// No break: if two folders share a folderinfo id, the app is added to each
						// of them.
						for (int j = 0; j < shourtcutFolders.size(); j++) {
							FolderInfo folder = shourtcutFolders.get(j);
							if (row.folderId == folder.getId()) {
								ShortcutInfo shortcut = new ShortcutInfo();
								// The shortcut's id is the app row's own _id, and its container is
								// the folder id.
								shortcut.setId(row.id);
								shortcut.setContainer(row.folderId);
								shortcut.setTitle(row.title);

								Intent intent = null;
								// packagename holds a flattened component such as
								// com.example/.Main, which unflattenFromString turns into package
								// com.example and class com.example.Main; when it is empty or
								// cannot be parsed, the shortcut keeps a null intent.
								ComponentName componentName = TextUtils.isEmpty(row.packageName) ? null
										: ComponentName.unflattenFromString(row.packageName);

								if (!TextUtils.isEmpty(row.packageName) && (null != componentName)) {
									intent = new Intent();
									intent.setComponent(componentName);
								}
								shortcut.setIntent(intent);

								folder.getShortcuts().add(shortcut);
							}
						}
					}
				}
				folderRows.clear();

			}
		} catch (Exception e) {
			// Errors leave whatever folders were already built in the result.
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
		// Queries the same favorites table as getFolders again, but keeps only entries placed
		// directly on the desktop, so shortcuts inside folders are not included.
		Uri favoritesUri = getFavoritesUri();
		Cursor cursor = null;
		ArrayList<ShortcutInfo> allShortcuts = new ArrayList<ShortcutInfo>();

		if ((null == favoritesUri) || TextUtils.isEmpty(favoritesUri.toString())) {
			return allShortcuts;
		}

		try {
			cursor = context.getContentResolver().query(favoritesUri, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<FavoriteRow> rows = new ArrayList<FavoriteRow>();

				int idIndex = cursor.getColumnIndex("_id");
				int typeIndex = cursor.getColumnIndex("itemType");
				int containerIndex = cursor.getColumnIndex("container");
				int titleIndex = cursor.getColumnIndex("title");
				int intentIndex = cursor.getColumnIndex("intent");
				int screenIndex = cursor.getColumnIndex("screen");
				int cellXIndex = cursor.getColumnIndex("cellX");
				int cellYIndex = cursor.getColumnIndex("cellY");

				do {
					FavoriteRow row = new FavoriteRow(this);

					row.id = cursor.getInt(idIndex);
					row.itemType = cursor.getInt(typeIndex);
					row.container = cursor.getInt(containerIndex);
					row.title = cursor.getString(titleIndex);

					String intString = cursor.getString(intentIndex);
					if (!TextUtils.isEmpty(intString)) {
						row.intent = Intent.parseUri(intString, 0);
					}

					row.screen = cursor.getInt(screenIndex);
					row.cellX = cursor.getInt(cellXIndex);
					row.cellY = cursor.getInt(cellYIndex);

					rows.add(row);
				} while (cursor.moveToNext());

				// applications (type 0) and shortcuts (type 1) placed on the desktop (container -100)
				for (int i = 0; i < rows.size(); i++) {
					FavoriteRow row = rows.get(i);
					if ((row.container == -100)
							&& ((row.itemType == 0) || (row.itemType == 1))) {
						ShortcutInfo shortcut = new ShortcutInfo();

						shortcut.setId(row.id);
						shortcut.setContainer(row.container);
						shortcut.setTitle(row.title);
						shortcut.setIntent(row.intent);
						shortcut.setScreen(row.screen);
						shortcut.setCellX(row.cellX);
						shortcut.setCellY(row.cellY);
						allShortcuts.add(shortcut);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return allShortcuts;
	}
}

/*
 * Builds dock items for the manager from three sources: the special apps, a default layout for
 * first run, and rows of a database cursor. loadDefaultPages takes apps from the shortcut provider
 * and tops them up from visible apps. Inside one transaction it inserts the special apps and the
 * chosen apps through the manager's dbHelper, then returns three lists. readCursor maps each row's
 * itemType to an app, shortcut or folder item and closes the cursor when done.
 */
package com.evrotia.golauncher.diy.screen.model;

import android.content.Intent;
import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppManager;
import com.evrotia.golauncher.SpecialAppHelper;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ShortcutItemProvider;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DockDataLoader {
	final DockDataManager manager;

	public DockDataLoader(DockDataManager manager) {
		this.manager = manager;
	}

	/**
	 * Cap on default dock apps; with five columns this gives at most two rows.
	 */
	private static final int DEFAULT_ITEM_COUNT = 10;

	/**
	 * Builds icons for the special apps; unless existence is checked, they
	 * are also written to the database.
	 */
	ArrayList<ScreenAppItem> loadAppIcons(boolean checkExist) {
		// With checkExist false, each special app is also inserted at its type group with its
		// array index as order, and its shortcut is saved.
		return buildIcons(SpecialAppHelper.typeIndexes, checkExist);
	}

	ArrayList<ScreenAppItem>[] loadDefaultPages() {
		// Every insert made by loadAppIcons(false) and createAppIcon below commits together; if
		// anything throws, setTransactionSuccessful is skipped and endTransaction discards them.
		manager.dbHelper.beginTransaction();
		try {
			ArrayList<ScreenAppItem>[] adjustedPages = new ArrayList[3];
			final int userIndex = 0;
			final int defaultIndex = 1;
			final int recommendFolderIndex = 2;
			final int opinionSize = DEFAULT_ITEM_COUNT;
			final int columnCount = 5;

			final AppManager appManager = AppGlobals.getAppManager();
			ArrayList<ScreenAppItem> defaultApps = new ArrayList<ScreenAppItem>();
			ArrayList<ScreenAppItem> defaultFooter = new ArrayList<ScreenAppItem>();
			ArrayList<ScreenAppItem> defaultRecommendedFolder = new ArrayList<ScreenAppItem>();
			ArrayList<ScreenAppItem> userApps = loadAppIcons(false);
			List<AppInfo> matchedApps = new ArrayList<AppInfo>();
			ShortcutItemProvider shortcutProvider = AppGlobals
					.getShortcutItemProvider();
			// Pulls exactly ten entries from the provider; null entries, null intents and intents
			// with no installed app are skipped, so fewer than ten may match.
			for (int i = 0; i < opinionSize; i++) {
				Object[] shortcut = shortcutProvider.nextAppItem();
				if (shortcut == null) {
					continue;
				}
				// Slot 1 of the provider's array is read as the launch intent.
				Intent intent = (Intent) shortcut[1];
				if (intent == null) {
					continue;
				}
				AppInfo appInfo = appManager.findAppInfoByIntent(intent);
				if (appInfo != null) {
					matchedApps.add(appInfo);
				}
			}

			// add other apps if opinion dock apps are not enough
			if (matchedApps.size() < opinionSize) {
				int remainCount = opinionSize - matchedApps.size();
				List<AppInfo> remainApps = new ArrayList<AppInfo>();

				for (AppInfo appInfo : appManager.getVisibleApps()) {
					boolean add = true;
					for (AppInfo existInfo : matchedApps) {
						// filterEquals compares action, data, type, component, package and
						// categories but ignores extras, so apps already matched are not added
						// twice.
						if (appInfo.getIntent().filterEquals(existInfo.getIntent())) {
							add = false;
							break;
						}
					}
					if (add) {
						remainApps.add(appInfo);
					}

					// Stops once the shortfall is filled; for example, 7 matched apps give
					// remainCount 3 and the loop ends at the third new app.
					if (remainApps.size() == remainCount) {
						break;
					}
				}
				matchedApps.addAll(remainApps);
				remainApps.clear();
			}

			int opinionAppsSize = matchedApps.size();
			for (int i = 0; i < opinionAppsSize; i++) {
				// Row-major placement: page is i / 5 + 1 and position is i % 5, so the 8th app (i
				// = 7) is stored at page 2, position 2.
				ScreenAppItem userItem = createAppIcon(matchedApps.get(i), i
						/ columnCount + defaultIndex, i % columnCount);
				defaultApps.add(userItem);
			}

			// The first five apps form the list returned at index 1.
			defaultRecommendedFolder.addAll(defaultApps.subList(0,
					Math.min(defaultApps.size(), columnCount)));

			if (defaultApps.size() > columnCount
					&& defaultApps.size() <= DEFAULT_ITEM_COUNT) {
				// Apps from the sixth on form the list at index 2; for example, 8 apps give a
				// footer of three.
				defaultFooter.addAll(defaultApps.subList(columnCount,
						defaultApps.size()));
			} else if (defaultApps.size() > DEFAULT_ITEM_COUNT) {
				defaultFooter.addAll(defaultApps.subList(
						columnCount, DEFAULT_ITEM_COUNT));
			}

			// Returned order: 0 special apps, 1 first row, 2 second row.
			adjustedPages[userIndex] = userApps;
			adjustedPages[defaultIndex] = defaultRecommendedFolder;
			adjustedPages[recommendFolderIndex] = defaultFooter;
			manager.dbHelper.setTransactionSuccessful();
			return adjustedPages;
		} finally {
			manager.dbHelper.endTransaction();
		}
	}

	ArrayList<ViewBindableInfo> readCursor(Cursor c,
			Map<Long, ArrayList<ViewBindableInfo>> folderItems) {
		final ArrayList<ViewBindableInfo> icons = new ArrayList<ViewBindableInfo>();
		try {
			// Rewinds before the first row so every row is read even if the cursor was moved
			// earlier.
			c.moveToPosition(-1);
			while (c.moveToNext()) {
				long id = c.getLong(c
						.getColumnIndex("_id"));
				int type = c.getInt(c
						.getColumnIndex("itemType"));
				ViewBindableInfo info = null;
				// Only item types 0, 1 and 2 are mapped; any other type leaves info null and the
				// row is dropped.
				switch (type) {
					case 0 :
						info = manager.dbHelper.createAppItem(c, id, false);
						break;

					case 1 :
						info = manager.dbHelper.createShortcutItem(c, id);
						break;

					case 2 :
						info = manager.dbHelper.createFolder(c, id,
								folderItems);
						break;
				}
				if (info != null) {
					icons.add(info);
				}

			}
		} finally {
			// The cursor is closed even when reading fails, so the caller must not use it
			// afterwards.
			c.close();
		}

		return icons;
	}

	/**
	 * Returns one item per type index, in array order; checkExisted true builds items in memory
	 * only, without database writes.
	 */
	private ArrayList<ScreenAppItem> buildIcons(int[] typeIndexes,
			boolean checkExisted) {
		ArrayList<ScreenAppItem> items = new ArrayList<ScreenAppItem>();
		for (int i = 0; i < typeIndexes.length; i++) {
			ScreenAppItem item = null;
			if (checkExisted) {
				item = createIconFromId(typeIndexes[i]);
			} else {
				item = createIconAt(
						typeIndexes[i],
						SpecialAppHelper
								.getTypeGroup(typeIndexes[i]),
						i);
			}
			items.add(item);
		}
		return items;
	}

	private ScreenAppItem createAppIcon(AppInfo info, int page, int pos) {
		ScreenAppItem item = new ScreenAppItem(IdGenerator.nextId(), info);
		manager.dbHelper.insertItem(item, page, pos);
		return item;
	}

	private ScreenAppItem createIconFromId(int id) {
		BaseAppInfo info = AppGlobals.getSpecialAppHelper()
				.getSpecialApp(id);
		// A special app whose info still has id -1 gets a fresh id; the wrapping item always gets
		// a further new id of its own.
		if (info.getId() == -1L) {
			info.setId(IdGenerator.nextId());
		}
		return new ScreenAppItem(IdGenerator.nextId(), info, null);
	}

	/**
	 * id is the special-app type; position is its type group and order is its index in the type
	 * array.
	 */
	private ScreenAppItem createIconAt(int id, int position, int order) {
		ScreenAppItem item = createIconFromId(id);
		manager.dbHelper.insertItem(item, position, order);
		manager.dbHelper.saveShortcut(item.getInvokableInfo());

		return item;
	}

}

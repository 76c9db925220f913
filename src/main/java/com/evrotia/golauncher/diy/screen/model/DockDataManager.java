/*
 * Keeps the dock's items in memory and mirrors each change into DockDatabase. Items are held as
 * per-page lists, plus a package-name index of app items and a list of folders. reload fills page
 * 0 either from the database or from DockDataLoader's default layout. Insert, remove and sync
 * calls then edit the page lists and rewrite the stored page and position of each shifted item,
 * keeping memory order and database order aligned. reload must run first, since insertItem,
 * syncLayout and the update methods read a page list that has to exist.
 */
package com.evrotia.golauncher.diy.screen.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.IntentMatchedInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.DockDatabase;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DockDataManager {
	DockDatabase dbHelper;
	private DockDataLoader loader;
	/**
	 * Maps a package name to its dock app items; removeFromPackageIndex deletes a key once its
	 * list empties.
	 */
	private HashMap<String, ArrayList<ScreenAppItem>> appsByPackage = new HashMap<String, ArrayList<ScreenAppItem>>();
	private ArrayList<ScreenFolder> folders = new ArrayList<ScreenFolder>();

	/**
	 * Page number to ordered items; a list's index is the position stored in the database.
	 */
	private SparseArray<ArrayList<ViewBindableInfo>> dockPages;

	public DockDataManager(Context context) {
		dbHelper = new DockDatabase(context);
		loader = new DockDataLoader(this);
		dockPages = new SparseArray<ArrayList<ViewBindableInfo>>();
	}

	public void reload() {
		// && binds before ||, so the database is read when this is not the first run and the table
		// exists, or when pages are already loaded; otherwise defaults are built. Both paths load
		// one page only.
		if (!VersionTracker.isFirstRun() && !dbHelper.isTableMissing()
				|| dockPages.size() > 0) {
			loadPages(1);
		} else {
			loadDefaultPages(1);
		}

	}

	private void loadPages(final int pageCount) {
		// Only the page map is cleared here; the package index and folder list are added to, with
		// folders skipped if already present.
		dockPages.clear();
		Map<Long, ArrayList<ViewBindableInfo>> folderItems = dbHelper.getDockItems();

		for (int page = 0; page < pageCount; page++) {
			Cursor c = dbHelper.getDockCursor(page);
			ArrayList<ViewBindableInfo> pageItems = loader.readCursor(c, folderItems);
			dockPages.put(page, pageItems);

			// add to index
			for (ViewBindableInfo item : pageItems) {
				String pkgName = getPackageName(item);
				if (item instanceof ScreenAppItem
						&& !TextUtils.isEmpty(pkgName)) {
					addToPackageIndex(pkgName, (ScreenAppItem) item);
				} else if (item instanceof ScreenFolder
						&& !folders.contains(item)) {
					folders.add((ScreenFolder) item);
				}
			}
		}
	}

	private void loadDefaultPages(final int pageCount) {
		ArrayList<ScreenAppItem>[] adjustedPages = loader.loadDefaultPages();
		// The loader always returns three lists, so pageCount 1 passes this check.
		if (adjustedPages.length < pageCount) {
			throw new IllegalArgumentException("dock_init_default_icons_fail");
		}

		for (int page = 0; page < pageCount; page++) {
			// With pageCount 1 only index 0, the special apps, becomes page 0; an empty list
			// leaves the page absent from dockPages.
			ArrayList<ScreenAppItem> pageItems = adjustedPages[page];
			if (pageItems.isEmpty()) {
				continue;
			}

			// The raw cast stores the loader's list itself as the page list.
			dockPages.put(page, (ArrayList) pageItems);

			// add to index
			for (ViewBindableInfo item : pageItems) {
				String pkgName = getPackageName(item);
				if (item instanceof ScreenAppItem
						&& !TextUtils.isEmpty(pkgName)) {
					addToPackageIndex(pkgName, (ScreenAppItem) item);
				} else if (item instanceof ScreenFolder
						&& !folders.contains(item)) {
					folders.add((ScreenFolder) item);
				}
			}
		}
	}

	/**
	 * Prefers the intent's explicit package, then its component's package; folders and intents
	 * with neither give null.
	 */
	private String getPackageName(ViewBindableInfo item) {
		String pkgName = null;
		if (item instanceof ScreenAppItem) {
			BaseAppInfo info = ((ScreenAppItem) item).getInvokableInfo();
			Intent intent = info != null ? info.getIntent() : null;
			if (intent != null) {
				pkgName = intent.getPackage();
				if (pkgName == null) {
					ComponentName cmp = intent.getComponent();
					if (cmp != null) {
						pkgName = cmp.getPackageName();
					}
				}
			}
		}
		return pkgName;
	}

	private void addToPackageIndex(String pkg, ScreenAppItem item) {
		if (appsByPackage.containsKey(pkg)) {
			appsByPackage.get(pkg).add(item);
		} else {
			ArrayList<ScreenAppItem> apps = new ArrayList<ScreenAppItem>();
			apps.add(item);
			appsByPackage.put(pkg, apps);
		}
	}

	private void removeFromPackageIndex(ScreenAppItem item) {
		// The package is worked out again from the item's current intent, so the item must still
		// resolve to the key it was indexed under.
		String pkg = getPackageName(item);
		if (appsByPackage.containsKey(pkg)) {
			ArrayList<ScreenAppItem> apps = appsByPackage.get(pkg);
			apps.remove(item);
			if (apps.isEmpty()) {
				appsByPackage.remove(pkg);
			}
		}
	}

	public List<ScreenAppItem> getAppsByPackage(String pkg) {
		ArrayList<ScreenAppItem> apps = appsByPackage.get(pkg);
		// Returns a copy, so callers cannot change the index; null when the package has no dock
		// apps.
		return apps == null ? null : new ArrayList<>(apps);
	}

	public List<ScreenFolder> getFolders() {
		return new ArrayList<>(folders);
	}

	public void removeItem(ViewBindableInfo item) {
		dbHelper.removeItem(item);
		if (item instanceof ScreenAppItem) {
			removeFromPackageIndex((ScreenAppItem) item);
			dbHelper.deleteIconStyle(((ScreenAppItem) item).getStyle());
			// Items with index 1 also lose their saved shortcut record; removeItemOnly skips both
			// the style and shortcut deletions.
			if (((ScreenAppItem) item).getIndex() == 1) {
				dbHelper.deleteShortcut(((ScreenAppItem) item).getInvokableInfo());
			}
		} else if (item instanceof ScreenFolder) {
			folders.remove(item);
			dbHelper.deleteIconStyle(((ScreenFolder) item).getStyle());
		}
		removeFromPages(item);
	}

	/**
	 * remove item from db and memory cache, keeping its style and app info records
	 * @param item
	 */
	public void removeItemOnly(ViewBindableInfo item) {
		dbHelper.removeItem(item);
		if (item instanceof ScreenAppItem) {
			removeFromPackageIndex((ScreenAppItem) item);
		} else if (item instanceof ScreenFolder) {
			folders.remove(item);
		}
		removeFromPages(item);
	}

	public int findPageOf(ViewBindableInfo item) {
		for (int index = 0, size = dockPages.size(); index < size; index++) {
			int page = dockPages.keyAt(index);
			if (dockPages.get(page).contains(item)) {
				return page;
			}
		}
		// -1 means no loaded page holds the item.
		return -1;
	}

	private void removeFromPages(ViewBindableInfo item) {

		for (int index = 0, size = dockPages.size(); index < size; index++) {
			int page = dockPages.keyAt(index);
			ArrayList<ViewBindableInfo> pageItems = dockPages.get(page);
			int pos = pageItems.indexOf(item);
			if (pos > -1) {
				pageItems.remove(pos);
				// The whole page is rewritten so later items' stored positions close the gap; for
				// example, removing position 1 of 4 rewrites the remaining three at 0 to 2.
				updatePage(page);
			}
		}
	}

	/**
	 * remove the style and, for user apps, the app info of the specific
	 * view bindable info from database
	 * 
	 * @param item specific view bindable icon info
	 */
	public void deleteFromDb(ViewBindableInfo item) {
		if (item instanceof ScreenAppItem) {
			dbHelper.deleteIconStyle(((ScreenAppItem) item).getStyle());
			if (((ScreenAppItem) item).getIndex() == 1) {
				dbHelper.deleteShortcut(((ScreenAppItem) item).getInvokableInfo());
			}
		} else if (item instanceof ScreenFolder) {
			dbHelper.deleteIconStyle(((ScreenFolder) item).getStyle());
		}
	}

	public SparseArray<ArrayList<ViewBindableInfo>> getPages() {
		return dockPages;
	}

	/**
	 *
	 * @param item
	 *            the designated moving item
	 * @param page
	 *            the target/destination page after moved
	 * @param pos
	 *            the target position after moved
	 */
	public void moveItemInDb(ViewBindableInfo item, int page, int pos) {
		dbHelper.updateItem(item, page, pos);
	}

	public void insertItem(ViewBindableInfo item, int page, int pos) {
		dbHelper.insertItem(item, page, pos);
		if (item instanceof ScreenFolder) {
			// Folders are also registered with the shared folder data under 1.
			ScreenProvider.getFolderData().addFolder(
					1, (ScreenFolder) item);
		}
		String pkgName = getPackageName(item);
		if (item instanceof ScreenAppItem
				&& !TextUtils.isEmpty(pkgName)) {
			addToPackageIndex(pkgName, (ScreenAppItem) item);
		} else if (item instanceof ScreenFolder && !folders.contains(item)) {
			folders.add((ScreenFolder) item);
		}
		// The page must already be in dockPages, or this throws; pos must lie within 0 to the list
		// size.
		dockPages.get(page).add(pos, item);
		// Only items after pos are rewritten, as they shifted up by one; the new item's row was
		// already written at pos by insertItem above.
		updatePagesFrom(page, pos);
	}

	public void insertAppIcon(ViewBindableInfo item, int page, int pos) {
		insertItem(item, page, pos);
		// The cast requires an app item; the shortcut is saved after insertItem has placed it.
		dbHelper.saveShortcut(((ScreenAppItem) item).getInvokableInfo());
	}

	public void updatePagesFrom(int firstPage, int pos) {
		ArrayList<ViewBindableInfo> pageItems = dockPages.get(firstPage);
		for (int i = pos + 1; i < pageItems.size(); i++) {

			moveItemInDb(pageItems.get(i), firstPage, i);
		}
	}

	public void updatePage(int page) {

		ArrayList<ViewBindableInfo> pageItems = dockPages.get(page);
		for (int i = 0; i < pageItems.size(); i++) {
			moveItemInDb(pageItems.get(i), page, i);
		}
	}

	/**
	 * Update Dock Page ordering in memory cache and database according to View
	 * element order in view group.
	 * 
	 * @param dockLayout
	 *            a Dock Line Layout
	 * @return true if changed
	 */
	public boolean syncLayout(GLDockLineLayout dockLayout) {
		final int count = dockLayout.getChildCount();
		GLIconView iconView = null;
		// The layout's dock index chooses which page list is synced.
		final int index = dockLayout.getIndexInDock();
		int order = -1;
		boolean orderChanged = false;
		for (int i = 0; i < count; i++) {
			iconView = (GLIconView) dockLayout.getChildAt(i);
			try {
				// Each child's tag holds its intended slot, and -1 means leave it; a missing tag,
				// failed cast or out-of-range slot throws and only that child is skipped.
				order = (Integer) iconView.getTag(R.id.iconin_dock_linear);
				if (order != -1) {
					ArrayList<ViewBindableInfo> items = dockPages.get(index);
					if (items.indexOf(iconView.getModel()) != order) {
						// The model is written into its tagged slot and its row updated; for
						// example, a model at index 2 tagged 0 replaces slot 0, and the previous
						// occupant moves only if its own tag places it.
						items.set(order, iconView.getModel());
						moveItemInDb(iconView.getModel(), index, order);
						orderChanged = true;
					}
				}

			} catch (Exception ignored) {
			}
		}
		return orderChanged;
	}

	public ArrayList<IntentMatchedInfo> getAppInfos() {
		// With true, the special apps are built without database writes; each invokable info must
		// be an IntentMatchedInfo for the cast to succeed.
		ArrayList<ScreenAppItem> items = loader.loadAppIcons(true);
		ArrayList<IntentMatchedInfo> infos = new ArrayList<IntentMatchedInfo>(items.size());
		for (ScreenAppItem item : items) {
			infos.add((IntentMatchedInfo) item.getInvokableInfo());
		}
		return infos;
	}

}

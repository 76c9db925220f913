/*
 * Manages the launcher's list of screens and the items on them, keeping the in-memory
 * ScreenItemCache and the ScreenItemDao database in step. restore() must run first. It either
 * reloads screens and items from the database or, on first run or when no screens are stored,
 * builds the default layout from three sources: bottom-row entries from a ShortcutItemProvider,
 * folders and further apps read through AppContextHolder, and widgets from the favorite loader.
 * Screen operations change the in-memory list and then the database. Item changes go through
 * addItem and removeItem inside a transaction, or through the bind, unbind and move calls, which
 * write without one.
 */
package com.evrotia.golauncher.diy.screen.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evrotia.launcherimport.reader.AppContextHolder;
import com.evrotia.launcher.favorites.model.FolderInfo;
import com.evrotia.launcher.favorites.model.ShortcutInfo;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ShortcutItemProvider;
import com.evrotia.golauncher.diy.screen.db.ScreenItemDao;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.diy.screen.icon.IconStyle;
import com.evrotia.golauncher.diy.screen.icon.StyledItem;
import com.evrotia.golauncher.abtest.AbTestManager;
import com.evrotia.golauncher.utils.ArrayUtils;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.widget.info.GoWidgetItem;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetData;
import com.evrotia.golauncher.widget.info.WidgetDataItem;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 桌面视图管理<br>
 * 1.所有的修改都写进数据库 <br>
 * 2.屏幕数据总是存在的，不一直重新加载</br> 3.图标样式保持内存中和数据库中是同步的</br>
 * 
 */

public class ScreenItemManager {

	// 对象缓存
	private ScreenItemCache cache;

	/**
	 * Every change made through this class is also written here, some changes inside a transaction
	 * and some without.
	 */
	private ScreenItemDao database;

	// 屏的列表,必要时候加快访问速度，减少操作数据库的次数
	private ArrayList<Identity> screenItems;

	public ScreenItemManager(Context context) {
		// 获取数据库连接
		database = new ScreenItemDao(context);
		// 屏的标识列表
		screenItems = new ArrayList<Identity>();
		// 缓存
		cache = new ScreenItemCache();
	}

	/** 从数据库恢复所有屏幕的信息 */
	public void restore() {
		// On first run, stored screens are ignored and the default layout is built again, which
		// writes new screens and items to the database.
		if (!VersionTracker.isFirstRun() && database.hasScreens()) {
			// 恢复标识
			screenItems = database.loadScreens();
			cache.setScreens(screenItems);

			// 恢复所有所有固定在屏上的Item
			database.loadItems(cache);
		} else {
			initDefaultScreens();
		}
	}

	/** 获得屏幕标识列表 */
	public ArrayList<Identity> getScreenItems() {
		return screenItems;
	}

	/**
	 * Uses index 1, so the result is -1 when fewer than two screens exist.
	 */
	public long getSecondScreenId() {
		return getScreenId(1);
	}

	/** 在尾部插入屏 */
	public void addScreen() {
		insertNewScreen(screenItems.size());
	}

	/** 插入新屏 */
	public void insertNewScreen(int index) {
		// Each new screen gets a fresh id from IdGenerator. Its own index field is set to 0, and
		// its position comes from where it is inserted in the list.
		Identity screen = new Identity();
		screen.setId(IdGenerator.nextId());
		screen.setIndex(0);
		insertScreen(index, screen);
	}

	public void insertScreen(int index, Identity screen) {
		screenItems.add(index, screen);
		database.insertScreen(index, screen);
	}

	/** 移动屏 */
	public void moveScreen(int fromIndex, int toIndex) {
		// toIndex counts positions after the removal. Example: moving from 0 to 2 in [A,B,C] first
		// gives [B,C] and then [B,C,A].
		Identity screen = screenItems.get(fromIndex);
		screenItems.remove(fromIndex);
		screenItems.add(toIndex, screen);
		database.moveScreen(screen.getId(), fromIndex, toIndex);
	}

	/** 删除屏 */
	public void removeScreen(int index) {
		removeScreenAt(index, screenItems.get(index));
	}

	/**
	 * Only the screen entry is removed here; nothing in the cache is changed.
	 */
	public void removeScreenAt(int index, Identity screen) {
		screenItems.remove(index);
		database.deleteScreen(screen.getId(), index);
	}

	/**
	 * getScreen reads the list directly, so index must be within the list.
	 */
	public void addItemToScreen(int index, ViewBindableInfo item) {
		Identity screen = getScreen(index);
		if (screen != null) {
			addItem(screen.getId(), item);
		}
	}

	public void addItem(long screenId, ViewBindableInfo item) {
		// The cache is updated only after the database steps succeed. A failing step is printed
		// and rethrown.
		try {
			database.beginTransaction();

			// A shortcut is stored only for app items with index 1; app items with index 0 are
			// grouped by AppInfo in the cache instead.
			database.insertItem(screenId, item);
			// 保存图标样式
			if(item instanceof StyledItem){
				database.saveIconStyle(((StyledItem) item).getStyle());
			}
			if(item instanceof BoundedAppItem){
				BoundedAppItem t = (BoundedAppItem)item;
				if (t.getIndex() == 1) {
					database.saveShortcut(t.getInvokableInfo());
				}
			} else if (item instanceof PlainWidgetItem) {
				GoWidgetManager.getInstance().addWidgetIfValid(((PlainWidgetItem) item).getData());
			} else if (item instanceof WidgetDataItem) {
				GoWidgetManager.getInstance().getWidgetPackage(((WidgetDataItem) item).getData());
			}
			database.setTransactionSuccessful();
			cache.addItem(screenId, item);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			database.endTransaction();
		}
	}

	/** 将对象绑定到屏上 */
	public void bindItemToScreen(int index, ViewBindableInfo item) {
		// With an out-of-range index, getScreenId gives -1 and the item is stored under screen id
		// -1.
		bindItem(getScreenId(index), item);
	}

	/**
	 * Writes without a transaction and updates the cache before the database. Folders are also
	 * added at position 0 of the shared folder data.
	 */
	private void bindItem(long screenId, ViewBindableInfo item) {
		cache.addItem(screenId, item);
		database.insertItem(screenId, item);
		if (item instanceof BoundedFolder) { // 如果是文件夹
			ScreenProvider.getFolderData().addFolder(0, (BoundedFolder) item);
		}
	}

	/** 从屏上删除对象 */
	public void removeItem(ViewBindableInfo item) {
		// Unlike deleteItem, this also deletes the linked records: the icon style, the shortcut,
		// and the widget removal notice. The cache changes only after the database steps succeed.
		try {
			database.beginTransaction();
			database.deleteItem(item.getId());
			// 是否对应有级联的删除操作
			deleteItemFromDb(item);
			database.setTransactionSuccessful();
			cache.removeItem(item);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			database.endTransaction();
		}
	}

	/** 从屏上删除对象，不删除级联对象 */
	public void deleteItem(ViewBindableInfo item) {
		// The cache is cleared first and database errors are only printed, so the item leaves
		// memory even if its row stays in the database.
		cache.removeItem(item);
		try {
			database.beginTransaction();
			database.deleteItem(item.getId());
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	public void deleteItemFromDb(ViewBindableInfo item) {
		if (item instanceof BoundedAppItem) {
			BoundedAppItem t = (BoundedAppItem) item;
			// 对应的样式
			database.deleteIconStyle(t.getStyle());
			// Only app items with index 1 own a stored shortcut, which matches what addItem saves.
			if (t.getIndex() == 1) {
				database.deleteShortcut(t.getInvokableInfo());
			}
		} else if (item instanceof BoundedFolder) {
			BoundedFolder f = (BoundedFolder) item;
			database.deleteIconStyle(f.getStyle());
		} else if (item instanceof PlainWidgetItem) {
			GoWidgetManager.getInstance().notifyWidgetRemoved(((PlainWidgetItem) item).getWidgetId());
		}
	}

	/** 将对象从屏上取下 */
	public void unbindItem(ViewBindableInfo item) {
		cache.removeItem(item);
		database.deleteItem(item.getId());
	}

	public void moveItem(int index, int cellX, int cellY, ViewBindableInfo item) {
		moveItemInScreen(getScreenId(index), cellX, cellY, item);
	}

	/** 在屏上移动对象 */
	private void moveItemInScreen(long screenId, int cellX, int cellY, ViewBindableInfo item) {
		((BoundsAccessor) item).setX(cellX);
		((BoundsAccessor) item).setY(cellY);
		// The item must implement BoundsAccessor. Its cell is set first, and then removing and
		// adding it again files it under screenId, so cache lookups see the new screen and
		// position.
		cache.removeItem(item);
		cache.addItem(screenId, item);
		database.updateItemCell(item.getId(), screenId, cellX, cellY);
	}

	public void updateItem(int index, ViewBindableInfo item) {
		long screenId = getScreenId(index);
		// getScreenId returns -1 for an out-of-range index, and then nothing is changed.
		if (screenId != -1) {
			cache.removeItem(item);
			cache.addItem(screenId, item);
			database.updateItem(screenId, item);
		}
	}

	/**
	 * Runs in one transaction and creates 3 screens for the "ccf" test group and 4 otherwise
	 * before filling them. If any step throws, setTransactionSuccessful is skipped and the
	 * exception reaches the caller.
	 */
	private void initDefaultScreens() {
		database.beginTransaction();

		try {
			// 创建默认屏
			int defaultScreenCount = AbTestManager.getInstance().isTestUser("ccf") ? 3 : 4;
			for (int i = 0; i < defaultScreenCount; i++) {
				Identity screenIdentity = new Identity();
				screenIdentity.setId(IdGenerator.nextId());
				screenIdentity.setIndex(0);

				screenItems.add(screenIdentity);
				database.insertScreen(i, screenIdentity);
			}
			cache.setScreens(screenItems);

			ShortcutItemProvider screenProvider = AppGlobals.getShortcutItemProvider();
			// 第一屏 应用
			ArrayList<BoundedAppItem> items = loadWorkspaceItems(screenProvider);
			// 恢复缓存中的Widget
			restoreWidgetsFromCache();
			// loadWorkspaceItems runs first, so the shortcut items it returns are left out when
			// collectNewApps gathers the other apps.
			layoutItems(screenProvider, items);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	private void layoutItems(ShortcutItemProvider screenProvider, ArrayList<BoundedAppItem> items) {
		// 加载文件夹
		ArrayList<BoundedFolder> folders = loadFolders();
		// 其他应用
		ArrayList<BoundedAppItem> appItems = collectNewApps(items);
		// 按行列排列items
		arrangeItems(folders, appItems, screenProvider);
	}

	/**
	 * Fills the grid row by row. tempIndex is the x cell and runs up to the smaller of rowCount
	 * and 6; cellRow is the y cell and runs up to columnCount - 1. Example with rowCount 5 and
	 * columnCount 4: cells (0,0) to (4,3) hold 20 items, and the 21st moves to y 4, which is past
	 * the last row. Placement starts at screen index 2, or at 1 for the "bbf" group.
	 */
	private void arrangeItems(ArrayList<BoundedFolder> folders, ArrayList<BoundedAppItem> items,
			ShortcutItemProvider screenProvider) {
		int firstScreenRowCount = 0;
		if (ScreenGridConfig.rowCount >= 6) {
			firstScreenRowCount = 6;
		} else {
			firstScreenRowCount = ScreenGridConfig.rowCount;
		}
		int columnCount = ScreenGridConfig.columnCount;
		int cellRow = 0;
		int tempIndex = 0;
		String packageNameList = "";
		int itemNumber = 1;
		int screenIndex = 2;

		if (AbTestManager.getInstance().isTestUser("bbf")) {
			screenIndex = 1;
		} else if (AbTestManager.getInstance().isTestUser("ccf")) {
			screenIndex = 2;
		}

		int[] cells = new int[2];

		if ((folders != null && folders.size() > 0) || (items != null && items.size() > 0)) {
			// Folders are placed first and apps after them; a folder with null or empty contents
			// is skipped without taking a cell.
			for (int i = 0; i < (folders.size() + items.size()); i++) {
				BoundsAccessor item;
				if (i < folders.size()) {
					item = folders.get(i);
					ArrayList<BoundedAppItem> contents = ((BoundedFolder) item).getContents();
					if (contents == null) {
						continue;
					}
					if (contents.size() == 0) {
						continue;
					}
					packageNameList += (((BoundedFolder) item).getTitle() + itemNumber + "#");
					for (BoundedAppItem tempItem : contents) {
						if (tempItem.getIndex() == 1) {
							database.saveShortcut(tempItem.getInvokableInfo());
						}
					}
				} else {
					item = items.get(i - folders.size());
				}
				if (tempIndex >= firstScreenRowCount) {
					cellRow++;
					// Past the last row, only a folder opens another screen. The "bbf" group moves
					// one screen toward the front and inserts a screen at index 0 when it runs
					// out; others move one screen back and append a screen when needed. An app at
					// this point ends the placement.
					if (cellRow > (columnCount - 1)) { // next page
						if (i < folders.size()) {
							if (AbTestManager.getInstance().isTestUser("bbf")) {
								screenIndex--;
							} else {
								screenIndex++;
							}
							if (screenIndex < 0) {
								insertNewScreen(0);
								screenIndex = 0;
							}
							if (screenIndex >= screenItems.size()) {
								addScreen();
							}
							cellRow = 0;
						} else {
							break;
						}
					}
					tempIndex = 0;
				}
				cells[0] = tempIndex;
				cells[1] = cellRow;

				item.setX(cells[0]);
				item.setY(cells[1]);
				// bindItemToScreen writes outside addItem's transaction and also registers folders
				// with the folder data.
				bindItemToScreen(screenIndex, (ViewBindableInfo) item);
				tempIndex++;
				itemNumber++;
			}
			// Moves cells one past the last placed cell and appends a screen when that position
			// goes past the last row and no screen follows.
			cells[0] += 1;
			if (cells[0] >= firstScreenRowCount) {
				cells[0] = 0;
				cells[1] += 1;
				if (cells[1] > (columnCount - 1)) {
					if (screenIndex + 1 >= screenItems.size()) {
						addScreen();
					}
					cells[1] = 0;
				}
			}
		}
	}

	/** 收集未在桌面上出现的应用 */
	private ArrayList<BoundedAppItem> collectNewApps(ArrayList<BoundedAppItem> items) {
		// Uses the shortcuts of the default launcher package when that package is known and the
		// lookup returns a map; otherwise it reads all shortcuts. Each app is added once, as a 1x1
		// item at 0,0 for arrangeItems to reposition, and only if it matches none of the given
		// items. Matching compares AppInfo references with ==.
		ArrayList<BoundedAppItem> appItems = new ArrayList<BoundedAppItem>();
		AppContextHolder holder = new AppContextHolder(AppGlobals.getContext());

		String packageName = PackageUtils.getLauncherPackage(AppGlobals.getContext());
		HashMap<String, ArrayList<ShortcutInfo>> shortcutsMap = holder.getAllShortcuts();
		if (!TextUtils.isEmpty(packageName)) {
			shortcutsMap = holder.getShortcutsFor(packageName);
		}
		if (shortcutsMap == null) {
			shortcutsMap = holder.getAllShortcuts();
		}
		for (Map.Entry<String, ArrayList<ShortcutInfo>> entry : shortcutsMap.entrySet()) {
			ArrayList<ShortcutInfo> shortcuts = entry.getValue();
			for (ShortcutInfo shortcutInfo : shortcuts) {
				if (shortcutInfo == null) {
					continue;
				}
				long itemId = IdGenerator.nextId();
				AppInfo appInfo = AppGlobals.getAppManager().findAppInfoByIntent(shortcutInfo.getIntent());
				if (appInfo != null) {
					if (!containsApp(items, appInfo) && !containsApp(appItems, appInfo)) {
						Bounds bounds = new Bounds(0, 0, 1, 1);
						BoundedAppItem appItem = new BoundedAppItem(itemId, appInfo, bounds);
						appItems.add(appItem);
					}
				}
			}
		}
		return appItems;
	}

	private boolean containsApp(ArrayList<BoundedAppItem> items, AppInfo appInfo) {
		for (BoundedAppItem appItem : items) {
			if (appItem.getInvokableInfo() == appInfo) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each source folder becomes a BoundedFolder with a new id and its title. Its shortcuts that
	 * resolve to an AppInfo become contents without bounds, and folders of type 12 are skipped.
	 * Folders of the default launcher package are used when that lookup returns a map; otherwise
	 * all folders are read.
	 */
	private ArrayList<BoundedFolder> loadFolders() {

		ArrayList<BoundedFolder> items = new ArrayList<BoundedFolder>();
		AppContextHolder holder = new AppContextHolder(AppGlobals.getContext());
		String packageName = PackageUtils.getLauncherPackage(AppGlobals.getContext());
		HashMap<String, ArrayList<FolderInfo>> foldersMap = null;
		if (!TextUtils.isEmpty(packageName)) {
			foldersMap = holder.getFoldersFor(packageName);
		}
		if (foldersMap == null) {
			foldersMap = holder.getAllFolders();
		}
		for (Map.Entry<String, ArrayList<FolderInfo>> entry : foldersMap.entrySet()) {
			ArrayList<FolderInfo> folders = entry.getValue();

			// Sorting each source list fixes the order in which its folders are later placed.
			holder.sortFolders(folders);

			for (FolderInfo folder : folders) {
				if (folder != null) {
					if (folder.getType() == 12) {
						continue;
					}
					long folderId = IdGenerator.nextId();
					Bounds bounds = new Bounds(0, 0, 1, 1);
					BoundedFolder fi = new BoundedFolder(folderId, bounds);
					fi.setTitle(folder.getTitle());
					for (ShortcutInfo shortcut : folder.getShortcuts()) {
						if (shortcut != null) {
							long itemId = IdGenerator.nextId();
							AppInfo appInfo = AppGlobals.getAppManager().findAppInfoByIntent(shortcut.getIntent());
							if (appInfo != null) {
								BoundedAppItem appItem = new BoundedAppItem(itemId, appInfo, null);
								fi.addItemInfo(appItem);
							}
						}
					}
					items.add(fi);
				}
			}

		}
		return items;
	}

	/**
	 * Scans only the row y = columnCount - 1 of screen index 1, for x up to the smaller of
	 * rowCount and 6, and asks the provider for one entry per cell. Each entry is an Object[] with
	 * its type at [0]: 1 is a folder, bound straight to screen 1; 0 is an intent, with a title
	 * resource id at [3] and an icon at [4]; 2 is an app info. Only items created from type 0
	 * entries are returned.
	 */
	private ArrayList<BoundedAppItem> loadWorkspaceItems(ShortcutItemProvider screenProvider) {
		ArrayList<BoundedAppItem> itemsNotInFolder = new ArrayList<BoundedAppItem>();
		int firstScreenColumnCount = 0;
		int firstScreenRowCount = 0;
		int columnCount = ScreenGridConfig.columnCount;
		firstScreenRowCount = ScreenGridConfig.rowCount;
		if (firstScreenRowCount >= 6) {
			firstScreenColumnCount = 6;
		} else {
			firstScreenColumnCount = firstScreenRowCount;
		}
		Identity screen = getScreen(1);
		// 只扫描最后一行
		for (int y = columnCount - 1; y >= columnCount - 1; y--) {
			for (int x = 0; x < firstScreenColumnCount; x++) {
				Object[] item = screenProvider.getSpecialItem(x, y, 1);
				if (item != null) {
					int type = (Integer) item[0];
					if (type == 1) {
						// folder
						BoundedFolder folder = (BoundedFolder) item[1];
						ArrayList<BoundedAppItem> contents = folder.getContents();
						for (BoundedAppItem tempItem : contents) {
							if (tempItem.getIndex() == 1) {
								database.saveShortcut(tempItem.getInvokableInfo());
							}
						}
						bindItemToScreen(1, folder);
					} else if (type == 0) { // shortcut
						Intent intent = (Intent) item[1];
						if (intent != null) {
							int titleResId = (Integer) item[3];

							Drawable appIcon = (Drawable) item[4];

							ViewBindableInfo added = createAppItem(AppGlobals.getContext(), intent, x, y, titleResId, appIcon);
							if (added != null) {
								// addItem opens its own transaction and saves the icon style that
								// createAppItem may have attached.
								addItem(screen.getId(), added);
								if (added instanceof BoundedAppItem) {
									itemsNotInFolder.add((BoundedAppItem) added);
								}
							}
						}
					} else if (type == 2) { // apps
						BaseAppInfo appInfo = (BaseAppInfo) item[1];
						if (appInfo != null) {
							Bounds bounds = new Bounds(x, y, 1, 1);
							BoundedAppItem appItem = new BoundedAppItem(IdGenerator.nextId(), appInfo, bounds);
							addItem(screen.getId(), appItem);
						}
					}

				}

			}
		}

		return itemsNotInFolder;
	}

	/**
	 * Favorites come keyed by screen index, and only GoWidgetItems that have widget data and a
	 * known package are used. An installed widget is added as a new PlainWidgetItem and registered
	 * with GoWidgetManager; otherwise the original item is added only when layoutId > 0. The
	 * target screen is w.screen, or w.screen - 1 for "ccf", or w.screen + 2 for "bbf" items from
	 * index 1.
	 */
	private void restoreWidgetsFromCache() {
		SparseArray<ArrayList<BoundsAccessor>> items = AppGlobals.getFavoriteLoader().loadFavorites();
		if (items != null && items.size() > 0) {
			int size = screenItems.size();
			for (int i = 0; i < size; i++) {
				// This local list hides the screenItems field inside the loop.
				ArrayList<BoundsAccessor> screenItems = items.get(i);
				if (screenItems == null) {
					continue;
				}
				for (BoundsAccessor t : screenItems) {
					if (t instanceof GoWidgetItem) {
						GoWidgetItem w = (GoWidgetItem) t;

						WidgetData data = w.getWidgetData();

						GoWidgetManager manager = GoWidgetManager.getInstance();

						String pkg = manager.getWidgetPackage(data);

						if (data != null && pkg != null) {
							boolean containPackage = ArrayUtils.containsPackage(AppGlobals.getContext(), pkg);
							if (data.getPrototype() == 8) {
								if (AbTestManager.getInstance().isTestUser("o")) {
									w.setX(ScreenGridConfig.rowCount - 1);
									w.setY(ScreenGridConfig.columnCount - 1);
								} else {
									w.setX(0);
									w.setY(ScreenGridConfig.columnCount - 2);
								}
							}
							if (data.getPrototype() == 5 || data.getPrototype() == 4) {
								// Centers the widget horizontally; with rowCount 4 and width 2, x
								// becomes 1.
								w.setX(Math.abs((ScreenGridConfig.rowCount - w.getWidth()) / 2));
							}
							// 如果已经安装了
							if (containPackage) {
								Bounds vect = new Bounds(w.getX(), w.getY(), w.getWidth(), w.getHeight());
								PlainWidgetItem item = new PlainWidgetItem(IdGenerator.nextId(), vect, data);
								if (AbTestManager.getInstance().isTestUser("bbf") && i == 1) {
									addItemToScreen(w.screen + 2, item);
								} else {
									addItemToScreen(AbTestManager.getInstance().isTestUser("ccf") ? w.screen - 1
											: w.screen, item);
								}
								manager.addWidgetIfValid(data);
							} else {
								if (w.layoutId > 0) {
									if (AbTestManager.getInstance().isTestUser("bbf") && i == 1) {
										addItemToScreen(w.screen + 2, w);
									} else {
										addItemToScreen(AbTestManager.getInstance().isTestUser("ccf") ? w.screen - 1
												: w.screen, w);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Returns null when the intent matches no app. A custom IconStyle is attached only when a
	 * title resource or an icon is given, and the icon must be a BitmapDrawable; every item
	 * created here gets icon style 1.
	 */
	private ViewBindableInfo createAppItem(Context context, Intent intent, int x, int y, int titleResId,
			Drawable icon) {
		BoundedAppItem appItem = null;
		Bounds bounds = new Bounds(x, y, 1, 1);
		AppInfo appInfo = AppGlobals.getAppManager().findAppInfoByIntent(intent);
		if (appInfo != null) {
			appItem = new BoundedAppItem(IdGenerator.nextId(), appInfo, bounds);
			if (titleResId > 0 || icon != null) {
				IconStyle style = new IconStyle(IdGenerator.nextId());
				appItem.setStyle(style);
				if (titleResId > 0) {
					appItem.setCustomTitle(context.getString(titleResId));
				}
				if (icon != null) {
					appItem.setIcon((BitmapDrawable) icon);
				}
			}
			appItem.setIconStyle(1);
		}
		return appItem;
	}

	/** 获取指定索引处的屏信息 */
	public Identity getScreen(int index) {
		// Returns null only when the list itself is null, so index must still be in range.
		return screenItems != null ? screenItems.get(index) : null;
	}

	/** 根据索引获取指定屏的ID */
	public long getScreenId(int index) {
		if (index >= 0 && index < screenItems.size()) {
			return screenItems.get(index).getId();
		}
		return -1;
	}

	/** 获得某屏上所有的对象 */
	public ArrayList<ViewBindableInfo> getItemsOfScreen(long screenId) {
		return cache.getItemsOfScreen(screenId);
	}

	/** 获取对象所在屏的ID */
	public long getItemScreenId(ViewBindableInfo t) {
		return cache.getScreenId(t);
	}

	/**
	 * Returns the item's screen position in the list, or -1 when no screen has the id the cache
	 * reports.
	 */
	public int getItemScreenIndex(ViewBindableInfo t) {
		long screenId = getItemScreenId(t);
		int index = -1;

		for (Identity item : screenItems) {
			index++;
			if (item.getId() == screenId) {
				return index;
			}
		}
		return -1;
	}

	/** 根据应用包名读取具有关联的对象列表 */
	public ArrayList<ViewBindableInfo> getItemsByPackage(String pkg) {
		return cache.getItemsByPackage(pkg);
	}
	
	public ArrayList<BoundedFolder> getFolders(){
		return cache.getFolders();
	}
	
	public ArrayList<PlainWidgetItem> getWidgets(){
		return cache.getWidgets();
	}
}

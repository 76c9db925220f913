/*
 * Gives cached, lazily loaded access to launcher settings, using one SettingItem per key. Each
 * getter creates its item with in-memory defaults, and ensureLoaded then reads the stored row
 * once. Setters stage a value and content, attach a write task and queue the item in pendingItems.
 * commit runs each queued task only if its item changed. load resets the table to defaults and
 * passes a LoadCallback to the store; when that callback reports success, dataReady is set, which
 * first-run reads wait for.
 */
package com.evrotia.golauncher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerGridSizes;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @see SettingManager 全局持久化管理入口setting表
 *
 */
public class SettingManager {

	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile SettingManager instance;

	/**
	 * Package-visible so that SettingWriteTask and SettingSaveTask can write through it when
	 * commit runs them.
	 */
	SettingDatabase store;

	/**
	 * Items with staged changes waiting for commit; a copy-on-write list lets setters add items
	 * while commit iterates over a snapshot.
	 */
	private CopyOnWriteArrayList<SettingItem> pendingItems;

	/**
	 * Set by LoadCallback; on a first run, reads skip the database until this is true.
	 */
	boolean dataReady = false;

	private Context context;

	/**
	 * Each item field is created by its getter with in-memory defaults, then filled from the store
	 * at most once.
	 */
	private SettingItem defaultScreenItem;
	private SettingItem screenLayoutItem;
	private SettingItem screenRowsItem;
	private SettingItem iconSizeItem;
	private SettingItem gridItem;

	private SettingItem gridTypeItem;
	private SettingItem dockHiddenItem;
	private SettingItem lockScreenItem;
	private SettingItem appDrawerItem;
	private SettingItem animationItem;
	private SettingItem wallpaperItem;

	private SettingItem appDrawerSortItem;

	private SettingItem homeKeyItem;
	private SettingItem swipeUpItem;
	private SettingItem swipeDownItem;
	private SettingItem item91;
	private SettingItem item92;

	private SettingItem item95;
	private SettingItem item96;

	private SettingItem item97;
	private SettingItem item98;
	private SettingItem item99;

	private SettingManager() {
		context = AppGlobals.getContext();
		store = new SettingDatabase(context);
		pendingItems = new CopyOnWriteArrayList<SettingItem>();
	}

	public static SettingManager getInstance() {
		if (instance == null) {
			synchronized (SettingManager.class) {
				if (instance == null) {
					instance = new SettingManager();
				}
			}
		}
		return instance;
	}

	public void initIfNeeded() {
		// Loads defaults when this is a first run, or when the settings table is missing.
		if (VersionTracker.isFirstRun() || store.isTableMissing()) {
			load();
		}
	}

	/**
	 * 将数据清空为默认值
	 */
	public void load() {
        // The database is opened here and closed after the reset; the callback is attached in
        // finally, so it is set even if the reset throws.
        store.openDatabase();
		try {
			// 清空表数据并恢复默认值
			store.resetDefaults();

            store.closeDatabase();
		} finally {
		    store.setDataCallback(new LoadCallback(this));
		}
	}

	public void commit() {
		// 将改变过的配置刷入数据库
		Map<SettingItem, Boolean> saved = new HashMap<SettingItem, Boolean>();
		store.openDatabase();
		try {
			// 批量写入数据库
			for (SettingItem item : pendingItems) {
				// commitIfChanged runs the item's write task only when its staged and committed
				// parts differ, so an unchanged queued item causes no write.
				saved.put(item, item.commitIfChanged());
			}
            store.closeDatabase();
			// Reached only when every queued write succeeded.
			pendingItems.clear();
		} catch (Exception e) {
			Log.e("jdoe", e.toString());
		} finally {
			// Pending items are kept when a write throws, so those changes are retried on the
			// next commit.
			store.clearDatabase();
		}
	}

	/**
	 * 获取默认桌面
	 */
	public int getDefaultScreen() {
		if (defaultScreenItem == null) {
			defaultScreenItem = new SettingItem(0, "", 21);
		}
		// Returns the committed value, which stays at the constructor default 0 until a stored row
		// is loaded.
		return readInt(defaultScreenItem, 21);
	}

	public int[] getDefaultScreenIds() {
		if (defaultScreenItem == null) {
			defaultScreenItem = new SettingItem(0, "", 21);
		}
		// Content of key 21 holds ids separated by ';', e.g. "3;7;" gives {3, 7}; empty content
		// gives null.
		String defaultScreen = readString(defaultScreenItem, 21);
		return splitInts(defaultScreen);
	}
	/**
	 * 设置默认桌面
	 */
	public void setDefaultScreen(final int value) {
		if (defaultScreenItem == null) {
			defaultScreenItem = new SettingItem(0, "", 21);
		}
		// Only stages the value with empty content; nothing reaches the database until commit.
		saveItem(defaultScreenItem, 21, value, "");
	}

	/**
	 *  设置默认桌面Ids
	 */
	public void setDefaultScreenIds(int[] ids) {
		if (defaultScreenItem == null) {
			defaultScreenItem = new SettingItem(0, "", 21);
		}
		// Stores value -2 together with the joined ids, e.g. {3, 7} becomes "3;7;".
		saveItem(defaultScreenItem, 21, -2, joinInts(ids));
	}

	/**
	 * 获取屏幕布局
	 */
	public int getScreenLayout() {
		if (screenLayoutItem == null) {
			screenLayoutItem = new SettingItem(4, "", 22);
		}
		return readInt(screenLayoutItem, 22);
	}

	/**
	 * 获取屏幕行数
	 */
	public int getScreenRows() {
		if (screenRowsItem == null) {
			screenRowsItem = new SettingItem(0, "", 23);
		}
		return readInt(screenRowsItem, 23);
	}

	/**
	 * 获取屏幕Id
	 */
	public int[] getScreenRowsIds() {
		if (screenRowsItem == null) {
			screenRowsItem = new SettingItem(0, "", 23);
		}
		String string = readString(screenRowsItem, 23);
		return splitInts(string);
	}

	/**
	 * 获取icon实际大小
	 */
	public int getIconRealSize() {
		Resources res = context.getResources();
		int realSize = (int) res.getDimension(R.dimen.desktop_icon_size);
		int level = getIconSizeLevel();
		// Level 0 picks the small size; a fixed configured size overrides any other level; level 2
		// reads a custom pixel size from the content of key 31 and keeps the default if that is
		// not a number; other levels keep the desktop default.
		if (level == 0) {
			realSize = res.getDimensionPixelSize(R.dimen.small_desktop_icon_size);
		} else if (LauncherConfig.isIconSizeFixed()) {
			return LauncherConfig.fixedIconSize;
		} else if (level == 2) {
			// iconSizeItem is non-null here because getIconSizeLevel created it.
			String iconSizeStr = readString(iconSizeItem, 31);
			if (iconSizeStr != null) {
				try {
					realSize = Integer.parseInt(iconSizeStr);
				} catch (NumberFormatException e) {
					Log.i("jdoe", "icon realSize(Integer.parseInt)");
				}
			}
		}
		return realSize;
	}

	/**
	 * 获取应用程序大小
	 */
	public int getIconSizeLevel() {
		if (iconSizeItem == null) {
			// 默认 小
			iconSizeItem = new SettingItem(0, "", 31);
		}
		return readInt(iconSizeItem, 31);
	}

	/**
	 * 获取列数
	 */
	public int getGridColumns() {
		if (gridItem == null) {
			gridItem = new SettingItem(3, ScreenGridConfig.columnCount + ";" + ScreenGridConfig.rowCount,
					51);
		}
		// Content is "columns;rows", e.g. "4;5" gives 4 columns; empty content falls back to 4.
		String value = readString(gridItem, 51);
		if (value != null && value.length() > 0) {
			String[] split = value.split(";");
			return Integer.parseInt(split[0]);
		}
		return 4;
	}

	/**
	 * 獲取行數
	 */
	public int getGridRows() {
		if (gridItem == null) {
			gridItem = new SettingItem(3, ScreenGridConfig.columnCount + ";" + ScreenGridConfig.rowCount,
					51);
		}
		String value = readString(gridItem, 51);
		if (value != null && value.length() > 0) {
			String[] split = value.split(";");
			// The second part is rows, e.g. "4;5" gives 5.
			return Integer.parseInt(split[1]);
		}
		return 4;
	}

	public int getGridType() {
		if (gridTypeItem == null) {
			// The default follows SettingConstants.screenOrientation: 0 in landscape, 1 otherwise.
			gridTypeItem = new SettingItem(SettingConstants.screenOrientation, "", 52);
		}
		return readInt(gridTypeItem, 52);
	}

	public boolean isLockScreen() {
		if (lockScreenItem == null) {
			lockScreenItem = new SettingItem(0, "", 56);
		}
		return readBoolean(lockScreenItem, 56);
	}

	public boolean isWallpaperEnabled() {
		if (wallpaperItem == null) {
			wallpaperItem = new SettingItem(0, "", 63);
		}
		return readBoolean(wallpaperItem, 63);
	}

	/**
	 * 是否显示切屏动画
	 */
	public boolean isAnimationEnabled() {
		if (animationItem == null) {
			animationItem = new SettingItem(0, "", 62);
		}
		return readBoolean(animationItem, 62);
	}

	/**
	 * 获取应用程序抽屉排序方式
	 */
	public int getAppDrawerSortMode() {
		if (appDrawerSortItem == null) {
			appDrawerSortItem = new SettingItem(0, "", 74);
		}
		return readInt(appDrawerSortItem, 74);
	}

	public void setAppDrawerSortMode(final int value) {
		if (appDrawerSortItem == null) {
			appDrawerSortItem = new SettingItem(0, "", 74);
		}
		saveItem(appDrawerSortItem, 74, value, "");
	}

	public int getAppDrawerMode() {
		if (appDrawerItem == null) {
			appDrawerItem = new SettingItem(3, AppDrawerGridSizes.getColumnCount() + ";" + AppDrawerGridSizes.getRowCount(),
					71);
		}
		// Returns the mode stored in the value of key 71; the drawer size lives in its content.
		return readInt(appDrawerItem, 71);
	}

	public void setAppDrawerSize(int column, int row) {
		// This path always stages mode 4.
		saveAppDrawerSize(4, column, row);
	}

	/**
	 * 提交应用程序抽屉大小
	 */
	public void saveAppDrawerSize(final int appDrawerMode, final int column, final int row) {
		if (appDrawerItem == null) {
			appDrawerItem = new SettingItem(3, AppDrawerGridSizes.getColumnCount() + ";" + AppDrawerGridSizes.getRowCount(),
					71);
		}
		String content = column + ";" + row;
		// The mode is staged as the value, and content holds "columns;rows", e.g. 5 and 6 give
		// "5;6".
		appDrawerItem.setValue(appDrawerMode);
		appDrawerItem.setPendingContent(content);
		// SettingSaveTask always writes key 71, with the captured mode as the value.
		appDrawerItem.setCallback(new SettingSaveTask(this, appDrawerMode, content));
		// The same item object is queued once; later calls overwrite its staged parts and callback
		// before commit.
		if (!pendingItems.contains(appDrawerItem)) {
			pendingItems.add(appDrawerItem);
		}
	}

	public int getAppDrawerColumns() {
		if (appDrawerItem == null) {
			appDrawerItem = new SettingItem(3, AppDrawerGridSizes.getColumnCount() + ";" + AppDrawerGridSizes.getRowCount(),
					71);
		}
		String value = readString(appDrawerItem, 71);
		if (value != null && value.length() > 0) {
			String[] split = value.split(";");
			// Same "columns;rows" format as key 51, e.g. "5;6" gives 5.
			return Integer.parseInt(split[0]);
		}
		return 4;
	}

	public int getAppDrawerRows() {
		if (appDrawerItem == null) {
			appDrawerItem = new SettingItem(3, AppDrawerGridSizes.getColumnCount() + ";" + AppDrawerGridSizes.getRowCount(),
					71);
		}
		String value = readString(appDrawerItem, 71);
		if (value != null && value.length() > 0) {
			String[] split = value.split(";");
			return Integer.parseInt(split[1]);
		}
		return 4;
	}

	/**
	 * 是否隐藏dock bar
	 */
	public boolean isDockHidden() {
		if (dockHiddenItem == null) {
			dockHiddenItem = new SettingItem(0, "", 73);
		}
		return readBoolean(dockHiddenItem, 73);
	}

	public int getItemInt(final int itemKey) {
		// Only keys with a case in findItem return a cached item here.
		SettingItem item = findItem(itemKey);
		return readInt(item, itemKey);
	}

	/**
	 * 获取int类型值，失败时返回-1
	 */
	public int getIntItem(final int itemKey) {
		// -1 is returned when reading or parsing fails, e.g. for content "" or "7a".
		int result = -1;
		try {
			String content = getItemContent(itemKey);
			result = Integer.parseInt(content);
		} catch (Exception e) {
			// Just Go Ahead
		}
		return result;
	}

	public String getItemFirstPart(final int itemKey) {
		String content = getItemContent(itemKey);
		// Takes the text before the first "==", e.g. "a==b" gives "a"; content without "==" is
		// returned whole.
		String[] split = content.split("==");
		String reuslt = null;
		if (split.length > 0) {
			reuslt = split[0];
		}
		return reuslt;
	}

	public String getItemString(final int itemKey) {
		return getItemContent(itemKey);
	}

	/**
	 * 获取保存值的第二部分/获取保存字符串
	 */
	private String getItemContent(final int itemKey) {
		SettingItem item = findItem(itemKey);
		return readString(item, itemKey);
	}

	/**
	 * 寻找当前itemKey属性对应的values
	 */
	private SettingItem findItem(final int itemKey) {
		// Keys 88 to 92 and 95 to 99 each map to one cached item with its own default; any other
		// key yields null.
		SettingItem item = null;
		switch (itemKey) {
		case 88:
			if (homeKeyItem == null) {
				// These defaults apply only until the stored row is loaded.
				homeKeyItem = new SettingItem(3, "7", itemKey);
			}
			item = homeKeyItem;
			break;
		case 89:
			if (swipeUpItem == null) {
				swipeUpItem = new SettingItem(3, "11", itemKey);
			}
			item = swipeUpItem;
			break;
		case 90:
			if (swipeDownItem == null) {
				swipeDownItem = new SettingItem(3, "", itemKey);
			}
			item = swipeDownItem;
			break;
		case 91:
			if (item91 == null) {
				item91 = new SettingItem(3, "", itemKey);
			}
			item = item91;
			break;
		case 92:
			if (item92 == null) {
				item92 = new SettingItem(0, "", itemKey);
			}
			item = item92;
			break;
		case 95:
			if (item95 == null) {
				item95 = new SettingItem(0, "", itemKey);
			}
			item = item95;
			break;
		case 96:
			if (item96 == null) {
				item96 = new SettingItem(0, "", itemKey);
			}
			item = item96;
			break;
		case 97:
			if (item97 == null) {
				item97 = new SettingItem(0, "", itemKey);
			}
			item = item97;
			break;
		case 98:
			if (item98 == null) {
				item98 = new SettingItem(0, "", itemKey);
			}
			item = item98;
			break;
		case 99:
			if (item99 == null) {
				item99 = new SettingItem(0, "", itemKey);
			}
			item = item99;
			break;
		default:
			break;
		}
		return item;
	}

	/**
	 * 提交存储内容
	 */
	private void saveItem(final SettingItem item, final int itemKey, final int value, final String content) {
		// Null is rejected before anything is staged; "" stands for no content.
		if (content == null) {
			throw new IllegalArgumentException("content must not be null," + " use \"\" to replace it");
		}
		item.setValue(value);
		item.setPendingContent(content);
		// The task captures these values now; a later call for the same item replaces it, so only
		// the latest staged values are written.
		item.setCallback(new SettingWriteTask(this, itemKey, value, content));
		if (!pendingItems.contains(item)) {
			pendingItems.add(item);
		}
	}

	/**
	 * 读取保存值的第一部分
	 */
	private int readInt(final SettingItem item, final int itemKey) {
		// Returns the committed value, so staged changes are not visible until commit.
		ensureLoaded(item, itemKey);
		return item.getSavedValue();
	}

	private String readString(final SettingItem item, final int itemKey) {
		ensureLoaded(item, itemKey);
		return item.getContent();
	}

	/**
	 * 当数据未加载时，从数据库加载
	 */
	private void ensureLoaded(final SettingItem item, final int itemKey) {
		// Loads when this is not a first run, or once dataReady is set; otherwise the item keeps
		// its constructor defaults and stays unloaded, so a later read tries again.
		if (!VersionTracker.isFirstRun() || dataReady) {
			if (!item.isLoaded()) {
				store.loadItem(item, itemKey);
				// Marked loaded even when no row existed or the query failed, so each item queries
				// the database at most once.
				item.setLoaded(true);
			}
		}
	}

	/**
	 * 读取保存值的第一部分，并转换为boolean
	 */
	private boolean readBoolean(final SettingItem item, final int itemKey) {
		int val = readInt(item, itemKey);
		return ValueUtils.toBoolean(val);
	}

	private String joinInts(int[] screenIds) {
		StringBuffer buffer = new StringBuffer();
		// Null or empty input becomes "", which splitInts reads back as null.
		if (screenIds == null || screenIds.length == 0) return "";
		for (int id : screenIds) {
			// Each id is followed by ';', so {3, 7} becomes "3;7;".
			buffer.append(id).append(";");
		}
		return buffer.toString();
	}

	private int[] splitInts(String content) {
		int[] result = null;
		if (content != null && content.length() > 0) {
			// String.split drops trailing empty strings, so "3;7;" yields two entries; a part that
			// is not a number throws NumberFormatException.
			String[] ids = content.split(";");
			result = new int[ids.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = Integer.parseInt(ids[i]);
			}
		}
		return result;
	}
}

/*
 * Keeps in-memory indexes of the items placed on launcher screens, so they can be looked up by
 * screen, by item, by id, by package name and by kind. addItem puts one item into every index that
 * fits it, and removeItem takes it out of all of them again. Adding an item that is already known
 * removes it first, so adding it again moves it to the new screen. Package names come from the
 * item's intent or its widget identity, and items without one go into no package list. The getters
 * return copies of the lists, so callers cannot change the indexes through them.
 */
package com.evrotia.golauncher.diy.screen.model;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetDataItem;
import com.evrotia.golauncher.widget.info.WidgetIdentity;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 屏上item的缓存<br>
 * 包括屏-T列表，具有公共包名的T列表，具体的应用-TList的关系<br>
 * <br>
 * 
 */

public class ScreenItemCache {

	/** 屏，屏上所有对象的映射 */
	private HashMap<Long, ArrayList<ViewBindableInfo>> itemsByScreen;

	/** 对象，其所在的屏 */
	private HashMap<ViewBindableInfo, Long> screenIdByItem;

	/**
	 * Holds the latest item added under each id; adding another item with the same id replaces the
	 * entry.
	 */
	private HashMap<Long, ViewBindableInfo> itemsById;

	/** 同一个包的item列表 */
	private HashMap<String, ArrayList<ViewBindableInfo>> itemsByPackage;

	/**
	 * Lists only app items whose getIndex() is 0, grouped by their AppInfo; a group is dropped
	 * when its last item is removed.
	 */
	private HashMap<AppInfo, ArrayList<BoundedAppItem>> appItemsByInfo;

	/**
	 * Folders, widgets and widget data items are kept in the order they were added. An item goes
	 * into at most one of these lists because addItem tests the types in an else-if chain.
	 */
	private ArrayList<BoundedFolder> folders;

	private ArrayList<PlainWidgetItem> widgets;

	private ArrayList<WidgetDataItem> widgetItems;

	private HashMap<Long, ArrayList<WidgetItemBase>> sharedItemsByScreen;

	public ScreenItemCache() {
		itemsByScreen = new HashMap<Long, ArrayList<ViewBindableInfo>>();
		screenIdByItem = new HashMap<ViewBindableInfo, Long>();
		itemsById = new HashMap<Long, ViewBindableInfo>();
		itemsByPackage = new HashMap<String, ArrayList<ViewBindableInfo>>();
		appItemsByInfo = new HashMap<AppInfo, ArrayList<BoundedAppItem>>();
		folders = new ArrayList<BoundedFolder>();
		widgets = new ArrayList<PlainWidgetItem>();
		widgetItems = new ArrayList<WidgetDataItem>();
		sharedItemsByScreen = new HashMap<Long, ArrayList<WidgetItemBase>>();
	}

	/**
	 * Replaces any list already held for a given screen id with an empty one, so call it before
	 * items are added for those screens.
	 */
	public void setScreens(ArrayList<Identity> screens) {
		for (Identity screen : screens) {
			itemsByScreen.put(screen.getId(), new ArrayList<ViewBindableInfo>());
		}
	}

	public void addItem(long screenId, ViewBindableInfo item) {
		// An item that is already stored is first removed from every index, so it never appears
		// twice and its old screen list no longer holds it.
		if (screenIdByItem.containsKey(item)) {
			removeItem(item);
		}
		// 屏映射
		if (itemsByScreen.containsKey(screenId)) {
			ArrayList<ViewBindableInfo> items = itemsByScreen.get(screenId);
			items.add(item);
		} else {
			ArrayList<ViewBindableInfo> items = new ArrayList<ViewBindableInfo>();
			items.add(item);
			itemsByScreen.put(screenId, items);
		}

		// 控件屏映射
		if (screenIdByItem.containsKey(item)) {
			screenIdByItem.remove(item);
		}
		screenIdByItem.put(item, screenId);

		itemsById.put(item.getId(), item);

		// 加入控件容器
		String pck = getPackageName(item);

		// Items whose package name is null or empty are left out of itemsByPackage.
		if (!TextUtils.isEmpty(pck)) {
			addPackageItem(pck, item);
		}

		if (item instanceof BoundedAppItem) {
			BoundedAppItem t = (BoundedAppItem) item;
			// getInvokableInfo() is cast to AppInfo here, so every app item with index 0 must
			// carry an AppInfo.
			if (t.getIndex() == 0) {
				addAppItem((AppInfo) t.getInvokableInfo(), t);
			}
		} else if (item instanceof BoundedFolder) {
			folders.add((BoundedFolder) item);
		} else if (item instanceof PlainWidgetItem) {
			widgets.add((PlainWidgetItem) item);
		} else if (item instanceof WidgetDataItem) {
			widgetItems.add((WidgetDataItem) item);
		}
	}

	private void addAppItem(AppInfo info, BoundedAppItem item) {
		if (appItemsByInfo.containsKey(info)) {
			appItemsByInfo.get(info).add(item);
		} else {
			ArrayList<BoundedAppItem> items = new ArrayList<BoundedAppItem>();
			items.add(item);
			appItemsByInfo.put(info, items);
		}
	}

	private void addPackageItem(String pck, ViewBindableInfo item) {
		if (itemsByPackage.containsKey(pck)) {
			itemsByPackage.get(pck).add(item);
		} else {
			ArrayList<ViewBindableInfo> items = new ArrayList<ViewBindableInfo>();
			items.add(item);
			itemsByPackage.put(pck, items);
		}
	}

	/**
	 * Removes w from every index it is in. The itemsById entry is removed by w's id alone,
	 * whichever item is stored under that id.
	 */
	public void removeItem(ViewBindableInfo w) {
		if (screenIdByItem.containsKey(w)) {
			long screenId = screenIdByItem.get(w);
			if (itemsByScreen.containsKey(screenId)) {
				ArrayList<ViewBindableInfo> items = itemsByScreen.get(screenId);
				items.remove(w);
			}
			screenIdByItem.remove(w);
		}

		if (itemsById.containsKey(w.getId())) {
			itemsById.remove(w.getId());
		}
		if (w instanceof BoundedAppItem) {
			BoundedAppItem t = (BoundedAppItem) w;
			if (t.getIndex() == 0) {
				this.removeAppItem(t);
			}
		} else if (w instanceof BoundedFolder) {
			folders.remove(w);
		} else if (w instanceof PlainWidgetItem) {
			widgets.remove(w);
		} else if (w instanceof WidgetDataItem) {
			widgetItems.remove(w);
		}

		// The package is worked out again from w's current intent, so that intent must still give
		// the package w was stored under for the entry to be found.
		removePackageItem(w);
	}

	private void removeAppItem(BoundedAppItem t) {
		AppInfo info = (AppInfo) t.getInvokableInfo();

		if (appItemsByInfo.containsKey(info)) {
			ArrayList<BoundedAppItem> items = appItemsByInfo.get(info);
			items.remove(t);
			// Empty groups are dropped, so the map only holds AppInfos that still have items.
			if (items.isEmpty()) {
				appItemsByInfo.remove(info);
			}
		}
	}

	private void removePackageItem(ViewBindableInfo w) {
		String pck = getPackageName(w);

		if (itemsByPackage.containsKey(pck)) {
			ArrayList<ViewBindableInfo> items = itemsByPackage.get(pck);
			items.remove(w);
			if (items.isEmpty()) {
				itemsByPackage.remove(pck);
			}
		}
	}

	/**
	 * Tries the package set on the intent first and then the package of its component, and returns
	 * null when neither exists. WidgetIdentity is checked before AppWidgetItem, so an item that is
	 * both uses getPackageName().
	 */
	private String getPackageName(ViewBindableInfo item) {
		String pck = null;
		if (item instanceof BoundedAppItem) {
			BoundedAppItem t = (BoundedAppItem) item;
			BaseAppInfo g = t.getInvokableInfo();

			if (g != null) {
				Intent intent = g.getIntent();
				if (intent != null) {
					// 获取Intent对应的Package
					pck = intent.getPackage();
					if (pck == null) {
						// 获取ComponentName中的Package
						ComponentName componentName = intent.getComponent();
						if (componentName != null) {
							pck = componentName.getPackageName();
						}
					}
				}
			}
		} else if (item instanceof WidgetIdentity) {
			return ((WidgetIdentity) item).getPackageName();
		} else if (item instanceof AppWidgetItem) {
			AppWidgetItem t = (AppWidgetItem) item;
			Intent intent = t.getIntent();
			if (intent != null) {
				// 获取Intent对应的Package
				pck = intent.getPackage();
				if (pck == null) {
					// 获取ComponentName中的Package
					ComponentName componentName = intent.getComponent();
					if (componentName != null) {
						pck = componentName.getPackageName();
					}
				}
			}
		}
		return pck;
	}

	/** 获得指定屏上的所有对象 */
	public ArrayList<ViewBindableInfo> getItemsOfScreen(long screenId) {
		// Returns null for a screen id that was never registered, and an empty copy for a screen
		// set up by setScreens that holds no items.
		return itemsByScreen.get(screenId) == null ? null : new ArrayList<ViewBindableInfo>(
				itemsByScreen.get(screenId));
	}

	public long getScreenId(ViewBindableInfo w) {
		// Returns Long.MIN_VALUE for an item that is not in the cache.
		return screenIdByItem.containsKey(w) ? screenIdByItem.get(w) : Long.MIN_VALUE;
	}

	public ArrayList<ViewBindableInfo> getItemsByPackage(String pck) {
		ArrayList<ViewBindableInfo> items = itemsByPackage.get(pck);
		return items != null ? new ArrayList<ViewBindableInfo>(items) : null;
	}
	
	/** 获得文件夹列表 */
	public ArrayList<BoundedFolder> getFolders() {
		return new ArrayList<BoundedFolder>(folders);
	}
	
	/** 获得控件列表 */
	public ArrayList<PlainWidgetItem> getWidgets() {
		return new ArrayList<PlainWidgetItem>(widgets);
	}

}

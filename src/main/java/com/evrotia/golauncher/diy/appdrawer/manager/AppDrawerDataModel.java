/*
 * Holds the app drawer's top-level icon list and two indexes: a map from AppInfo to its icon,
 * which also covers icons inside folders, and a folder-id table of folder contents. Every method
 * that changes the list is synchronized; the folder-table methods and the readers are not.
 * Removing a folder puts its apps back into the list where the folder stood.
 */
package com.evrotia.golauncher.diy.appdrawer.manager;

import com.go.gl.util.LongSparseArray;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.helper.AppSorter;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AppDrawerDataModel {

	final AppDrawerManager controller;

	private List<FunIconInfo> items;
	/**
	 * Keyed by AppInfo equality, so a second icon for the same AppInfo replaces the first.
	 */
	HashMap<AppInfo, FunAppIconInfo> appIconMap;
	/**
	 * Maps a folder id to the list its getContents returned when it was added or attached.
	 */
	private LongSparseArray<ArrayList<FunAppIconInfo>> folderContents;

	public AppDrawerDataModel(AppDrawerManager controller) {
		this.controller = controller;

		items = new ArrayList<>();
		appIconMap = new HashMap<>();
		folderContents = new LongSparseArray<>();
	}

	/**
	 * Maps an app icon directly, or each app inside a folder; the folder itself is not put in the
	 * map.
	 */
	private void indexAppIcon(FunIconInfo info) {
		if (info instanceof FunAppIconInfo) {
			FunAppIconInfo appIcon = (FunAppIconInfo) info;
			appIconMap.put(appIcon.getAppInfo(), appIcon);
		} else if (info instanceof FunFolderIconInfo) {
			FunFolderIconInfo folder = (FunFolderIconInfo) info;
			ArrayList<FunAppIconInfo> contents = folder.getContents();
			for (FunAppIconInfo appInfo : contents) {
				appIconMap.put(appInfo.getAppInfo(), appInfo);
			}
		}
	}

	public synchronized void addItem(FunIconInfo item) {
		items.add(item);
		indexAppIcon(item);
	}

	public synchronized void insertItem(int position, FunIconInfo item) {
		items.add(position, item);
		indexAppIcon(item);
	}

	public synchronized void addItems(List<FunIconInfo> list) {
		items.addAll(list);
		for (FunIconInfo item : list) {
			indexAppIcon(item);
			if (item instanceof FunFolderIconInfo) {
				FunFolderIconInfo folder = (FunFolderIconInfo) item;
				ArrayList<FunAppIconInfo> contents = folder.getContents();
				// Only addItems records folder contents here. A folder added by addItem or
				// insertItem reaches the table only through attachToFolder.
				folderContents.put(item.getId(), contents);
			}
		}
	}

	public synchronized void removeItem(FunIconInfo item) {
		if (item instanceof FunAppIconInfo) {
			items.remove(item);
		} else if (item instanceof FunFolderIconInfo) {
			FunFolderIconInfo folder = (FunFolderIconInfo) item;
			// Gets the contents through the controller, then splices the apps in at the folder's
			// index before removing the folder; e.g. [A, F(B,C), D] becomes [A, B, C, D]. The
			// folder must be in the list.
			ArrayList<FunAppIconInfo> contents = controller.getFolderContents(folder.getId());
			folder.removeAllItemInfos(contents, null);
			int pos = items.indexOf(folder);
			items.addAll(pos, contents);
			items.remove(item);
		}
	}

	public void detachFromFolder(FunIconInfo item) {
		if (item instanceof FunAppIconInfo) {
			FunAppIconInfo appIcon = (FunAppIconInfo) item;
			FunFolderIconInfo folder = (FunFolderIconInfo) appIcon.getInFolderIconInfo();
			if (folder != null) {
				removeFromFolder(folder.getId(), appIcon);
			}
		} else if (item instanceof FunFolderIconInfo) {
			folderContents.remove(item.getId());
		}
	}

	public void removeFromFolder(long folderId, FunAppIconInfo appIcon) {
		ArrayList<FunAppIconInfo> contents = folderContents.get(folderId);
		if (contents != null && contents.contains(appIcon)) {
			contents.remove(appIcon);
			// An entry emptied by this removal is deleted, and getFolderContents then returns a
			// new empty list for it.
			if (contents.isEmpty()) {
				folderContents.remove(folderId);
			}
		}
	}

	public void attachToFolder(FunIconInfo item) {
		if (item instanceof FunAppIconInfo) {
			FunAppIconInfo appIcon = (FunAppIconInfo) item;
			FunFolderIconInfo folder = (FunFolderIconInfo) appIcon.getInFolderIconInfo();
			if (folder != null) {
				ArrayList<FunAppIconInfo> contents = folderContents.get(folder.getId());
				// An app whose folder has no entry is not added, and no entry is created.
				if (contents != null) {
					contents.add(appIcon);
				}
			}
		} else if (item instanceof FunFolderIconInfo) {
			FunFolderIconInfo folder = (FunFolderIconInfo) item;
			folderContents.put(item.getId(), folder.getContents());
		}
	}

	public ArrayList<FunAppIconInfo> getFolderContents(long folderId) {
		// Never returns null. An unknown id yields a new list that is not stored, so adding to it
		// changes nothing here.
		ArrayList<FunAppIconInfo> ret = folderContents.get(folderId);
		if (ret == null) {
			ret = new ArrayList<FunAppIconInfo>();
		}
		return ret;
	}

	public int getItemCount() {
		return items.size();
	}

	public boolean containsItem(FunIconInfo item) {
		return items.contains(item);
	}

	public int indexOfItem(FunIconInfo item) {
		return items.indexOf(item);
	}

	public List<FunIconInfo> getItems() {
		return new ArrayList<FunIconInfo>(items);
	}

	public FunAppIconInfo findIconByAppInfo(AppInfo appInfo) {
		return appIconMap.get(appInfo);
	}

	public synchronized boolean moveItemBefore(FunIconInfo dragged, FunIconInfo dest) {
		// pos is dest's index taken before dragged is removed. An absent dest gives -1, and the
		// method returns false without moving anything.
		int pos = items.indexOf(dest);
		if (pos >= 0 && pos <= items.size()) {
			items.remove(dragged);
			items.add(pos, dragged);
			return true;
		}
		return false;
	}

	public synchronized void sortItems() {
		// Orders the top level by the sort setting, then each folder sorts its own contents.
		AppSorter.sortApps(items);
		for (FunIconInfo item : items) {
			if (item instanceof FunFolderIconInfo) {
				FunFolderIconInfo folder = (FunFolderIconInfo) item;
				folder.sortContents();
			}
		}
	}
}

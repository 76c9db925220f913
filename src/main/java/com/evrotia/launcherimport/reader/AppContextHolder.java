/*
 * Collects folders and shortcuts from the other home-screen apps on the device, keyed by package
 * name. getLauncherPackages asks the PackageManager for activities that handle MAIN with the HOME
 * category, then drops this app and any duplicates. getAllFolders and getAllShortcuts run
 * getFoldersFor or getShortcutsFor for each package and merge the resulting one-entry maps,
 * leaving out packages that return nothing. A package name containing "pantech" is read with
 * PantechFavoritesReader; any other name uses LauncherFavoritesReader.
 */
package com.evrotia.launcherimport.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evrotia.favorites.AbstractFavoritesReader;
import com.evrotia.favorites.LauncherFavoritesReader;
import com.evrotia.favorites.PantechFavoritesReader;
import com.evrotia.launcher.favorites.model.FolderInfo;
import com.evrotia.launcher.favorites.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 读取手机上其它桌面的文件夹与快捷方式，按桌面包名分组，用于首次启动时搬入
 */
public class AppContextHolder {
	private final Context context;

	public AppContextHolder(Context context) {
		this.context = context;
	}

	private AbstractFavoritesReader createReader(String packageName) {
		// A case-sensitive substring test, so "com.pantech.launcher" matches but "com.Pantech.x"
		// does not.
		if (packageName.contains("pantech")) {
			return new PantechFavoritesReader(context, packageName);
		}
		return new LauncherFavoritesReader(context, packageName);
	}

	/** 除本应用外的桌面包名 */
	private ArrayList<String> getLauncherPackages() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		ArrayList<String> packages = new ArrayList<String>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
			String pkg = info.activityInfo.packageName;
			// A package can expose several HOME activities, so contains keeps each package name
			// only once.
			if (!pkg.equals(context.getPackageName()) && !packages.contains(pkg)) {
				packages.add(pkg);
			}
		}
		return packages;
	}

	/** 该桌面没有可读的文件夹时为null */
	public HashMap<String, ArrayList<FolderInfo>> getFoldersFor(String packageName) {
		// A new reader is built on every call; nothing is cached between calls.
		ArrayList<FolderInfo> folders = createReader(packageName).loadFavorites();
		// A null or empty result both map to null, so callers only need one check.
		if (folders == null || folders.isEmpty()) {
			return null;
		}
		HashMap<String, ArrayList<FolderInfo>> map = new HashMap<String, ArrayList<FolderInfo>>();
		map.put(packageName, folders);
		return map;
	}

	/**
	 * Always returns a map, which is empty when no other launcher has folders.
	 */
	public HashMap<String, ArrayList<FolderInfo>> getAllFolders() {
		HashMap<String, ArrayList<FolderInfo>> map = new HashMap<String, ArrayList<FolderInfo>>();
		for (String pkg : getLauncherPackages()) {
			HashMap<String, ArrayList<FolderInfo>> one = getFoldersFor(pkg);
			// Package names are unique after getLauncherPackages, so putAll never overwrites an
			// entry.
			if (one != null) {
				map.putAll(one);
			}
		}
		return map;
	}

	/** 该桌面没有可读的快捷方式时为null */
	public HashMap<String, ArrayList<ShortcutInfo>> getShortcutsFor(String packageName) {
		ArrayList<ShortcutInfo> shortcuts = createReader(packageName).getShortcuts();
		if (shortcuts == null || shortcuts.isEmpty()) {
			return null;
		}
		HashMap<String, ArrayList<ShortcutInfo>> map = new HashMap<String, ArrayList<ShortcutInfo>>();
		map.put(packageName, shortcuts);
		return map;
	}

	public HashMap<String, ArrayList<ShortcutInfo>> getAllShortcuts() {
		HashMap<String, ArrayList<ShortcutInfo>> map = new HashMap<String, ArrayList<ShortcutInfo>>();
		for (String pkg : getLauncherPackages()) {
			HashMap<String, ArrayList<ShortcutInfo>> one = getShortcutsFor(pkg);
			if (one != null) {
				map.putAll(one);
			}
		}
		return map;
	}

	/** 按原桌面中的id，即创建的先后排序 */
	public void sortFolders(ArrayList<FolderInfo> folders) {
		// Sorts the given list in place; a null list throws NullPointerException.
		Collections.sort(folders, new Comparator<FolderInfo>() {
			@Override
			public int compare(FolderInfo a, FolderInfo b) {
				// Long.compare avoids the overflow that subtracting two longs and casting the
				// result to int could cause.
				return Long.compare(a.getId(), b.getId());
			}
		});
	}
}

/*
 * Callback contract for changes to the set of installed apps. It covers batches of installed or
 * removed AppInfo objects, single-package events named by package name, a per-app state change
 * flagged installed or not, one combined delivery of added, removed and updated lists, and a reset
 * of the app data.
 */
package com.evrotia.golauncher.common.listener;

import com.evrotia.golauncher.app.info.AppInfo;

import java.util.ArrayList;

public interface AppInfoListener {

	void onAppsInstalled(ArrayList<AppInfo> list);

	void onAppsRemoved(ArrayList<AppInfo> list);

	void onPackageAdded(String packageName);

	void onPackageRemoved(String packageName);

	/**
	 * isInstalled tells whether the change is an install or a removal for the given package and
	 * AppInfo.
	 */
	void onAppStateChanged(boolean isInstalled, String packageName, AppInfo appInfo);

	/**
	 * Delivers the added, removed and updated lists.
	 */
	void onAppsChanged(ArrayList<AppInfo> addedList, ArrayList<AppInfo> removedList,
			ArrayList<AppInfo> updatedList);
	
	void onPackageUpdated(String packageName);
	
	void onDataReset();
}

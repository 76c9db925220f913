/*
 * Implements every AppInfoListener callback as an empty method, so a subclass can override only
 * the events it cares about while the rest do nothing.
 */
package com.evrotia.golauncher.common.listener;

import com.evrotia.golauncher.app.info.AppInfo;

import java.util.ArrayList;

public class EmptyAppInfoListener implements AppInfoListener {

	@Override
	public void onAppsInstalled(ArrayList<AppInfo> list) {

	}

	@Override
	public void onAppsRemoved(ArrayList<AppInfo> list) {

	}

	@Override
	public void onPackageAdded(String packageName) {

	}

	@Override
	public void onPackageRemoved(String packageName) {

	}

	/**
	 * The second parameter is named componentName here but packageName in the interface; Java
	 * ignores the difference, and the value passed is the same argument.
	 */
	@Override
	public void onAppStateChanged(boolean isInstalled,
			String componentName, AppInfo appInfo) {

	}

	@Override
	public void onAppsChanged(ArrayList<AppInfo> addedList,
			ArrayList<AppInfo> removedList,
			ArrayList<AppInfo> updatedList) {
	}

	@Override
	public void onPackageUpdated(String packageName) {
		
	}

	@Override
	public void onDataReset() {
		
	}

}

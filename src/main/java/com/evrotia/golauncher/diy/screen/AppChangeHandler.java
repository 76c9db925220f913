/*
 * Forwards app-manager events to a ScreenManager so icons of removed or changed apps are taken off
 * the desktop and dock, while installs are ignored. ScreenManager registers one instance when it
 * is built, and each handled event ends in removeAppIcons or removePackageIcons on it.
 */
package com.evrotia.golauncher.diy.screen;

import android.text.TextUtils;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.listener.EmptyAppInfoListener;

import java.util.ArrayList;

class AppChangeHandler extends EmptyAppInfoListener {
    final ScreenManager screenManager;

    AppChangeHandler(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void onAppsInstalled(ArrayList<AppInfo> allApps) {
    }

    @Override
    public void onAppsRemoved(ArrayList<AppInfo> arrayRemoved) {
        screenManager.removeAppIcons(arrayRemoved);
    }

    @Override
    public void onPackageRemoved(String packageName) {
        screenManager.removePackageIcons(packageName);
    }

    @Override
    public void onAppsChanged(ArrayList<AppInfo> arrayList1, ArrayList<AppInfo> arrayList2,
            ArrayList<AppInfo> arrayList3) {
        // Only the second list is acted on; the first and third lists are ignored.
        screenManager.removeAppIcons(arrayList2);
    }

    @Override
    public void onAppStateChanged(boolean isInstalled, String packageName, AppInfo appInfo) {
        // Acts only when isInstalled is false. A package removal and a single-app removal may both run for
        // one event.
        if (!isInstalled) {
            if (!TextUtils.isEmpty(packageName)) {
                screenManager.removePackageIcons(packageName);
            }
            if (appInfo != null) {
                // removeAppIcons takes a list, so the single app is wrapped in a one-element list.
                ArrayList<AppInfo> array = new ArrayList<AppInfo>(1);
                array.add(appInfo);
                screenManager.removeAppIcons(array);
            }
        }
    }

}

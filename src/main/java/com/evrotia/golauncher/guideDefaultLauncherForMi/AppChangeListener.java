/*
 * Watches app install and removal events and, when a changed app carries the launcher category,
 * tells the owning DefaultLauncherGuide which guide type its next dialog should use: 1 after an
 * install, 0 after a removal. It only records the type, and DefaultLauncherGuide.showDialog later
 * reads it to pick which shown flag to check and set.
 */
package com.evrotia.golauncher.guideDefaultLauncherForMi;

import android.content.Intent;
import android.util.Log;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.listener.EmptyAppInfoListener;

import java.util.ArrayList;

class AppChangeListener extends EmptyAppInfoListener {
    final DefaultLauncherGuide owner;

    AppChangeListener(DefaultLauncherGuide instance){
        owner = instance;
    }
    @Override
    public void onAppsInstalled(ArrayList<AppInfo> apps) {
        super.onAppsInstalled(apps);

        for (AppInfo info : apps) {
            // The category set is turned into its text form, so the check below is a substring
            // match on that text rather than a set membership test.
            String catetories = info.getIntent().getCategories().toString();
            if (catetories != null && catetories.contains(Intent.CATEGORY_LAUNCHER)) {

                owner.setGuideType(1);
                // One launcher-category app is enough to set the type, so the remaining apps are
                // not checked.
                break;
            }
        }
    }

    /**
     * Same check as onAppsInstalled, but marks the uninstall guide.
     */
    @Override
    public void onAppsRemoved(ArrayList<AppInfo> packages) {
        super.onAppsRemoved(packages);
        Log.d("xjf","onAppUninstalled   ==="+packages.get(0).getIntent().getCategories());
        for (AppInfo info : packages) {
            String catetories = info.getIntent().getCategories().toString();
            if (catetories != null && catetories.contains(Intent.CATEGORY_LAUNCHER)) {
                owner.setGuideType(0);
                break;
            }
        }
    }

    @Override
    public void onPackageRemoved(String packageName) {
        super.onPackageRemoved(packageName);
        Log.d("xjf","onPackageUninstalled  packageName ==="+packageName);
    }
}

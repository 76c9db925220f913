/*
 * Receives app manager events and pushes them into the drawer data, but only once hasData reports
 * imported data. After each update it refreshes all drawer grids through the controller. When the
 * folder manager's current folder type is 2, it also refreshes the open folder and passes it the
 * affected apps.
 */
package com.evrotia.golauncher.diy.appdrawer;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.listener.EmptyAppInfoListener;
import com.evrotia.golauncher.diy.folder.FolderManager;

import java.util.ArrayList;
import java.util.List;

class AppListChangeListener extends EmptyAppInfoListener {
    final AppDrawerController controller;

    AppListChangeListener(AppDrawerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAppsInstalled(ArrayList<AppInfo> appList) {
        // Before the data is imported, events are dropped here rather than queued.
        if (controller.appDrawerApi.hasData()) {
            if (!appList.isEmpty()) {
                // Installed apps go to addApps with flag 1, removed apps with flag 2. Empty lists are
                // ignored.
                controller.appDrawerApi.addApps(appList, 1);
                // Grids are redrawn after the data call returns, so they show the new list.
                controller.refresh();
            }
        }
    }

    @Override
    public void onAppsRemoved(ArrayList<AppInfo> appList) {
        if (controller.appDrawerApi.hasData()) {
            if (!appList.isEmpty()) {
                controller.appDrawerApi.addApps(appList, 2);
                controller.refresh();

                //更新文件夹
                if (FolderManager.getInstance().getCurrentFolderType() == 2) {
                    FolderManager.getInstance().refreshFolder();
                    FolderManager.getInstance().updateApps(appList);
                }
            }
        }

    }

    @Override
    public void onAppsChanged(ArrayList<AppInfo> addedApps, ArrayList<AppInfo> removedApps, ArrayList<AppInfo> updatedApps) {
        if (controller.appDrawerApi.hasData()) {
            // Returns only when both lists are empty. A change that only adds, or only removes,
            // still goes through replaceApps and the refresh.
            if (addedApps.isEmpty()) {
                if (removedApps.isEmpty()) {
                    return;
                }
            }

            controller.appDrawerApi.replaceApps(addedApps, removedApps);
            controller.refresh();

            //更新文件夹
            if (FolderManager.getInstance().getCurrentFolderType() == 2) {
                FolderManager.getInstance().refreshFolder();
                // Only removedApps is passed to the folder, not addedApps.
                FolderManager.getInstance().updateApps(removedApps);
            }
        }
    }

    @Override
    public void onAppStateChanged(boolean flag, String packageName, AppInfo appInfo) {
        if (controller.appDrawerApi.hasData()) {
            // A null appInfo is ignored. The flag is passed on as updateApp's isAdd argument.
            if (appInfo != null) {
                controller.appDrawerApi.updateApp(flag, appInfo);
                controller.refresh();

                //更新文件夹
                if (FolderManager.getInstance().getCurrentFolderType() == 2) {
                    FolderManager.getInstance().refreshFolder();
                    // The single app is wrapped in a list because updateApps takes a list.
                    List<AppInfo> appList = new ArrayList<AppInfo>();
                    appList.add(appInfo);
                    FolderManager.getInstance().updateApps(appList);
                }
            }
        }
    }
}

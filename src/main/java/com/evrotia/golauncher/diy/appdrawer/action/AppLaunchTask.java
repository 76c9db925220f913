/*
 * Deferred click work posted by AppIconAction.onItemClick, acting on the clicked view when it
 * runs. For an app icon it reads the model's intent and passes it to the app invoker with null and
 * 6; for a folder icon it dispatches event 32, the same event AllAppsGridAction sends on a folder
 * click. Other view types are ignored.
 */
package com.evrotia.golauncher.diy.appdrawer.action;

import android.content.Intent;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;

class AppLaunchTask implements Runnable {
    final AppIconAction action;
    final GLView view;

    AppLaunchTask(AppIconAction action, GLView view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void run() {
        if (view instanceof GLAppDrawerAppIcon) {
            GLAppDrawerAppIcon appIcon = (GLAppDrawerAppIcon) this.view;
            FunAppIconInfo appItemInfo = appIcon.getModel();
            // A null model skips the launch. getIntent itself can return null when the model has
            // no AppInfo, and that null is passed on unchanged.
            if (appItemInfo != null) {
                Intent intent = appItemInfo.getIntent();
                AppGlobals.getAppInvoker().invokeApp(intent, null, Integer.valueOf(6));
            }
        } else if (view instanceof GLAppDrawerFolderIcon) {
            GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) this.view;
            folderIcon.dispatchEvent(32);
        }
    }
}

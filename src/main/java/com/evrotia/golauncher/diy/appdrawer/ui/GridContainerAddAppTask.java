/*
 * Runnable that scrolls the container's current grid to the given app info. It casts currentGrid
 * to GLAllAppGridView, so the current grid must be that type when it runs.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.app.info.AppInfo;

class GridContainerAddAppTask implements Runnable {

    final GLGridViewContainer container;
    final AppInfo appInfo;

    GridContainerAddAppTask(GLGridViewContainer container, AppInfo appInfo) {
        super();
        this.container = container;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        ((GLAllAppGridView) container.currentGrid).scrollToAppInfo(appInfo);
    }
}

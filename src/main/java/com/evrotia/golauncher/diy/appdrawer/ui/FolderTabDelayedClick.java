/*
 * Posted by FolderTabItem after it has asked the drawer state to leave mode 32. When run, it asks
 * the drawer controller to switch to page 2048.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class FolderTabDelayedClick implements Runnable {

    final FolderTabItem tabItem;

    FolderTabDelayedClick(FolderTabItem folderTabItem) {
        super();
        tabItem = folderTabItem;
    }

    @Override
    public void run() {
        AppDrawerProvider.getController().switchPage(2048);
    }
}

package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;

class AppDrawerRefreshRunnable implements Runnable {

    final GLAllAppGridView gridView;

    AppDrawerRefreshRunnable(GLAllAppGridView gLAllAppGridView) {
        super();
        gridView = gLAllAppGridView;
    }

    @Override
    public void run() {
        // Refreshes through the DIY host, not just this grid.
        AppGlobals.getDiyHost().refresh();
    }
}

package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class AppDrawerRefreshRunnable implements Runnable {

    final GLAllAppGridView gridView;

    AppDrawerRefreshRunnable(GLAllAppGridView gLAllAppGridView) {
        super();
        gridView = gLAllAppGridView;
    }

    @Override
    public void run() {
        // Refreshes every drawer grid through the controller, not just this grid.
        AppDrawerProvider.getController().refresh();
    }
}

package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class AppDrawerRefreshRunnable implements Runnable {

    final GLAllAppGridView gridView;

    AppDrawerRefreshRunnable(GLAllAppGridView gridView) {
        super();
        this.gridView = gridView;
    }

    @Override
    public void run() {
        // Refreshes every drawer grid through the controller, not just this grid.
        AppDrawerProvider.getController().refresh();
    }
}

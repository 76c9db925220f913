/*
 * Reloads the drawer data with reload(true) on the executor thread. It then sends message 0, so
 * ManagerHandler hides the progress and redraws the grids on the handler's thread.
 */
package com.evrotia.golauncher.diy.appdrawer;

import android.os.Message;

class SortTask implements Runnable {
    final AppDrawerManager manager;

    SortTask(AppDrawerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dataSource.reload(true);
        Message msg = manager.handler.obtainMessage(0);
        manager.handler.sendMessage(msg);
    }
}

/*
 * Handles message 0 on the manager's thread by hiding the progress and refreshing all drawer
 * grids. deleteFolder sends it after 300 ms and SortTask after a reload; other message codes are
 * ignored.
 */
package com.evrotia.golauncher.diy.appdrawer;

import android.os.Handler;
import android.os.Message;

import com.evrotia.golauncher.AppGlobals;

class ManagerHandler extends Handler {
    final AppDrawerManager manager;

    ManagerHandler(AppDrawerManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AppGlobals.getDiyHost().hideProgress();
                AppDrawerProvider.getController().refresh();
                break;
        }
    }
}

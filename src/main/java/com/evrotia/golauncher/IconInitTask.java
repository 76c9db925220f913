/*
 * Runnable that WorkspaceLoader hands to the thread executor; it preloads the shared AppIconPool
 * and logs the time PerfTimer measured for that preload.
 */
package com.evrotia.golauncher;

import android.util.Log;

import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.utils.PerfTimer;

class IconInitTask implements Runnable {
    final WorkspaceLoader loader;

    IconInitTask(WorkspaceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        PerfTimer.start("IconProvider init");
        AppIconPool.getInstance().preload();
        Log.i("Test", "IconProvider init: " + PerfTimer.end("IconProvider init"));
    }
}

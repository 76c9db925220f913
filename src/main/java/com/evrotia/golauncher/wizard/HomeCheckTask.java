/*
 * A timer task that polls the default launcher package on every run. Once that package equals
 * homePackage, it posts a DismissRunnable to the main thread to hide the wizard and cancel this
 * task.
 */
package com.evrotia.golauncher.wizard;

import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.PackageUtils;

import java.util.TimerTask;

class HomeCheckTask extends TimerTask {
    final EmptyActivity activity;
    final String homePackage;

    HomeCheckTask(EmptyActivity activity, String homePackage) {
        this.activity = activity;
        this.homePackage = homePackage;
    }

    @Override
    public void run() {
        String defaultPackage = PackageUtils.getDefaultLauncherPackage(activity);
        // homePackage is the receiver here, so a null default package simply fails the match and
        // the next run checks again.
        if (homePackage.equals(defaultPackage)) {
            GoLauncherThreadExecutorProxy.runOnMainThread(new DismissRunnable(this));
        }
    }
}

/*
 * Completes a logout for a LogoutTask, reading the task's manager, context and callback. Success
 * resets the current account and updates the wallpaper. On either outcome the task's own callback
 * is told, or, if it has none, login is started.
 */
package com.evrotia.heart.emmob.manager;

import com.easemob.EMCallBack;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class LogoutCallback implements EMCallBack {
    LogoutCallback(LogoutTask task) {
        super();
        this.task = task;
    }

    final LogoutTask task;

    @Override
    public void onSuccess() {
        task.sessionManager.resetCurrentAccount(task.context);
        LiveWallpaperHelper.broadcastUpdateWallpaper(task.context);

        if (task.callback != null) {
            task.callback.onSuccess();
        } else {
            ContactLoginHelper.startLogin(task.context);
        }
    }

    @Override
    public void onError(final int code, final String message) {
        // An error leaves the current account as it is, since only the success path resets it.
        SupLog.debug("hx logout error " + message);
        if (task.callback != null) {
            task.callback.onError(code, message);
        } else {
            ContactLoginHelper.startLogin(task.context);
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}

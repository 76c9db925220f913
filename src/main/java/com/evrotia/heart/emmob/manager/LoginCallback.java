/*
 * Finishes a chat login. On success it turns auto-login on, loads groups and conversations, asks
 * the server for groups, updates the wallpaper and reports stats, then tells the caller 0. On
 * error it logs and tells the caller -1 with the message. The caller's ResultCallback is optional.
 */
package com.evrotia.heart.emmob.manager;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.evrotia.heart.emmob.listener.HxChatHelper;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.statistics.WallpaperCountStatistic;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class LoginCallback implements EMCallBack {
    LoginCallback(AccountManager owner, Context context, ResultCallback callback) {
        super();
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    final Context context;
    final ResultCallback callback;
    final AccountManager owner;

    @Override
    public void onSuccess() {
        HxChatHelper.getInstance2().setAutoLogin(true);

        HxChatHelper.getInstance2().onLoginSuccess();
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();

        // A new GroupManager is created just for this fetch. Any EaseMobException there is
        // swallowed, so the login still reports success.
        new GroupManager().loadGroupsFromServer();

        LiveWallpaperHelper.broadcastUpdateWallpaper(context);
        WallpaperCountStatistic.reportWallpaperStats(context);

        SupLog.error(" login hx success" + Thread.currentThread().getName());

        if (callback != null) {
            callback.onResult(0, null);
        }
    }

    @Override
    public void onError(final int code, final String message) {
        SupLog.error(message);
        if (callback != null) {
            // The SDK error code is dropped, and only the message reaches the caller, as params.
            callback.onResult(-1, message);
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}

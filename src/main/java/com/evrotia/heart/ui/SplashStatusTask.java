package com.evrotia.heart.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

/**
 * Works out off the main thread where the splash goes: the guide on first run, the signed-in
 * account's profile or home, the password login of this device's last account, or sign-up.
 */
class SplashStatusTask extends AsyncTask<Void, Void, SplashActivity.Status> {
    final SplashActivity activity;

    SplashStatusTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected SplashActivity.Status doInBackground(Void... params) {
        Context context = activity.getApplicationContext();
        if (GuidePrefs.isFirstRun(context)) {
            return SplashActivity.Status.GUIDE;
        }
        AccountBean account = ChatManager2.getInstance().getCurrentAccount();
        if (account != null) {
            return activity.resolveStatus(account);
        }
        AccountManager manager = AccountManager.getInstance();
        if (manager.getLastAccount(context) != null) {
            return SplashActivity.Status.LOGIN_WITH_PASSWORD;
        }
        return manager.getLocalAccountKeys(context).isEmpty() ? SplashActivity.Status.REGISTER
                : SplashActivity.Status.LOGIN;
    }

    @Override
    protected void onPostExecute(SplashActivity.Status status) {
        activity.navigateTo(status);
    }
}

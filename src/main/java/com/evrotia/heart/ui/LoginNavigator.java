package com.evrotia.heart.ui;

import android.app.Activity;

/** Login after the password was changed: the account must sign in again with the new one. */
public class LoginNavigator {
    public static void startLogin(Activity activity) {
        ContactLoginHelper.startLogin(activity);
    }
}

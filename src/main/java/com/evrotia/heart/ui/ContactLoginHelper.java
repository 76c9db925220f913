package com.evrotia.heart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.account.LoginActivity;
import com.evrotia.heart.ui.account.LoginWithPasswordActivity;
import com.evrotia.heart.util.LauncherNavigator;

/**
 * Opens the login screens and takes the launcher back home after a logout or a password change.
 */
public class ContactLoginHelper {

    /**
     * Where the login flow goes now: home once signed in (as after a login); else the password
     * login of the account last used on this device, or the full login.
     */
    public static void startLogin(Context context) {
        if (AccountManager.getInstance().isLoggedIn()) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(home);
        } else if (AccountManager.getInstance().getLastAccount(context) != null) {
            LoginWithPasswordActivity.start(context);
        } else {
            LoginActivity.start(context, null, null);
        }
    }

    public static void openLogin(Context context) {
        startLogin(context);
    }

    public static void showLogin(Activity activity) {
        startLogin(activity);
    }

    /** Leaving an unfinished profile returns to login. */
    public static void backFromProfile(Activity activity) {
        startLogin(activity);
        activity.finish();
    }

    public static void logout() {
        returnToLogin();
    }

    /** Home with the logout action: the launcher resets its screen and asks for an account. */
    public static void returnToLogin() {
        LauncherNavigator.returnToHome(ChatManager2.getContext(), new Intent());
    }

    /** Hands the action to the launcher, which reacts to it when it comes to the front. */
    public static void broadcast(Intent intent) {
        LauncherNavigator.returnToHome(ChatManager2.getContext(), intent);
    }
}

package com.evrotia.heart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.heart.ChatManager2;

/**
 * Preferences kept separately for each user account.
 */
public class AccountPrefs {

    private static String getPrefsName() {
        // The file name is rebuilt from the current uid on every call. A value written under one
        // user cannot be read after switching users.
        return "multi_account_shared_preferences_pre_" + ChatManager2.getInstance().getCurrentUid();
    }

    public static String getString(Context context, String key) {
        // A missing key yields "", not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        final SharedPreferences prefs = context.getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // apply persists asynchronously, but later reads in this process already see the new
        // value.
        edit.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }
}

/*
 * Works out, once per process, whether this is a first run, the first run after an update, and
 * whether the user counts as new. It stores the version code and the new-user flag in preferences.
 * init must run before the getters mean anything. It checks the database file, then reads or
 * writes the stored version, then settles the new-user flag.
 */
package com.evrotia.golauncher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.prefs.PreferenceHelper;
import com.evrotia.golauncher.prefs.PrefsStore;

public class VersionTracker {
    /**
     * Stays 0 on a first run, since the stored code is only read on later runs.
     */
    private static int lastVersionCode;

    private static boolean newVersionFirstRun;

    /**
     * Null until it is first read from or written to the "desk" preferences.
     */
    private static Boolean newUserFlag;

    private static boolean firstRun;

    private static boolean initialized;

    /**
     * -1 means the code has not been read yet, or the package lookup failed; a failed lookup is
     * retried on the next call.
     */
    private static int currentVersionCode = -1;

    public static int getLastVersionCode() {
        return lastVersionCode;
    }

    public static void init() {
        if (!initialized) {
            checkDatabase();
            // checkDatabase must come first, because it sets firstRun.
            if (!firstRun) {
                loadLastVersion();
            } else {
                saveVersionCode();
                newVersionFirstRun = true;
                setNewUser(true);
            }
            // After an update, the user stops counting as new only when a stored version above 0
            // existed. With stored 10 and current 12, newVersionFirstRun is set and newUser
            // becomes false; with stored 0 (nothing saved), the flag is kept. On a first run
            // lastVersionCode is 0, so newUser stays true.
            if (newVersionFirstRun) {
                resetNewUserFlag();
            }
            initialized = true;
            Log.i("Test", "sFirstRun: " + isFirstRun());
            Log.i("Test", "sNewVersionFirstRun: " + isNewVersionFirstRun());
            Log.i("Test", "sIsNewUser: " + isNewUser());
            Log.i("Test", "sLastVersionCode: " + getLastVersionCode());
            Log.i("Test", "sCurrentVersionCode: " + getCurrentVersionCode());
        }
    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    public static boolean isNewVersionFirstRun() {
        return newVersionFirstRun;
    }

    /**
     * It is a first run when the launcher database does not exist; then any files left by an
     * earlier database are deleted.
     */
    private static void checkDatabase() {
        Context context = AppGlobals.getContext();
        firstRun = !DatabaseManager.exists(context, "androidheart.db");
        if (firstRun) {
            DatabaseManager.delete(context, "androidheart.db");
        }
    }

    private static void saveVersionCode() {
        new PrefsStore(AppGlobals.getContext()).migrate();
        PreferenceHelper prefs = PreferenceHelper.of(AppGlobals.getContext());
        prefs.putInt("last_version_code", getCurrentVersionCode());
        prefs.commit();
    }

    private static void loadLastVersion() {
        PreferenceHelper prefs = PreferenceHelper.of(AppGlobals.getContext());
        lastVersionCode = prefs.getInt("last_version_code", 0);
        int currentVersion = getCurrentVersionCode();
        // An unknown current version (-1) never counts as an update, and the stored code is
        // rewritten only when it changes.
        if (currentVersion != -1 && currentVersion != lastVersionCode) {
            newVersionFirstRun = true;
            prefs.putInt("last_version_code", currentVersion);
            prefs.commit();
        }
    }

    private static void resetNewUserFlag() {
        if (lastVersionCode > 0) {
            setNewUser(false);
        }
    }

    public static boolean isNewUser() {
        // Read lazily, defaulting to false, and cached for later calls.
        if (newUserFlag == null) {
            Context context = AppGlobals.getContext();
            PrefsStore prefs = new PrefsStore(context, "desk", Context.MODE_PRIVATE);
            newUserFlag = prefs.getBoolean("is_new_user", false);
        }
        return newUserFlag;
    }

    private static void setNewUser(boolean newUser) {
        newUserFlag = newUser;
        Context context = AppGlobals.getContext();
        PrefsStore prefs = new PrefsStore(context, "desk", Context.MODE_PRIVATE);
        prefs.putBoolean("is_new_user", newUser);
        prefs.commit(false);

    }

    public static int getCurrentVersionCode() {
        if (currentVersionCode == -1) {
            Context context = AppGlobals.getContext();
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                currentVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return currentVersionCode;
    }


}

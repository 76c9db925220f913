/*
 * Keeps a persistent trigger_once flag in PreferenceHelper: isTriggerOnce reads it, defaulting to
 * false, and setTriggerOnce writes it and commits.
 */
package com.evrotia.golauncher.trigger;

import android.util.Log;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.prefs.PreferenceHelper;

public class TriggerOnceStore {

    /**
     * Static and not stored, so it starts at 0 in every process.
     */
    public static int triggerCount = 0;

    /**
     * 是否已触发过一次Trigger
     */
    public static boolean isTriggerOnce() {
        PreferenceHelper preference = PreferenceHelper.getInstance(AppGlobals.getContext());
        Log.e("zyz", "preference.getBoolean(TRIGGER_ONCE_TAG, false):" + preference.getBoolean("trigger_once", false));
        return preference.getBoolean("trigger_once", false);
    }

    /**
     * 记录是否已触发过一次Trigger
     */
    public static void setTriggerOnce(boolean once) {
        Log.e("zyz", "setTriggerOnce:" + once);
        PreferenceHelper preference = PreferenceHelper.getInstance(AppGlobals.getContext());
        preference.putBoolean("trigger_once", once);
        preference.commit();
    }
}

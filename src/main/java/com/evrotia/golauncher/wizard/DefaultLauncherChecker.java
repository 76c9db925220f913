/*
 * Reports whether the device has no default launcher. Two brand and launcher pairs return false at
 * once. Otherwise the method enables ClearDefaultLauncherActivity, resolves the home package once,
 * resets that component to its manifest-default enabled state, and resolves again. It returns true
 * only when that last lookup yields null.
 */
package com.evrotia.golauncher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evrotia.golauncher.ClearDefaultLauncherActivity;
import com.evrotia.golauncher.utils.PackageUtils;

public class DefaultLauncherChecker {
    public static boolean checkDefaultLauncher(Context ctx) {
        String defaultLauncher = PackageUtils.getDefaultLauncherPackage(ctx);
        // Brand matching is case-insensitive because of toLowerCase. Coolpad with the com.yulong
        // launcher, or Xiaomi with com.miui.home, returns false without touching any component
        // state.
        if ((("com.yulong.android.launcher3".equals(defaultLauncher)) && Build.BRAND.toLowerCase().contains("coolpad"))
                || ("com.miui.home".equals(defaultLauncher) && Build.BRAND.toLowerCase().contains("xiaomi"))) {
            return false;
        } else {
            PackageManager pm = ctx.getPackageManager();
            ComponentName componentName = new ComponentName(ctx, ClearDefaultLauncherActivity.class);
            // DONT_KILL_APP keeps this process alive across both component toggles, so the method
            // can run to its return.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // resolved once while the clearing activity is enabled
            PackageUtils.getDefaultLauncherPackage(ctx);
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
            return PackageUtils.getDefaultLauncherPackage(ctx) == null;
        }
    }
}

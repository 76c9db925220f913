package com.evrotia.heart.util;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.util.EasyUtils;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.setting.ConfirmDialogActivity;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Device-specific checks and shortcuts for the floating-window permission and its one-time
 * prompts, keyed by brand, MIUI version and API level.
 */
public class FloatWindowPermission {

    private static final String[] xm50hModels = {
            "XM50h"
    };

    private static final String[] mediaPadModels = {
            "MediaPad X1 7.0",
    };

    //是否 API 16 或以上
    public static final boolean isApi16 = Build.VERSION.SDK_INT >= 16;

    //是否 API 23 或以上
    public static final boolean isApi23 = Build.VERSION.SDK_INT >= 23;

    //是否 API 21 或以上
    public static final boolean isApi21 = Build.VERSION.SDK_INT >= 21;

    private static final String manufacturer = Build.MANUFACTURER;

    private static final String host = Build.HOST;

    private static final int sdkVersion = android.os.Build.VERSION.SDK_INT;

    private static final String brand = Build.BRAND;

    public static boolean isHuawei() {
        return brand != null && brand.equalsIgnoreCase("Huawei");
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 目前仅适用于华为手机
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {//手机无此应用
            Toast.makeText(context,
                    "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    public static boolean isMiui() {
        // MIUI is detected by Build.HOST containing "miui" in any case. Below API 16 this is
        // always false.
        return isApi16 && host != null && host.toLowerCase() != null && host.toLowerCase().contains("miui");
    }

    public static boolean isMeizu() {
        // A match on either the manufacturer or the brand counts.
        return (manufacturer != null && manufacturer.equalsIgnoreCase("Meizu"))
            || (brand != null && brand.equalsIgnoreCase("Meizu"));
    }

    /**
     * 是否为大屏设备(排除部分机型).
     */
    public static boolean isLargeScreen(Context context) {
        // The listed models report not large, whatever their screen configuration.
        if (isModelInList(xm50hModels) || isModelInList(mediaPadModels)) {
            return false;
        }
        // The size bits are ordered constants, so both LARGE and XLARGE count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isModelInList(String[] models) {
        String m = Build.MODEL;
        try {
            if (m != null) {
                for (String str : models) {
                    // The model matches the candidate as written, all lowercase or all uppercase.
                    // Other mixed-case spellings do not match.
                    if (m.equals(str) || m.equals(str.toLowerCase()) || m.equals(str.toUpperCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void openMiuiPermissionEditor(Context context) {
        try {
            Intent intent = new Intent("emui.intent.action.APP_PERM_EDITOR");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit class name decides the target activity.
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // An exception thrown while starting this fallback is not covered by the catch below
            // and reaches the caller.
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,
                    "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void openAppDetailsSettings(Context context) {
        try {
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,
                    "打开失败，请前往系统设置自行打开悬浮窗权限", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * True only when ro.miui.ui.version.name is exactly "V6", "V7" or "V8". A missing property or
     * a read failure gives false.
     */
    public static boolean isMiuiV6To8() {
        boolean isMiuiV6To8 = false;
        try {
            String version = BuildProperties.getInstance().getProperty("ro.miui.ui.version.name", null);
            if (null != version) {
                if (TextUtils.equals("V6", version) || TextUtils.equals("V7", version) || TextUtils.equals("V8", version)) {
                    isMiuiV6To8 = true;
                }
            }
        } catch (IOException ignored) {
        }
        return isMiuiV6To8;
    }

    /**
     * True only for exactly "V5".
     */
    public static boolean isMiuiV5() {
        boolean isMiuiV5 = false;
        try {
            String version = BuildProperties.getInstance().getProperty("ro.miui.ui.version.name", null);
            if (null != version) {
                if (TextUtils.equals("V5", version)) {
                    isMiuiV5 = true;
                }
            }
        } catch (IOException ignored) {
        }
        return isMiuiV5;
    }

    /**
     * 检查是否需要显示悬浮窗权限气泡提示.
     */
    public static boolean shouldShowBubblePermission(Context context) {
        // Never shows once the overlay op is allowed on API 19+. MIUI V6–8 shows until the
        // forward-setting button was pressed. MIUI V5 shows on large screens or API 19+, and
        // otherwise only when the app is not in the foreground. Huawei shows only when the app is
        // not in the foreground. Everything else gives false.
        boolean needShow = false;
        if (sdkVersion >= 19 && isOverlayOpAllowed(context)) {
            return needShow;
        }
        // Stored in the same "BUBBLE_SP" file as the per-prompt toast flags.
        boolean isForwardSettingBtnPressed =
                context.getSharedPreferences("BUBBLE_SP", Context.MODE_PRIVATE)
                        .getBoolean("isForwardSettingBtnPressed", false);
        if (isMiui() && isMiuiV6To8() && !isForwardSettingBtnPressed) {
            needShow = true;
        } else if (isMiui() && isMiuiV5() && !isForwardSettingBtnPressed) {
            if (!isLargeScreen(context) && sdkVersion < 19) {
                if (!EasyUtils.isAppRunningForeground(context)) {
                    needShow = true;
                }
            } else {
                needShow = true;
            }
        } else if (isHuawei() && !isForwardSettingBtnPressed) {
            if (!EasyUtils.isAppRunningForeground(context)) {
                needShow = true;
            }
        } else if (isMeizu() && isApi21) {
            needShow = true;
        }
        return needShow;
    }

    /**
     * 检查是否需要显示悬浮窗提示.
     */
    public static boolean shouldShowFloatPrompt(Context context) {
        // Unrecognized devices default to true. MIUI V5 shows only on small screens below API 19,
        // and MIUI V6–8 never shows. On API 19+, an allowed overlay op forces true over an earlier
        // false.
        boolean needShow = false;

        if (isMiui() && isMiuiV5()) {
            if (!isLargeScreen(context) && sdkVersion < 19) {
                needShow = true;
            }
        } else if (isMiui() && isMiuiV6To8() ) {
            needShow = false;
        } else if (isHuawei()) {
            needShow = true;
        } else if (isMeizu() && isApi21) {
            // Returning early here skips the overlay override below, so Meizu on API 21+ always
            // gets false.
            return needShow;
        } else {
            needShow = true;
        }
        if (sdkVersion >= 19 && isOverlayOpAllowed(context)) {
            needShow = true;
        }
        return needShow;
    }

    //检查系统是否开启了悬浮窗权限
    public static boolean isOverlayOpAllowed(Context context) {
        // API 19+ queries AppOpsManager for op 24. Older versions test a bit in
        // ApplicationInfo.flags instead.
        return Build.VERSION.SDK_INT >= 19 ? checkAppOp(context, 24) :
                (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
    }

    protected static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // 0 is AppOpsManager.MODE_ALLOWED. Reflection failure returns -1, and a failed
                // package lookup is caught below, so both give false. Outside an incoming binder
                // call, getCallingUid is this process's own uid.
                return (Integer) invokeAppOpMethod(manager, "checkOp",
                        op, Binder.getCallingUid(),
                        getAppPackageName(context)) == 0;
            } catch (Exception e) {
                SupLog.debugWithTag("CheckMIUI", e.toString());
            }
        } else {
            SupLog.debugWithTag("CheckMIUI", "Below API 19 cannot invoke!");
        }
        return false;
    }

    public static String getAppPackageName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException if the package lookup fails.
        return pm.getPackageInfo(context.getPackageName(), 0).packageName;
    }

    /**
     * Calls methodName(int, int, String) on the manager by reflection. Returns -1 and prints the
     * stack trace on any failure.
     */
    public static Object invokeAppOpMethod(AppOpsManager appOpsManager, String methodName,
                                           int op, int uid, String packageName) {
        Object[] args = {op, uid, packageName};
        Class<? extends AppOpsManager> manager = appOpsManager.getClass();
        Method method;
        Object out = -1;
        try {
            Class[] parameterTypes = new Class[]{
                    int.class,
                    int.class,
                    String.class
            };
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            method = manager.getDeclaredMethod(methodName, parameterTypes);
            out = method.invoke(appOpsManager, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Accepted codes are 0, 1, 2, 4, 8, 16, 17, 18 and 20. Any other value writes nothing but
     * still commits.
     */
    public static void saveBubbleToastShown(Context context, int which, boolean shown) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BUBBLE_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (which == 0) {
            editor.putBoolean("isBubbleToastShown_Newmsg", shown);
        } else if (which == 1) {
            editor.putBoolean("isBubbleToastShown_Wallpaper", shown);
        } else if (which == 2) {
            editor.putBoolean("isBubbleToastShown_MFSend", shown);
        } else if (which == 4) {
            editor.putBoolean("isBubbleToastShown_MFRecent", shown);
        } else if (which == 8) {
            editor.putBoolean("isBubbleToastShown_Profile", shown);
        } else if (which == 18) {
            editor.putBoolean("isBubbleToastShown_WallpaperChat", shown);
        } else if (which == 16) {
            editor.putBoolean("isBubbleToastShown_Notification", shown);
        } else if (which == 17) {
            editor.putBoolean("isBubbleToastShown_FriendInvite", shown);
        } else if (which == 20) {
            editor.putBoolean("isBubbleToastShown_MsgForward", shown);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Skipped when the overlay op is allowed on API 19+, on MIUI V5 below API 19, and on Huawei.
     * Otherwise each code shows its toast once, and unknown codes do nothing.
     */
    public static void showBubbleToastIfNeeded(Context context, int which) {
        if ((sdkVersion >= 19 && isOverlayOpAllowed(context))) {
            return;
        }
        if (isMiui() && isMiuiV5()) {
            if (sdkVersion < 19) {
                return;
            }
        } else if (isHuawei()) {
            return;
        }
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences("BUBBLE_SP", Context.MODE_PRIVATE);

        if (which == 0) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_Newmsg", false)) {
                // The flag is set even when showPermissionToast shows nothing, as on brands other
                // than MIUI or Meizu.
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 1) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_Wallpaper", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 2) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_MFSend", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 4) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_MFRecent", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 8) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_Profile", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 18) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_WallpaperChat", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 16) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_Notification", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 17) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_FriendInvite", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        } else if (which == 20) {
            if (!sharedPreferences.getBoolean("isBubbleToastShown_MsgForward", false)) {
                showPermissionToast();
                saveBubbleToastShown(context, which, true);
            }
        }
    }

    private static void showPermissionToast() {
        if (isMiui() || isMeizu()) {
            // Uses the app-wide context from ChatManager2, not the caller's context.
            Toast.makeText(ChatManager2.getContext(),
                    StringResources.access_setting_miui_toast_tip,
                    Toast.LENGTH_LONG).show();
        } else if (isHuawei()) {
            Toast.makeText(ChatManager2.getContext(),
                    StringResources.access_setting_huawei_toast_tip,
                    Toast.LENGTH_LONG).show();
        }
    }

    public static void openConfirmDialog(Context context) {
        Intent intent = new Intent(context, ConfirmDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPreferredAppsIfMiui(Context context) {
        if (isMiui()) {
            openPreferredAppsSettings(context);
        }
    }

    public static void openPreferredAppsSettings(Context context) {
        try {
            Intent preferredIntent = new Intent("");
            preferredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            preferredIntent.setClassName("com.android.settings",
                    "com.android.settings.applications.PreferredListSettings");
            context.startActivity(preferredIntent);
        } catch (final ActivityNotFoundException e) {
        } catch (Exception e) {
            Toast.makeText(context, "只有MIUI才可以设置哦" + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

}

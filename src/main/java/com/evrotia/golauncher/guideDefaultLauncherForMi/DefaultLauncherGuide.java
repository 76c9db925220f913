/*
 * Shows a full-screen overlay that guides the user to make this app the default launcher, keeping
 * a separate shown flag for the install, uninstall and pending cases. A lazily built singleton
 * registers, in its constructor, a receiver for the close-system-dialogs broadcast and an
 * AppChangeListener that sets guideType. showDialog or showPending then decides whether to add a
 * GuideDefaultLauncherDialog to the WindowManager. A type is shown again only after its flag is
 * cleared, which happens when the app was default at some point and no longer is.
 */
package com.evrotia.golauncher.guideDefaultLauncherForMi;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.prefs.PreferenceHelper;
import com.evrotia.golauncher.utils.PackageUtils;

import java.lang.reflect.Method;

/**
 * Desc: 在MIUI上以悬浮窗提示用户将本launcher设为默认launcher
 */

public class DefaultLauncherGuide {
    private static DefaultLauncherGuide instance;
    private GuideDefaultLauncherDialog dialog;
    private WindowManager windowManager;
    private BroadcastReceiver receiver;
    private Context context;
    private PreferenceHelper preferences;
    /**
     * Package-visible flag; showPending acts only while it is true and clears it before showing,
     * so each pending guide is attempted once.
     */
    boolean pendingShow;
    //1表示安装，0表示卸载
    private int guideType = 1;

    /**
     * The receiver and listener registered here are never unregistered by this class, so they live
     * as long as the singleton.
     */
    private DefaultLauncherGuide() {
        receiver = new SystemDialogReceiver(this);
        context = AppGlobals.getContext();
        preferences = PreferenceHelper.getInstance(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        context.registerReceiver(receiver, filter);
        AppChangeListener appChangeListener = new AppChangeListener(this);
        AppGlobals.getAppManager().addListener(appChangeListener);
    }

    public void showPending() {
        if (pendingShow) {
            // Type 2 selects the miui_other_launcher_back_to_sup flag, but showDialog can switch
            // the type back to 1 when the reset flag is set.
            setGuideType(2);
            pendingShow = false;
            showDialog();
        }
    }

    void setGuideType(int type) {
        guideType = type;
    }


    public static DefaultLauncherGuide getInstance() {
        if (instance == null) {
            instance = new DefaultLauncherGuide();
        }
        return instance;
    }

    /**
     * Clears the install, uninstall and reset flags so those guides can show again, and leaves the
     * type-2 flag as it is. Because guideType becomes 1, a showPending call that reaches this
     * reset shows and records the install guide instead of type 2.
     */
    private void resetPreferences() {
        preferences.putBoolean("miui_home_guide_default_launcher", false);
        preferences.putBoolean("miui_uninstall_default_launcher", false);
        preferences.putBoolean("check_reset_default_launcher", false);
        preferences.commit();
        setGuideType(1);
    }

    final void showDialog() {
        Log.d("xjf", "showDialog");

        // The reset flag records that the app has been the default launcher. For example, if the
        // app is default and the flag is false, the flag is set and nothing is shown. If the app
        // is later not default and the flag is true, all guide flags are cleared before the show
        // attempt.
        boolean resetFlag = preferences.getBoolean("check_reset_default_launcher", false);
        if (isDefaultLauncher()) {
            if (!resetFlag) {
                preferences.putBoolean("check_reset_default_launcher", true);
                preferences.commit();
            }
        } else {
            if (resetFlag) {
                resetPreferences();
            }
            // The overlay is shown only when the overlay app op is allowed and the flag for the
            // current guideType is still false.
            if (canShowFloatWindow(context) && !isGuideShown()) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                dialog = (GuideDefaultLauncherDialog) mInflater.inflate(R.layout.guide_default_launcher_dialog, null);

                // A full-screen system-alert window that lets outside touches pass through.
                // Because it lacks FLAG_NOT_FOCUSABLE, it can take key focus, which the dialog's
                // back-key handling needs.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.windowAnimations = R.style.GuideDialogWindowAnimation;
                if (dialog != null) {
                    if (windowManager == null) {
                        windowManager = (WindowManager) AppGlobals.getContext().getSystemService(Context.WINDOW_SERVICE);
                    }
                    dialog.setFocusableInTouchMode(true);
                    windowManager.addView(dialog, params);
                    // The shown flag is written only after addView returns, so if addView throws,
                    // the flag stays false and the guide can be tried again.
                    if (guideType == 1) {
                        preferences.putBoolean("miui_home_guide_default_launcher", true);
                    } else if (guideType == 0) {
                        preferences.putBoolean("miui_uninstall_default_launcher", true);
                    } else if (guideType == 2) {
                        preferences.putBoolean("miui_other_launcher_back_to_sup", true);
                    }
                    preferences.commit();
                }
            } else {
                Log.d("xjf", "no floatwindow permission or show before");
            }
        }
    }

    private boolean isGuideShown() {
        boolean result = false;
        if (guideType == 1) {
            result = preferences.getBoolean("miui_home_guide_default_launcher", false);
        } else if (guideType == 0) {
            result = preferences.getBoolean("miui_uninstall_default_launcher", false);
        } else if (guideType == 2) {
            result = preferences.getBoolean("miui_other_launcher_back_to_sup", false);
        }
        return result;
    }

    /**
     * Returns true only when this app's package name is non-empty and equals the package
     * PackageUtils reports as the default launcher; a null default package gives false.
     */
    private boolean isDefaultLauncher() {
        String defaultPkg = PackageUtils.getDefaultLauncherPackage(AppGlobals.getContext());
        String pkg = AppGlobals.getContext().getPackageName();
        return !TextUtils.isEmpty(pkg) && pkg.equals(defaultPkg);
    }

    /**
     * On API 19 and above the answer comes from the app-op check; below 19 the result stays true.
     */
    public boolean canShowFloatWindow(Context cxt) {
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= 19) {
            // 24 为悬浮窗权限对应的AppOps操作码
            ret = checkAppOp(cxt, 24);
        } else {
            if ((cxt.getApplicationInfo().flags & 0x8000000) == 1) {
                Log.d("xjf", "context.getApplicationInfo().flags = " + cxt.getApplicationInfo().flags);
            }
        }
        return ret;
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with Binder.getCallingUid() and
     * the app's package name, and returns true only for MODE_ALLOWED. Any exception from the
     * lookup or call, or an API level below 19, gives false.
     */
    public boolean checkAppOp(Context cxt, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager manager = (AppOpsManager) cxt.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> opsManagerClazz = AppOpsManager.class;
                Method method = opsManagerClazz.getMethod("checkOp", int.class, int.class, String.class);
                int opInt = (Integer) method.invoke(manager, op, Binder.getCallingUid(), cxt.getApplicationContext().getPackageName());
                return AppOpsManager.MODE_ALLOWED == opInt;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}

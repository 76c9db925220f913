/*
 * Lazily created singleton that starts the wizard for making this app the default home.
 * showOnceIfNeeded runs the flow at most once per stored preference: it sets target 6, calls
 * showWizardFloatWindow, and writes the flag false. showWizardFloatWindow stops when this app is
 * already the default home or when DefaultLauncherChecker fails for an existing default. Otherwise
 * it opens either EmptyActivity or ResolverActivity. The remaining members help the wizard
 * screens: error recovery back to home, and reflective lookups of the last chosen home package and
 * of the status bar height used by getViewScreenRect.
 */
package com.evrotia.golauncher.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.prefs.PreferenceHelper;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PackageUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 向导功能的总管类
 */
public class WizardManager {

    /**
     * Created on the first getInstance call; the constructor keeps nothing from the context.
     */
    private static WizardManager instance;

    private int targetIndex = -1;
    /**
     * Null until first read from preferences, then cached so later calls skip the read.
     */
    private Boolean shareNameFlag;
    public static boolean wizardShown = false;

    private WizardManager(Context context) {

    }

    public static WizardManager getInstance() {
        if (null == instance) {
            instance = new WizardManager(AppGlobals.getContext());
        }
        return instance;
    }

    /**
     * 设置功能目标项
     *
     * @param index 功能目标项
     * @return 向导管理实例
     */
    public WizardManager withTarget(int index) {
        // Stores the target and returns the shared instance for chaining.
        targetIndex = index;
        return getInstance();
    }

    /**
     * 保存是否已经提示过该向导
     *
     * @param v 是否提示过
     */
    private void saveShareFlag(boolean v) {
        PreferenceHelper.getInstance(AppGlobals.getContext()).putBoolean("wizard_share_name", v);
        PreferenceHelper.getInstance(AppGlobals.getContext()).commit();
    }

    /**
     * 开启向导
     */
    public void showOnceIfNeeded() {
        if (shareNameFlag == null) {
            // Defaults to true, so the wizard runs when the key was never written.
            shareNameFlag = PreferenceHelper.getInstance(AppGlobals.getContext()).getBoolean("wizard_share_name", true);
        }
        if (shareNameFlag.booleanValue()) {
            withTarget(6);
            showWizardFloatWindow();
            // Cleared in memory and in preferences whatever showWizardFloatWindow returns, so a
            // start that returned false is not retried.
            shareNameFlag = false;
            saveShareFlag(false);
        }
    }

    /**
     * 开始向导流程
     */
    public boolean showWizardFloatWindow() {
        Log.d("Wizard", "start showWizardFloatWindow...");
        String defaultLauncher = PackageUtils.getDefaultLauncherPackage(AppGlobals.getContext());
        String popLauncher = AppGlobals.getContext().getPackageName();
        // An empty own package name never counts as the default and falls through to the else
        // branch.
        if (!TextUtils.isEmpty(popLauncher) && popLauncher.equals(defaultLauncher)) {
            Log.i("Wizard", "Sup已经是默认桌面！");
            return false;
        } else {
            // When no default home is reported, the checker is skipped.
            if (null != defaultLauncher) {
                if (!DefaultLauncherChecker.checkDefaultLauncher(AppGlobals.getContext())) {
                    Log.i("Wizard", "其它默认桌面清除失败！");
                    return false;
                }
            }

            if (LauncherConfig.useEmptyActivity) {
                Context context = AppGlobals.getContext();
                Intent intent = new Intent(context, EmptyActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                launchResolver(false);
            }
            return true;
        }
    }

    /**
     * Sends a HOME MAIN intent pinned to this app's ResolverActivity, so the app's own chooser
     * opens instead of the system one; the extra key is spelled isConfigrationChanged, and readers
     * must use that exact string.
     */
    public void launchResolver(boolean isConfigrationChanged) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        intent.putExtra("isConfigrationChanged", isConfigrationChanged);
        intent.setComponent(new ComponentName(AppGlobals.getContext().getPackageName(),
                ResolverActivity.class.getName()));
        AppGlobals.getContext().startActivity(intent);
    }

    /**
     * Logs the exception; with backHome true it also starts the home intent through goHome.
     */
    public void handleStartError(Exception e, boolean backHome) {

        Log.e("Wizard", "Start wizard exception has occured ！");
        e.printStackTrace();

        if (backHome) {
            goHome();
        }

    }

    /**
     * Calls the hidden android.app.AppGlobals.getPackageManager and
     * IPackageManager.getLastChosenActivity by reflection, and returns null when any step throws
     * or no choice is recorded.
     */
    public String getLastChosenHomePackage() {
        String packageName = null;
        try {

            // Ask the system package manager, via reflection, for the last chosen home activity
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setComponent(null);
            intent.setFlags(intent.getFlags() & (~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

            Class<?> appGlobalsClass = Class.forName("android.app.AppGlobals");

            Class[] paramTypes = {};
            Method getPackageManager = appGlobalsClass.getMethod("getPackageManager", paramTypes);
            // getPackageManager is static, so the receiver passed to invoke is ignored.
            Object iPackageManager = getPackageManager.invoke(appGlobalsClass);

            Class<?> IPackageManagerClz = Class.forName("android.content.pm.IPackageManager");
            Class[] paramTypes2 = new Class[]{
                    Intent.class, String.class, int.class
            };
            Method getLastChosenActivity = IPackageManagerClz.getMethod(
                    "getLastChosenActivity", paramTypes2);

            Object[] parameters = {
                    intent, intent.resolveTypeIfNeeded(AppGlobals.getContext().getContentResolver()),
                    PackageManager.MATCH_DEFAULT_ONLY
            };
            Object resolveInfo = getLastChosenActivity.invoke(iPackageManager, parameters);

            if (resolveInfo != null) {
                ResolveInfo info = (ResolveInfo) resolveInfo;
                packageName = info.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    /**
     * Returns a rect at -100 on every side when v is null; otherwise it returns the view's screen
     * bounds moved up by the status bar height. Example: top 150, height 60 and a 50 px status bar
     * give top 100 and bottom 160.
     */
    public Rect getViewScreenRect(View v) {
        int[] loc = new int[2];
        Rect ret = new Rect(-100, -100, -100, -100);
        if (v != null) {
            int sheight;
            v.getLocationOnScreen(loc);
            int l = loc[0];
            int r = l + v.getWidth();
            int t = loc[1];
            int b = t + v.getHeight();

            sheight = getStatusBarHeight();
            t -= sheight;
            b -= sheight;
            ret = new Rect(l, t, r, b);
        }

        return ret;
    }

    /**
     * get the status bar height
     */
    private int getStatusBarHeight() {
        // Reads the internal status_bar_height id by reflection and resolves it with this app's
        // resources; any failure gives 0, which leaves rects unshifted.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = AppGlobals.getContext().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            Log.e("Wizard", "get status bar height fail");
            e.printStackTrace();
        }
        Log.i("Wizard", "status bar height : " + statusBarHeight);
        return statusBarHeight;

    }

    /**
     * No component is set, so the system resolves the home intent itself.
     */
    public void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppGlobals.getContext().startActivity(intent);
    }

}

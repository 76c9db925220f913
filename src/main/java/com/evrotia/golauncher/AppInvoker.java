/*
 * Starts apps and launcher actions from intents, app info objects or package names. Intent
 * launches go through filterAndRun. There, an InvokeFilter may handle the intent itself. If it
 * does not, the active launcher starts the intent with its source bounds, or the application
 * context starts it in a new task and reports 1 or 0 to the callback. Each such launch is recorded
 * in RecentApps and followed by a CLEAR_UNREAD_REC broadcast naming the target package. Result
 * launches keep one listener per request code until onActivityResult delivers it and removes it.
 */
package com.evrotia.golauncher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.recent.RecentApps;
import com.evrotia.golauncher.utils.PackageUtils;

public class AppInvoker {
    /**
     * Every read and write of this map synchronizes on the array itself, and each listener is used
     * only once.
     */
    private SparseArray<ActivityResultListener> mActivityResultListener;
    /**
     * Gets this invoker as its owner, so the handlers it runs can reach back here.
     */
    private InvokeFilter mInvokeFilter;

    public AppInvoker() {
        mInvokeFilter = new InvokeFilter(this);
        mActivityResultListener = new SparseArray<ActivityResultListener>(6);
    }

    public void invokeApp(Intent intent) {
        this.invokeApp(intent, null);
    }

    public void invokeApp(Intent intent, Rect sourceBounds, Object... data) {
        // Passes a null callback, so the four-argument overload does the launch and the unread
        // broadcast.
        this.invokeApp(intent, sourceBounds, null, data);
    }

    public void invokeApp(BaseAppInfo info, Rect sourceBounds, Object... data) {
        Intent intent = null;
        if (info != null) {
            intent = info.getIntent();
            int type = info.getType();
            // For type -1 the launch works on a copy, so flags added during the launch go onto the
            // copy and not onto the intent returned by getIntent.
            if (type == -1) {
                intent = (Intent) intent.clone();
            }
        }
        // A null info leaves intent null, and the launch then returns at its null check without
        // doing anything.
        invokeApp(intent, sourceBounds, data);
    }

    public void invokeApp(Intent intent, Rect sourceBounds, ActivityCallback callback,
            Object... data) {
        if (intent == null) {
            return;
        }
        // The unread broadcast is sent only after the launch attempt, whether or not it succeeded.
        this.filterAndRun(intent, sourceBounds, callback, data);

        // 通知应用图标红点处理
        Intent carryUnreadRec = new Intent("com.evrotia.intent.action.CLEAR_UNREAD_REC");
        // Intents with no explicit component, such as action-only intents, send an empty package
        // name.
        String packageName =
                intent.getComponent() != null ? intent.getComponent().getPackageName() : "";
        carryUnreadRec.putExtra("PACKAGE_NAME", packageName);
        AppGlobals.getContext().sendBroadcast(carryUnreadRec);
    }

    private void filterAndRun(Intent intent, Rect sourceBounds, ActivityCallback callback,
            Object... data) {
        if (null == intent) {
            return;
        }
        // A true result means a filter handler consumed the intent, so no activity is started.
        if (!mInvokeFilter.invoke(intent, sourceBounds, callback, data)) {
            SupLauncher launcher = AppGlobals.getLauncher();
            if (launcher != null && launcher.isActive()) {
                // On this path the launcher receives the callback and reports the result itself.
                launcher.startActivityWithBounds(intent, sourceBounds, callback);
            } else {
                // Result starts at 1 and becomes 0 on any exception, so a callback can tell a
                // failed start from a successful one.
                int result = 1;
                try {
                    // Needed because the start comes from the application context and not from an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context context = AppGlobals.getContext();
                    context.startActivity(intent);
                } catch (final Exception e) {
                    e.printStackTrace();
                    result = 0;
                }
                if (null != callback) {
                    callback.onResult(result, intent);
                }
            }
        }
        // 最近启动列表
        RecentApps recentApps = RecentApps.getInstance();
        // Runs even when the filter consumed the intent or the start failed.
        recentApps.recordLaunch(intent);
    }

    public void invokeApp(String aPackagaName) {
        Context context = AppGlobals.getContext();
        // A null or empty package name does nothing.
        if (!TextUtils.isEmpty(aPackagaName)) {
            Intent aIntent = context.getPackageManager().getLaunchIntentForPackage(aPackagaName);
            if (aIntent == null) {
                PackageInfo info = PackageUtils.getPackageInfo(context, aPackagaName);
                // 隐藏式应用
                if (info != null && !TextUtils.isEmpty(info.applicationInfo.className)) {
                    try {
                        PackageInfo actInfo = context.getPackageManager().getPackageInfo(
                                aPackagaName, PackageManager.GET_ACTIVITIES);
                        // Picks the first activity that is both exported and enabled, in the order
                        // the package manager lists them.
                        if (actInfo.activities != null) {
                            for (ActivityInfo activity : actInfo.activities) {
                                if (activity.exported && activity.enabled) {
                                    aIntent = new Intent();
                                    aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    aIntent.setClassName(aPackagaName, activity.name);
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Unlike intent launches, this path has no callback, no recent-apps record and no
            // unread broadcast.
            if (aIntent != null) {
                SupLauncher launcher = AppGlobals.getLauncher();
                if (launcher != null && launcher.isActive()) {
                    launcher.startActivityWithBounds(aIntent, null, null);
                } else {
                    try {
                        context.startActivity(aIntent);
                    } catch (final ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void invokeAppForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        SupLauncher launcher = AppGlobals.getLauncher();
        // With no launcher the listener is not stored and will never be called.
        if (launcher != null) {
            synchronized (mActivityResultListener) {
                mActivityResultListener.put(requestCode, listener);
            }
            launcher.startActivityForResultOnMain(intent, requestCode, listener);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delivery is one-shot: the listener is removed before it runs. Unknown request codes are
        // ignored. Registering the same code twice keeps only the later listener.
        synchronized (mActivityResultListener) {
            ActivityResultListener l = mActivityResultListener.get(requestCode);
            if (null != l) {
                mActivityResultListener.remove(requestCode);
                l.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

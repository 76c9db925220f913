/* Stand-in for the Easemob IM SDK (not available): which activity is on top. */
package com.easemob.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    private static ComponentName topActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    public static boolean isAppRunningForeground(Context context) {
        ComponentName top = topActivity(context);
        return top != null && context.getPackageName().equals(top.getPackageName());
    }

    public static String getTopActivityName(Context context) {
        ComponentName top = topActivity(context);
        return top == null ? null : top.getClassName();
    }
}

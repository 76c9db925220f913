package com.evrotia.heart.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

/**
 * 设备相关的API兼容辅助工具类.
 */
public class DeviceCompat {

    public static boolean isApi16 = Build.VERSION.SDK_INT >= 16;
    public static final boolean isApi18 = Build.VERSION.SDK_INT >= 18;
    public static final boolean isApi19 = Build.VERSION.SDK_INT >= 19;
    public static final boolean isApi21 = Build.VERSION.SDK_INT >= 21;

    private static final String[] threeGModels = {
            "3GW100", "3GW101", "3GC100", "3GC101",
    };

    private static final String[] mxModels = {
        "m9", "M9", "mx", "MX", "mx2", "MX2", "mx3", "MX3", "mx4", "MX4"
    };

    private static final String[] d2Models = {
        "D2-0082", "d2-0082"
    };

    private static final String[] droidModels = {
        "xt1030", "xt1080", "droid ultra", "droid maxx"
    };

    public static final String[] gtModels = {
        "GT-S5360"
    };

    public static final String[] msmModels = {
        "MSM8660_SURF", "G610-U00"
    };

    public static final String[] mx3SmdkLgModels = {
        "mx3", "smdk4210", "LG-D858"
    };

    public static boolean isMxDevice() {
        return matchesBoardOrModel(mxModels);
    }

    public static boolean isMsmDevice() {
        return matchesBoardOrModel(msmModels);
    }

    public static boolean isMx3OrLgDevice() {
        return matchesBoardOrModel(mx3SmdkLgModels);
    }

    /**
     * Exact, case-sensitive comparison against both Build.BOARD and Build.MODEL, which is why the
     * lists spell out each case variant. Stops at the first hit.
     */
    private static boolean matchesBoardOrModel(String[] candidateModels) {
        boolean isMatch = false;
        String board = Build.BOARD;
        String model = Build.MODEL;
        for (String candidate : candidateModels) {
            if (candidate.equals(board) || candidate.equals(model)) {
                isMatch = true;
                break;
            }
        }
        return isMatch;
    }

    /** 在MX设备上隐藏系统虚拟键. */
    @SuppressLint("NewApi")
    public static void hideNavigationBar(Window window) {
        if (DeviceCompat.isMxDevice()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Reads the height from the internal dimen resource through reflection. MX devices try
     * "status_bar_height_large" first and fall back to "status_bar_height" if that field is
     * missing. If reflection fails or yields zero or less, IntegerRes.status_bar_height is used
     * instead.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            // The field read below runs only when this instance exists.
            obj = c.newInstance();
            if (DeviceCompat.isMxDevice()) {
                try {
                    field = c.getField("status_bar_height_large");
                } catch (Throwable e) {
                    e.printStackTrace();
                    field = null;
                }
            }
            if (field == null) {
                field = c.getField("status_bar_height");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (field != null && obj != null) {
            try {
                // The field value is a resource id, and getDimensionPixelSize turns it into
                // pixels.
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (statusBarHeight <= 0) {
            // Read with getInteger, so this value is used as a raw pixel count with no density
            // scaling.
            statusBarHeight = context.getResources().getInteger(
                    com.evrotia.heart.IntegerRes.status_bar_height);
        }
        return statusBarHeight;

    }

    /** 检测当前的网络连接状态. */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context, a missing connectivity service or no active network.
        // Only NoSuchFieldError is caught; anything else reaches the caller.
        boolean result = false;
        if (context == null) {
            return result;
        }
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null) {
                return result;
            }
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null) {
                result = info.isConnected();
            }
        } catch (final NoSuchFieldError ignore) {
            ignore.printStackTrace();
        }
        return result;
    }
}

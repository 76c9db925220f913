package com.evrotia.heart.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A helper class with helper methods for handling different dpi(or densities) screens.
 *
 */
public class DisplayMetricsUtil {

    /**
     * The cache is static and process-wide. Once the values are positive they are never re-read,
     * even after rotation.
     */
    private static int screenWidth;

    private static int screenHeight;

    private static float density;

    private static int statusBarHeight;

    private static int realScreenHeight;

    /**
     * -1 means not loaded yet. 0 is a valid loaded value that means no navigation bar.
     */
    private static int navigationBarHeight = -1;

    /**
     * Initializes the display metrics of the class.
     */
    public static void initDisplayMetrics(Context appContext) {
        // A null context leaves the cache unchanged, so the getters keep returning 0.
        if (appContext != null) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            density = dm.density;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public static int getScreenWidth(Context appContext) {
        if (screenWidth <= 0) {
            initDisplayMetrics(appContext);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context appContext) {
        if (screenHeight <= 0) {
            initDisplayMetrics(appContext);
        }
        return screenHeight;
    }

    /**
     * return 显示宽度.
     */
    public static int getDisplayWidth(Context ctx) {
        return getScreenWidth(ctx);
    }

    /** 包括虚拟按钮的屏幕高度. */
    public static int getRealScreenHeight(Context appContext) {
        if (realScreenHeight <= 0) {
            loadRealScreenSize(appContext);
        }
        return realScreenHeight;
    }

    /** 虚拟按钮高度. */
    public static int getNavigationBarHeight(Context appContext) {
        if (navigationBarHeight < 0) {
            loadRealScreenSize(appContext);
        }
        return navigationBarHeight;
    }

    public static void loadRealScreenSize(Context context) {
        // With a null context nothing is loaded, and getNavigationBarHeight returns -1.
        if (context == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            Class<?> displayClass = Class
                    .forName("android.view.Display");
            Point realSize = new Point();
            Method getRealSize = displayClass.getMethod("getRealSize", Point.class);
            getRealSize.invoke(display, realSize);
            // If getRealSize is unavailable, the real height equals the usable height, and the
            // navigation bar height becomes 0.
            realScreenHeight = realSize.y;
        } catch (Exception ignore) {
            realScreenHeight = getScreenHeight(context);
        }
        // Example: a real height of 1920 and a usable height of 1776 give 144.
        navigationBarHeight = realScreenHeight - getScreenHeight(context);
    }

    /**
     * Convert Dip value to Pixel.
     */
    public static int dipToPx(float dip) {
        // Uses the cached density without initializing it, so this returns 0 until
        // initDisplayMetrics has run. Example: density 3.0 and 16 dip give 48.
        return Math.round(density * dip);
    }

    public static int dipToPxWithInit(Context appContext, float dip) {
        if (density <= 0) {
            initDisplayMetrics(appContext);
        }
        return Math.round(density * dip);
    }

    public static int getStatusBarHeightCached(Context appContext) {
        // Checks only the standard field and has no fallback. A failure leaves 0, so the read is
        // retried on the next call.
        if (statusBarHeight <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = appContext.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}

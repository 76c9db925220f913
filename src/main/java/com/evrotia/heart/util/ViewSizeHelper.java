package com.evrotia.heart.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ViewSizeHelper {

    /**
     * Falls back in order: measured width, layout-param width, ImageView max width, screen width.
     * Each step runs only when the previous one gave zero or less, so MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) fall through.
     */
    public static int getViewWidth(View view) {
        int width = view.getWidth();
        if (width <= 0) {
            width = ViewSizeHelper.getLayoutWidth(view);
            if (width <= 0) {
                width = readIntField(view, "mMaxWidth");
                if (width <= 0) {
                    width = view.getResources().getDisplayMetrics().widthPixels;
                }
            }
        }
        return width;
    }

    /**
     * Same fallback order as getViewWidth, using the height counterparts.
     */
    public static int getViewHeight(View view) {
        int height = view.getHeight();
        if (height <= 0) {
            height = getLayoutHeight(view);
            if (height <= 0) {
                height = readIntField(view, "mMaxHeight");
                if (height <= 0) {
                    height = view.getResources().getDisplayMetrics().heightPixels;
                }
            }
        }
        return height;
    }

    public static int getLayoutWidth(View view) {
        int width = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            width = params.width;
        }
        return width;
    }

    public static int getLayoutHeight(View view) {
        int height = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            height = params.height;
        }
        return height;
    }

    /** Reads a private int field declared on ImageView; returns 0 if unavailable or out of range. */
    public static int readIntField(Object target, String name) {
        int val = 0;
        try {
            // The field is looked up on ImageView whatever the target's class, so a target that is
            // not an ImageView makes get throw, and the result is 0.
            Field f = ImageView.class.getDeclaredField(name);
            f.setAccessible(true);
            val = (Integer) f.get(target);
            // Integer.MAX_VALUE is treated like unset, so callers fall through to the next source.
            if (val <= 0 || val >= Integer.MAX_VALUE) {
                val = 0;
            }
        } catch (Exception e) {
        }
        return val;
    }
}

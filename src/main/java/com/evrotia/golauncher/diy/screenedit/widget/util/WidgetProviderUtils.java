/*
 * Static helpers that collect installed widget providers and shortcut activities, load a drawable
 * from another package, and make a faded grayscale copy of a bitmap. getWidgetProviders and
 * getPackageDrawable print the exceptions they catch and return what they have, which may be an
 * empty list or null.
 */
package com.evrotia.golauncher.diy.screenedit.widget.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.evrotia.golauncher.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class WidgetProviderUtils {
    public static List<Object> getWidgetProviders(Context context) {
        PackageManager pm = context.getPackageManager();
        List<Object> appWidgets = new ArrayList<Object>();

        // Generate local widgets provider entries
        try {
            // The list holds AppWidgetProviderInfo entries followed by ResolveInfo entries for
            // ACTION_CREATE_SHORTCUT activities, so callers must check each element's type. Both
            // calls share one try: if the second fails, the providers already added are kept; if
            // the first fails, the shortcuts are skipped too.
            appWidgets.addAll(AppWidgetManager.getInstance(context).getInstalledProviders());
            appWidgets.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT),
                    0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appWidgets;
    }

    public static Drawable getPackageDrawable(Context context, String pkgName, int resId) {
        Drawable icon = null;
        try {
            Resources resource = WidgetResourceUtils.getPackageResources(context, pkgName);
            if (resource != null) {
                icon = resource.getDrawable(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing package, a failed resource lookup or a null drawable all fall back to the
        // application icon. If the package is not installed, null is returned.
        if (icon == null) {
            // 取不到资源图时使用应用程序图标
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                icon = pi.applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        return icon;
    }

    public static Drawable getActivityDrawable(Context context, String pkgName, int resId) {
        Drawable d = null;
        int sdk = getSdkVersion();
        PackageManager pm = context.getPackageManager();
        // Below API 11 this returns null without a lookup. The null ApplicationInfo lets
        // PackageManager find the package by name.
        if (sdk >= 11) {
            d = pm.getDrawable(pkgName, resId, null);
        }
        return d;
    }

    private static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }

        return sdkVersion;
    }

    public static Bitmap toGrayBitmap(Bitmap bitmap) {
        Paint grayPaint = new Paint();
        // An alpha of 80 out of 255 draws the source at about 31 percent opacity onto a new
        // ARGB_8888 bitmap of the same size.
        grayPaint.setAlpha(80);
        Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas(grayBitmap);
        canvas.drawBitmap(bitmap, matrix, grayPaint);
        Drawable drawable = new BitmapDrawable(grayBitmap);
        drawable.mutate();

        //添加灰度效果
        ColorMatrix mColorMatrix = new ColorMatrix();
        mColorMatrix.setSaturation(0);
        ColorFilter mColorFilter = new ColorMatrixColorFilter(mColorMatrix);

        // The zero-saturation filter only takes effect when the drawable is drawn, so the drawable
        // is rendered back into a bitmap. mutate keeps the filter out of any shared drawable
        // state.
        drawable.setColorFilter(mColorFilter);

        return DrawableUtils.toBitmap(drawable);
    }
}

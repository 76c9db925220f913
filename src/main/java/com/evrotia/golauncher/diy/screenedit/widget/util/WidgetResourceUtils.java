/*
 * Static helpers for widget resources and edit-screen geometry. They load another package's
 * Resources, turn a Drawable into a Bitmap, and convert a pixel size to a clamped cell span. They
 * also move x positions toward the workspace center or origin by the card scale, and place up to
 * four cards in a 2 by 2 grid inside a cell rect.
 */
package com.evrotia.golauncher.diy.screenedit.widget.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.diy.screen.ScreenDimens;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.golauncher.utils.DrawableUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class WidgetResourceUtils {
    public static Resources getPackageResources(Context context, String packageName) {
        Resources resource = null;
        // A null name or a package that is not installed gives null.
        if (null != packageName) {
            try {
                resource = context.getPackageManager().getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resource;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back its own bitmap instead of a copy; other drawables are
        // rendered through DrawableUtils.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() :
                DrawableUtils.toBitmap(drawable);
    }

    public static int[] getCellSpan(Resources r, int width, int height) {
        // The smaller of the cell width and height is used for both axes. With an 80 px cell, a
        // 200 px width gives (200 + 80) / 80 = 3, and each span is then clamped between 1 and the
        // layout maximum.
        int cellWidth = Math.min(r.getDimensionPixelSize(ScreenDimens.cellWidthRes),
                r.getDimensionPixelSize(ScreenDimens.cellHeightRes));
        int spanX = (width + cellWidth) / cellWidth;
        int spanY = (height + cellWidth) / cellWidth;
        int[] ret = new int[2];
        ret[0] = Math.max(1, Math.min(spanX, GLCellLayout.maxColumns));
        ret[1] = Math.max(1, Math.min(spanY, GLCellLayout.maxRows));
        return ret;
    }

    /**
     * <br>功能简述:缩放动画的坐标插值计算
     * @param start	缩放前坐标
     * @param end	缩放后坐标
     * @param scale	缩放比例
     */
    public static int interpolateX(int start, int end, float scale) {
        // A scale of 1 returns start and 0 returns end; start 100, end 240 and scale 0.5 give 240
        // - 70 = 170.
        return (int) (end - (end - start) * scale);
    }

    public static int scaleToWorkspaceCenter(int left) {
        return interpolateX(left, GLSenseWorkspace.sPageWidth / 2, GLSenseWorkspace.sCardScale);
    }

    public static int scaleToWorkspaceOrigin(int left) {
        return interpolateX(left, 0, GLSenseWorkspace.sCardScale);
    }

    public static Rect getCardRect(Rect cell, int count) {
        // Counts above 3 reuse the last slot. Slot n sits in column n % 2 and row n / 2, so slot 3
        // is bottom right. Each card is half the cell after the margins and the gap are taken out.
        count = Math.min(3, count);
        int margin = ScreenMetrics.dpToPx(5.2f);
        int leftGap = ScreenMetrics.dpToPx(4.2f);
        int topGap = ScreenMetrics.dpToPx(4.2f);
        int w = cell.right - cell.left;
        int h = cell.bottom - cell.top;
        int width = (w - margin * 2 - leftGap * 1) / 2;
        int height = (h - margin * 2 - topGap * 1) / 2;
        int cardLine = count % 2;
        int cardColum = count / 2;

        Rect cell2 = new Rect();
        cell2.left = margin + (width + leftGap) * cardLine + cell.left;
        cell2.top = margin + (height + topGap) * cardColum + cell.top;
        cell2.right = cell2.left + width;
        cell2.bottom = cell2.top + height;
        return cell2;
    }
}

/*
 * Computes how many icon columns and rows fit in the drawer, both for the current orientation and,
 * in the Alt counts, for the other one. Each count is the space left after the page paddings
 * divided by the cell size plus 20dp. The four results are cached in static fields, where -1 means
 * not yet computed. Each getter triggers the computation on first use, and refresh recomputes all
 * four at once.
 */
package com.evrotia.golauncher.diy.appdrawer;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

/**
 * 抽屉栅格数
 */
public class AppDrawerGridSizes {

    /**
     * -1 is the not-yet-computed marker. A real result can be 0 but never negative, so the getters
     * recompute only until the first computeLayout call.
     */
    private static int columnCountAlt = -1;
    private static int rowCountAlt = -1;
    private static int columnCount = -1;
    private static int rowCount = -1;

    public AppDrawerGridSizes() {
    }

    public static void refresh() {
        computeLayout();
    }

    private static void computeLayout() {
        Resources r = AppGlobals.getContext().getResources();

        boolean isLand = DeviceUtils.isLandscape();

        // Left padding follows the current orientation and is reused unchanged for the Alt counts.
        int pagePaddingLeft = r.getDimensionPixelSize(isLand ? R.dimen.appdrawer_padding_left_land : R.dimen.appdrawer_padding_left);
        int pagePaddingRight = r.getDimensionPixelSize(R.dimen.appdrawer_padding_right);
        int pagePaddingTop = r.getDimensionPixelSize(R.dimen.appdrawer_padding_top);

        // Cell size is the base cell plus 20dp on each axis. Example: a 180 px cell on a device
        // where 20dp is 40 px gives 220 px.
        int cellWidth = PositionUtils.getCellWidth(1) + com.evrotia.golauncher.utils.ScreenMetrics.dip2px(20F);
        int cellHeight = PositionUtils.getCellHeight() + com.evrotia.golauncher.utils.ScreenMetrics.dip2px(20F);

        int dw = 0;
        int dh = 0;
        if (isLand) {
            dw = DeviceUtils.getScreenLongSide();
            dh = DeviceUtils.getScreenShortSide();
        } else {
            dw = DeviceUtils.getScreenShortSide();
            // In portrait, 20dp is taken off the long side for height. The Alt branch does the
            // same in landscape, so the portrait-shaped height is always reduced.
            dh = DeviceUtils.getScreenLongSide() - ScreenMetrics.dip2px(20F);
        }

        // The top padding is subtracted from the width as well as the side paddings. Example: 1080
        // − 40 − 40 − 20 = 980 px of content width.
        int contentWidth = dw - pagePaddingLeft - pagePaddingRight - pagePaddingTop;
        int contentHeight = dh;
        // Integer division drops any partial cell: 980 / 220 gives 4 columns. Content narrower
        // than one cell gives 0.
        columnCount = contentWidth / cellWidth;
        rowCount = contentHeight / cellHeight;


        int dwAlt = 0;
        int dhAlt = 0;
        if (isLand) {
            dwAlt = DeviceUtils.getScreenShortSide();
            dhAlt = DeviceUtils.getScreenLongSide() - com.evrotia.golauncher.utils.ScreenMetrics.dip2px(20F);
        } else {
            dwAlt = DeviceUtils.getScreenLongSide();
            dhAlt = DeviceUtils.getScreenShortSide();
        }

        // The Alt counts swap the screen sides but keep the current orientation's paddings and
        // cell size.
        int contentWidthAlt = dwAlt - pagePaddingTop - pagePaddingLeft - pagePaddingRight;
        int contentHeightAlt = dhAlt;

        columnCountAlt = contentWidthAlt / cellWidth;
        rowCountAlt = contentHeightAlt / cellHeight;
    }

    public static int getColumnCount() {
        if (columnCount == -1) {
            computeLayout();
        }
        return columnCount;
    }

    public static int getRowCount() {
        if (rowCount == -1) {
            computeLayout();
        }
        return rowCount;
    }

    public static int getColumnCountAlt() {
        if (columnCountAlt == -1) {
            computeLayout();
        }
        return columnCountAlt;
    }

    public static int getRowCountAlt() {
        if (rowCountAlt == -1) {
            computeLayout();
        }
        return rowCountAlt;
    }
}

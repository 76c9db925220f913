/*
 * Computes the home screen grid size as static state read by other classes, such as
 * ShortcutItemProvider for its right column and row positions. computeGridSize starts from
 * resource defaults and estimates how many cells fit in the portrait-shaped screen after the
 * bottom inset, indicator and dock heights. It keeps the larger of estimate and default, then
 * clamps and adjusts for a navigation bar. It reads ScreenMetrics, so those sizes must be current
 * when refreshGrid is called.
 */
package com.evrotia.golauncher.diy.screen;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.util.ScreenSizeHelper;

public class ScreenGridConfig {
    public static boolean isTablet = false;
    public static int columnCount = 4;
    public static int rowCount = 4;
    public static boolean isLandscape = false;

    public static void refreshGrid() {
        computeGridSize();
    }

    private static void computeGridSize() {
        int screenType = ScreenSizeHelper.getScreenSizeType();
        // This method recomputes isTablet and isLandscape on every call.
        isTablet = false;
        isLandscape = false;
        if (screenType == 1 && !LauncherConfig.disableTabletMode) {
            isTablet = true;
        } else if (screenType == 3) {
            isLandscape = true;
        }

        Resources res = AppGlobals.getContext().getResources();
        // These resource defaults act as floors: the Math.max steps below never return less than
        // them.
        columnCount = res.getInteger(R.integer.screen_default_row);
        rowCount = res.getInteger(R.integer.screen_default_column);

        // In landscape, width and height are swapped so the estimate always works on the portrait
        // shape.
        int screenWidth = DeviceUtils.isPortrait() ? ScreenMetrics.screenWidth :
                ScreenMetrics.screenHeight;
        int screenHeight = DeviceUtils.isPortrait() ? ScreenMetrics.screenHeight :
                ScreenMetrics.screenWidth;

        int barHeight = AppGlobals.getStatusBarHelper().getBottomInset();

        int appIndicatorHeight = ScreenMetrics.dpToPx(21.0F);
        int cellPadding =
                res.getDimensionPixelSize(R.dimen.dots_indicator_height_land1);
        int verticalPadding =
                AppGlobals.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.dock_bg_height);
        int cellWidth =
                res.getDimensionPixelSize(R.dimen.cell_width_port_auto_fit);
        int cellHeight =
                res.getDimensionPixelSize(R.dimen.cell_height_port_auto_fit);

        // Uses the normalised metrics. For example, 1920 / 1080 / 1.5 is about
        // 1.185.
        final float height2WidthRatio =
                (float) screenHeight / (float) screenWidth / 1.5f;
        int textHeight =
                (int) (ScreenMetrics.dpToPx(12.0F) * 0.5 + res.getDimensionPixelSize(R.dimen.screen_icon_large_size));
        // Each count has a second estimate (rowsTotal, columnsTotal), and the smaller of each pair
        // is compared with the default.
        int rows = screenWidth / cellWidth;
        int columns =
                (int) ((screenHeight - barHeight - appIndicatorHeight - verticalPadding) / (cellHeight * height2WidthRatio));

        int rowsTotal = (screenHeight - verticalPadding) / cellWidth;
        int columnsTotal = (screenWidth - cellPadding - barHeight) / textHeight;

        // Example: rows 5 and rowsTotal 7 with a default of 4 give max(5, 4) = 5, which then
        // passes the cap of 6.
        if (rows < rowsTotal) {
            rowCount = Math.max(rows, rowCount);
        } else {
            rowCount = Math.max(rowsTotal, rowCount);
        }

        rowCount = rowCount > 6 ? 6 : rowCount;

        if (columns < columnsTotal) {
            columnCount = Math.max(columns, columnCount);
        } else {
            columnCount = Math.max(columnsTotal, columnCount);
        }

        if (columnCount < 3) {
            columnCount = 3;
        } else if (columnCount > 10) {
            columnCount = 10;
        }

        if (rowCount < 3) {
            rowCount = 3;
        } else if (rowCount > 10) {
            rowCount = 10;
        }

        // With a navigation bar, one column is dropped, so 10 becomes 9. An exact 768 by 1024
        // portrait size without a navigation bar is fixed at 4 by 5.
        if (AppGlobals.getStatusBarHelper().hasNavBar()) {
            columnCount = columnCount - 1;
        } else if (screenWidth == 768 && screenHeight == 1024) {
            columnCount = 4;
            rowCount = 5;
        }

        // Final floors: rowCount ends between 4 and 6, since it was capped at 6 above, and
        // columnCount ends between 4 and 10.
        if (columnCount < 4) {
            columnCount = 4;
        }

        if (rowCount < 4) {
            rowCount = 4;
        }
    }
}

/*
 * Holds the cell dimension resource ids and the cell gap for the screen grid as static state.
 * applyCellLayoutRes points every resource field at either the old set of dimensions or the
 * current one, based on a preference. getCellWidthPx and getCellHeightPx then turn the port or
 * land id into pixels for the current orientation, and updateSpacing sets the shared gap. Until
 * applyCellLayoutRes runs, the fields keep the current-layout ids they are declared with.
 */
package com.evrotia.golauncher.diy.screen;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.prefs.PreferencesHelper;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class ScreenDimens {
    public static int cellWidthRes = R.dimen.actual_cell_width_port;
    public static int cellHeightRes = R.dimen.actual_cell_height_port;
    public static int actualCellWidthLandRes = R.dimen.actual_cell_width_land;
    public static int actualCellHeightLandRes = R.dimen.actual_cell_height_land;

    public static int cellWidthPortRes = R.dimen.cell_width_port;
    public static int cellHeightPortRes = R.dimen.cell_height_port;

    public static int cellWidthLandRes = R.dimen.cell_width_land;
    public static int cellHeightLandRes = R.dimen.cell_height_land;

    /**
     * Null means the preference has not been read yet. Once read, the value is cached, so a later
     * preference change takes effect only if this field is reset to null.
     */
    public static Boolean oldCellLayout = null;

    public static void applyCellLayoutRes() {
        if (oldCellLayout == null) {
            oldCellLayout = new PreferencesHelper(AppGlobals.getContext()).getBoolean("is_using_old_celllayout", false);
        }
        if (oldCellLayout) {
            cellWidthRes = R.dimen.actual_cell_width_port_old;
            cellHeightRes = R.dimen.actual_cell_height_port_old;
            actualCellWidthLandRes = R.dimen.actual_cell_width_land_old;
            actualCellHeightLandRes = R.dimen.actual_cell_height_land_old;

            cellWidthPortRes = R.dimen.cell_width_port_old;
            cellHeightPortRes = R.dimen.cell_height_port_old;

            cellWidthLandRes = R.dimen.cell_width_land_old;
            cellHeightLandRes = R.dimen.cell_height_land_old;
        } else {
            cellWidthRes = R.dimen.actual_cell_width_port;
            cellHeightRes = R.dimen.actual_cell_height_port;
            actualCellWidthLandRes = R.dimen.actual_cell_width_land;
            actualCellHeightLandRes = R.dimen.actual_cell_height_land;

            cellWidthPortRes = R.dimen.cell_width_port;
            cellHeightPortRes = R.dimen.cell_height_port;

            cellWidthLandRes = R.dimen.cell_width_land;
            cellHeightLandRes = R.dimen.cell_height_land;
        }
    }

    public static int getCellWidthPx() {
        int cellWidthPx;
        // Portrait only when height is strictly greater than width, so a square screen takes the
        // landscape dimension.
        boolean isPortrait = ScreenMetrics.screenHeight > ScreenMetrics.screenWidth;

        if (isPortrait) {
            cellWidthPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellWidthPortRes);
        } else {
            cellWidthPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellWidthLandRes);
        }
        return cellWidthPx;
    }

    public static int getCellHeightPx() {
        int cellHeightPx;
        boolean isPortrait = ScreenMetrics.screenHeight > ScreenMetrics.screenWidth;
        if (isPortrait) {
            cellHeightPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellHeightPortRes);
        } else {
            cellHeightPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellHeightLandRes);
        }
        return cellHeightPx;
    }

    /**
     * gapY is declared before gapX, so gapX's initializer reads the 0 already set.
     */
    public static int gapY = 0;
    public static int gapX = gapY;

    public static void updateSpacing() {
        gapY = 0;
        gapX = gapY;

        boolean isPortrait = ScreenMetrics.screenHeight > ScreenMetrics.screenWidth;
        Resources res = AppGlobals.getContext().getResources();
        int width;
        if (isPortrait) {
            width = res.getDimensionPixelSize(cellWidthPortRes);
        } else {
            width = res.getDimensionPixelSize(cellWidthLandRes);
        }
        // The value from getGridRows is used as the number of cells across the screen width.
        int gridColumn = SettingManager.getInstance().getGridRows();
        // Example: a 1080 px wide screen with 200 px cells and 4 across gives (1080 - 800) / 3 =
        // 93 px between cells. With 24 dp at 72 px, 93 is above the minimum and halves to 46.
        int gap = (ScreenMetrics.screenWidth - width * gridColumn) / (gridColumn - 1);
        int minGapX = ScreenMetrics.dpToPx(24.0F);
        gapX = gapY = (gap >= minGapX ? gap : minGapX) / 2;

        // The computed spacing is replaced by a fixed one
        gapX = gapY = ScreenMetrics.dpToPx(10.0F);
    }
}

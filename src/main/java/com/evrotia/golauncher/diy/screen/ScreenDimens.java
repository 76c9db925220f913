package com.evrotia.golauncher.diy.screen;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.prefs.PreferencesHelper;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.utils.ScreenMetrics;

/**
 * Holds the resource ids used to size desktop cells. applyCellLayoutRes swaps the whole set, so
 * these initial values only apply until it runs.
 */
public class ScreenDimens {
    public static int cellWidthRes = 2131361796;
    public static int cellHeightRes = 2131361794;
    public static int cellSpacingRes = 2131361795;
    public static int cellPaddingRes = 2131361793;

    public static int cellWidthLandRes = 2131361804;
    public static int cellHeightLandRes = 2131361799;

    public static int cellWidthPortRes = 2131361802;
    public static int cellHeightPortRes = 2131361797;

    /**
     * Starts as null and is filled from the preference on the first applyCellLayoutRes call. Later
     * calls reuse the cached value, so a preference change needs this reset to null to take
     * effect.
     */
    public static Boolean oldCellLayout = null;

    /**
     * Both branches assign every id, so calling this again after oldCellLayout changes switches
     * the full set and never leaves it mixed.
     */
    public static void applyCellLayoutRes() {
        if (oldCellLayout == null) {
            oldCellLayout = new PreferencesHelper(AppGlobals.getContext()).getBoolean("is_using_old_celllayout", false);
        }
        if (oldCellLayout) {
            cellWidthRes = 2131361915;
            cellHeightRes = 2131361913;
            cellSpacingRes = 2131361914;
            cellPaddingRes = 2131361912;

            cellWidthLandRes = 2131361806;
            cellHeightLandRes = 2131361801;

            cellWidthPortRes = 2131361803;
            cellHeightPortRes = 2131361798;
        } else {
            cellWidthRes = 2131361796;
            cellHeightRes = 2131361794;
            cellSpacingRes = 2131361795;
            cellPaddingRes = 2131361793;

            cellWidthLandRes = 2131361804;
            cellHeightLandRes = 2131361799;

            cellWidthPortRes = 2131361802;
            cellHeightPortRes = 2131361797;
        }
    }

    /**
     * Reads the resource on every call, so the result follows whichever id set applyCellLayoutRes
     * last chose.
     */
    public static int getCellWidthPx() {
        int cellWidthPx;
        boolean isLand = ScreenMetrics.screenHeight > ScreenMetrics.screenWidth;

        if (isLand) {
            cellWidthPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellWidthLandRes);
        } else {
            cellWidthPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellWidthPortRes);
        }
        return cellWidthPx;
    }

    public static int getCellHeightPx() {
        int cellHeightPx;
        boolean isLand = ScreenMetrics.screenHeight > ScreenMetrics.screenWidth;
        if (isLand) {
            cellHeightPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellHeightLandRes);
        } else {
            cellHeightPx =
                    AppGlobals.getContext().getResources().getDimensionPixelSize(cellHeightPortRes);
        }
        return cellHeightPx;
    }

    public static int gapY = 0;
    public static int gapX = gapY;

    public static void updateSpacing() {
        gapY = 0;
        gapX = gapY;

        boolean isLand = ScreenMetrics.screenHeight > ScreenMetrics.screenWidth;
        Resources res = AppGlobals.getContext().getResources();
        int width;
        if (isLand) {
            width = res.getDimensionPixelSize(cellWidthLandRes);
        } else {
            width = res.getDimensionPixelSize(cellWidthPortRes);
        }
        int gridColumn = SettingManager.getInstance().getGridRows();
        // Example: screenWidth 1080, width 200 and 4 from getGridRows give (1080 - 800) / 3 = 93.
        int gap = (ScreenMetrics.screenWidth - width * gridColumn) / (gridColumn - 1);
        int minGapX = ScreenMetrics.dpToPx(24.0F);
        // The gap is raised to at least 24dp, then halved per side. With 93 px against a 72 px
        // minimum this gives 46.
        gapX = gapY = (gap >= minGapX ? gap : minGapX) / 2;

        // The computed spacing is replaced by a fixed one
        gapX = gapY = ScreenMetrics.dpToPx(10.0F);
    }
}

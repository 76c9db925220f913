/*
 * Places the wizard's overlay views around two screen rectangles, the left and the right target,
 * with offsets chosen by Build.MANUFACTURER and by layoutType. Every variant shifts both
 * rectangles by fixed dip offsets and lays leftLayout and rightLayout out on the results. It
 * narrows titleView and summaryView to the new widths less a margin. It puts iconView 40 dp in
 * from the right layout's right edge, centred vertically on the unshifted right rectangle at its
 * measured size. setViews must be called before layoutViews, since every path uses all five views.
 */
package com.evrotia.golauncher.wizard;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.evrotia.golauncher.utils.ScreenMetrics;

public class WizardLayoutHelper {

    private int mode;
    private WizardViews views;
    /**
     * Only the exact string "list" selects the list branches; any other value, null included,
     * selects grid.
     */
    private String layoutType = "list";

    /**
     * Subtracted from a layout's width to give the width of its text view.
     */
    private final int labelWidthOffset = ScreenMetrics.dip2px(40);
    /**
     * Added to the left layout's right edge in grid mode only.
     */
    private final int extraRightPadding = ScreenMetrics.dip2px(35);

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setViews(WizardViews views) {
        this.views = views;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Manufacturer names are matched exactly and case-sensitively; only "samsung" and "HUAWEI" get
     * their own offsets, and all others use the default pair.
     */
    public void layoutViews(Rect leftBound, Rect rightBound) {
        if ("samsung".equals(Build.MANUFACTURER)) {
            layoutSamsung(leftBound, rightBound);
        } else if ("HUAWEI".equals(Build.MANUFACTURER)) {
            layoutHuawei(leftBound, rightBound);
        } else {
            layoutDefault(leftBound, rightBound);
        }
    }

    /**
     * Differs from the default in three ways: a -36.5 dp vertical shift, a 2 dp bottom extension,
     * and, in grid mode, a 50 dp title margin instead of 40 dp.
     */
    private void layoutSamsung(Rect leftBound, Rect rightBound) {

        final int leftOffsetX = ScreenMetrics.dip2px(-20);
        final int rightOffsetX = ScreenMetrics.dip2px(10);

        final int leftOffsetY = ScreenMetrics.dip2px(-36.5f);
        final int rightOffsetY = ScreenMetrics.dip2px(2);

        if ("list".equals(layoutType)) {
            // 这一部分是列表的逻辑
            int l = leftBound.left + leftOffsetX;
            // Example, where dip2px(n) gives n: leftBound left 100 and right 300 give l = 80 and r
            // = 310, so titleView is 310 - 80 - 40 = 190 wide.
            int r = leftBound.right + rightOffsetX;
            int t = leftBound.top + leftOffsetY;
            int b = leftBound.bottom + rightOffsetY;

            views.leftLayout.layout(l, t, r, b);

            views.titleView.setWidth(r - l - labelWidthOffset);

            l = rightBound.left + leftOffsetX;
            r = rightBound.right + rightOffsetX;
            t = rightBound.top + leftOffsetY;
            b = rightBound.bottom + rightOffsetY;
            views.rightLayout.layout(l, t, r, b);

            views.summaryView.setWidth(r - l - labelWidthOffset);

            // The icon sits 40 dp in from the right layout's right edge and takes its measured
            // width.
            l = r - ScreenMetrics.dip2px(40);
            r = l + measureView(views.iconView)[0];
            // Centres the icon on the unshifted rightBound: bottom 260, height 60 and icon height
            // 40 give t = 260 - (60 + 40) / 2 = 210 and b = 250, around the centre 230.
            t = rightBound.bottom - ((rightBound.bottom - rightBound.top) + measureView(views.iconView)[1]) / 2;
            b = t + measureView(views.iconView)[1];
            views.iconView.layout(l, t, r, b);
        } else {
            // 以下是grid的逻辑
            int l = leftBound.left + leftOffsetX;
            // Grid mode widens the left layout by extraRightPadding.
            int r = leftBound.right + rightOffsetX + extraRightPadding;
            int t = leftBound.top + leftOffsetY;
            int b = leftBound.bottom + rightOffsetY;

            views.leftLayout.layout(l, t, r, b);
            // The title margin is 50 dp here, against 40 dp in every other variant.
            views.titleView.setWidth(r - l - ScreenMetrics.dip2px(50));

            l = rightBound.left + leftOffsetX;
            r = rightBound.right + rightOffsetX;
            t = rightBound.top + leftOffsetY;
            b = rightBound.bottom + rightOffsetY;
            views.rightLayout.layout(l, t, r, b);

            views.summaryView.setWidth(r - l - labelWidthOffset);

            l = r - ScreenMetrics.dip2px(40);
            r = l + measureView(views.iconView)[0];
            t = rightBound.bottom
                    - ((rightBound.bottom - rightBound.top) + measureView(views.iconView)[1]) / 2;
            b = t + measureView(views.iconView)[1];

            views.iconView.layout(l, t, r, b);
        }
    }

    /**
     * Uses the default offsets, except that the bottom edges extend by 2 dp instead of 1 dp.
     */
    private void layoutHuawei(Rect leftBound, Rect rightBound) {
        final int leftOffsetX = ScreenMetrics.dip2px(-20);
        final int rightOffsetX = ScreenMetrics.dip2px(10);

        final int leftOffsetY = ScreenMetrics.dip2px(-37.1f);
        final int rightOffsetY = ScreenMetrics.dip2px(2);

        int l, r, t, b;

        if ("list".equals(layoutType)) {
            // 这一部分是列表的逻辑
            l = leftBound.left + leftOffsetX;
            r = leftBound.right + rightOffsetX;
            t = leftBound.top + leftOffsetY;
            b = leftBound.bottom + rightOffsetY;

            views.leftLayout.layout(l, t, r, b);
            views.titleView.setWidth(r - l - labelWidthOffset);

            l = rightBound.left + leftOffsetX;
            r = rightBound.right + rightOffsetX;
            t = rightBound.top + leftOffsetY;
            b = rightBound.bottom + rightOffsetY;
            views.rightLayout.layout(l, t, r, b);

            views.summaryView.setWidth(r - l - labelWidthOffset);

            l = r - ScreenMetrics.dip2px(40);
            r = l + measureView(views.iconView)[0];

            t = rightBound.bottom - ((rightBound.bottom - rightBound.top) + measureView(views.iconView)[1]) / 2;
            b = t + measureView(views.iconView)[1];
            views.iconView.layout(l, t, r, b);
        } else {
            // 以下是grid的逻辑
            l = leftBound.left + leftOffsetX;
            r = leftBound.right + rightOffsetX + extraRightPadding;
            t = leftBound.top + leftOffsetY;
            b = leftBound.bottom + rightOffsetY;

            views.leftLayout.layout(l, t, r, b);
            views.titleView.setWidth(r - l - labelWidthOffset);

            l = rightBound.left + leftOffsetX;
            r = rightBound.right + rightOffsetX;
            t = rightBound.top + leftOffsetY;
            b = rightBound.bottom + rightOffsetY;
            views.rightLayout.layout(l, t, r, b);

            views.summaryView.setWidth(r - l - labelWidthOffset);

            l = r - ScreenMetrics.dip2px(40);
            r = l + measureView(views.iconView)[0];
            t = rightBound.bottom
                    - ((rightBound.bottom - rightBound.top) + measureView(views.iconView)[1]) / 2;
            b = t + measureView(views.iconView)[1];

            views.iconView.layout(l, t, r, b);
        }
    }

    /**
     * Splits on layoutType the same way the maker-specific variants do inline.
     */
    private void layoutDefault(Rect leftBound, Rect rightBound) {
        if ("list".equals(layoutType)) {
            layoutListDefault(leftBound, rightBound);
        } else {
            layoutGridDefault(leftBound, rightBound);
        }
    }

    /**
     * Base offsets: left edges move 20 dp left, right edges 10 dp right, tops 37.1 dp up and
     * bottoms 1 dp down, on both rectangles.
     */
    private void layoutListDefault(Rect leftBound, Rect rightBound) {
        final int leftOffsetX = ScreenMetrics.dip2px(-20);
        final int rightOffsetX = ScreenMetrics.dip2px(10);

        final int leftOffsetY = ScreenMetrics.dip2px(-37.1f);
        final int rightOffsetY = ScreenMetrics.dip2px(1);

        int l, r, t, b;
        l = leftBound.left + leftOffsetX;
        r = leftBound.right + rightOffsetX;
        t = leftBound.top + leftOffsetY;
        b = leftBound.bottom + rightOffsetY;
        views.leftLayout.layout(l, t, r, b);
        views.titleView.setWidth(r - l - labelWidthOffset);

        l = rightBound.left + leftOffsetX;
        r = rightBound.right + rightOffsetX;
        t = rightBound.top + leftOffsetY;
        b = rightBound.bottom + rightOffsetY;
        views.rightLayout.layout(l, t, r, b);
        views.summaryView.setWidth(r - l - labelWidthOffset);

        l = r - ScreenMetrics.dip2px(40);
        r = l + measureView(views.iconView)[0];
        t = rightBound.bottom - ((rightBound.bottom - rightBound.top) + measureView(views.iconView)[1]) / 2;
        b = t + measureView(views.iconView)[1];
        views.iconView.layout(l, t, r, b);
    }

    /**
     * Same as the list layout, apart from the extra right padding on the left layout.
     */
    private void layoutGridDefault(Rect leftBound, Rect rightBound) {
        final int leftOffsetX = ScreenMetrics.dip2px(-20);
        final int rightOffsetX = ScreenMetrics.dip2px(10);

        final int leftOffsetY = ScreenMetrics.dip2px(-37.1f);
        final int rightOffsetY = ScreenMetrics.dip2px(1);

        int l, r, t, b;
        l = leftBound.left + leftOffsetX;
        r = leftBound.right + rightOffsetX + extraRightPadding;
        t = leftBound.top + leftOffsetY;
        b = leftBound.bottom + rightOffsetY;
        views.leftLayout.layout(l, t, r, b);
        views.titleView.setWidth(r - l - labelWidthOffset);

        l = rightBound.left + leftOffsetX;
        r = rightBound.right + rightOffsetX;
        t = rightBound.top + leftOffsetY;
        b = rightBound.bottom + rightOffsetY;

        views.rightLayout.layout(l, t, r, b);
        views.summaryView.setWidth(r - l - labelWidthOffset);

        l = r - ScreenMetrics.dip2px(40);
        r = l + measureView(views.iconView)[0];
        t = rightBound.bottom - ((rightBound.bottom - rightBound.top) + measureView(views.iconView)[1]) / 2;
        b = t + measureView(views.iconView)[1];
        views.iconView.layout(l, t, r, b);
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the size is what the view asks for with no
     * parent limit; a null view gives -1 for both.
     */
    private int[] measureView(View view) {
        int[] param = new int[2];
        if (view == null) {
            param[0] = param[1] = -1;
            return param;
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        param[0] = view.getMeasuredWidth();
        param[1] = view.getMeasuredHeight();
        return param;
    }

}

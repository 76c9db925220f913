/*
 * Lays out the dock's icons in a single row (portrait) or column (landscape), and turns taps and
 * long presses on them into launches and drags. setAdapter builds one child per adapter item and
 * tags it with its adapter index. Each onLayout pass positions the children and stores each icon's
 * center in a CellPosition tag. It also rebuilds the drop-zone rectangles, runs any pending pop-in
 * animation and reorders drawing so expanded icons are drawn last. Touch, click and long-click
 * callbacks on every icon come back to this layout, which hands launches to DockIconLaunchTask and
 * drags to the app's DragController through the parent GLDock.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.view.GLView.OnLongClickListener;
import com.go.gl.view.GLView.OnTouchListener;
import com.go.gl.view.GLViewGroup;
import com.go.gl.view.GLViewParent;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.listener.GLViewListener;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.screen.ScreenDimens;
import com.evrotia.golauncher.diy.screen.adapter.DockIconAdapter;
import com.evrotia.golauncher.diy.screen.db.DockDragController;
import com.evrotia.golauncher.diy.screen.icon.CellPosition;
import com.evrotia.golauncher.diy.screen.icon.RectPair;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.guide.GuideManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有dock图标都会被添加到GLDockLineLayout用于统一控制
 */
public class GLDockLineLayout extends GLViewGroup implements OnClickListener, OnLongClickListener, OnTouchListener {
    private DockIconAdapter adapter;
    private ArrayList<RectPair> dropZones = new ArrayList<RectPair>(); // 重叠点Rect
    private GLViewListener dockListener;

    private GLIconView<ViewBindableInfo> touchedIcon;
    /**
     * -1 means no animation is pending; startIconAnimation resets it to -1 after running, so each
     * request plays once.
     */
    private int pendingAnimIndex = -1;  // 需要在onLayout方法中执行的icon动画
    /**
     * Maps a drawing pass position to a child index; keys 0..childCount-1 are rewritten on each
     * layout by arrangeDrawingOrder.
     */
    private Map<Integer, Integer> drawingOrder = new HashMap<Integer, Integer>();  // 存放icon绘图顺序

    public GLDockLineLayout(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
        setOnLongClickListener(this);
    }

    public void setAdapter(DockIconAdapter adapter) {
        // Old children go first, so the index tags on the new children always run 0..count-1 in
        // adapter order.
        removeAllViewsInLayout();

        this.adapter = adapter;
        // A null adapter leaves the previous dockListener in place; only the children are cleared.
        if (adapter != null) {
            dockListener = adapter;
        }

        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            GLView icon = adapter.getView(i, null, this);
            icon.setOnLongClickListener(this);
            icon.setOnClickListener(this);
            // getIconForIndex looks icons up by this tag.
            icon.setTag(R.id.iconin_dock_linear, i);
            icon.setOnTouchListener(this);
            addViewInLayout(icon, i, null);
        }

        clearDisappearingChildren();
        requestLayout();
    }

    public void refreshAdapter() {
        setAdapter(adapter);
    }

    public int getIndexInDock() {
        int index = -1;

        GLViewParent parent = getGLParent();

        if (parent instanceof GLDock) {
            index = ((GLDock) parent).indexOfChild(this);
        }

        return index;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mLeft = l;
        mTop = t;
        mRight = r;
        mBottom = b;

        mWidth = r - l;
        mHeight = b - t;

        if (DeviceUtils.isPortrait()) {
            layoutHorizontal(changed, l, t, r, b);
        } else {
            layoutVertical(changed, l, t, r, b);
        }

        // 处理需要在onLayout中执行icon的动画
        if (pendingAnimIndex != -1) {
            // The child at the pending index must already be laid out, so the pop-in animation
            // starts here rather than in setPendingAnimIndex.
            startIconAnimation(pendingAnimIndex);
        }

        if (isChildrenDrawingOrderEnabled()) {
            arrangeDrawingOrder();
        }

        if (dockListener != null) {
            // Called after every layout pass, not only the first.
            dockListener.onViewReady(this);
        }
    }

    /**
     * 清除dock图标的变换动画
     */
    public void clearChildAnimations() {
        final int cc = getChildCount();

        for (int i = 0; i < cc; i++) {
            setTag(R.id.iconin_dock_linear, i);

            GLView icon = getChildAt(i);
            Animation ani = icon.getAnimation();

            // Fade animations are left running; only scale and other transforms are dropped.
            if (ani != null && !(ani instanceof AlphaAnimation)) {
                icon.clearAnimation();
            }
        }
    }

    /**
     * 根据位置索引找到对应在屏幕上的icon
     */
    @SuppressWarnings("unchecked")
    public GLIconView<ViewBindableInfo> getIconForIndex(int index) {
        GLIconView iconView = null;

        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            GLIconView child = (GLIconView) getChildAt(i);
            Object tag = child.getTag(R.id.iconin_dock_linear);

            // Returns null when no child carries the tag, for example before setAdapter has run.
            if (tag != null && tag instanceof Integer && (Integer) tag == index) {
                iconView = child;
                break;
            }
        }

        return iconView;
    }

    /**
     * 水平布局dock图标
     */
    private void layoutHorizontal(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        int sidePadding = getSidePadding(count);
        // Example: mWidth 1080, sidePadding 20, count 4 gives itemWidth (1080-40)/4 = 260. An icon
        // 144 wide at i = 1 then gets left 20 + 58 + 260 = 338 and a stored center of 410.
        int itemWidth = (mWidth - 2 * sidePadding) / count;  // 每个图标在重叠点中占的宽度

        for (int i = 0; i < count; i++) {
            GLIconView icon = (GLIconView) getChildAt(i);
            int iconWidth = icon.getIconWidth();
            int iconLeft = sidePadding + (itemWidth - iconWidth) / 2 + i * itemWidth;
            int iconRight = iconLeft + iconWidth;
            // Bottom is the absolute b passed to onLayout while top is 0, so this assumes the
            // layout starts at the parent's top.
            int iconBottom = b;

            icon.layout(iconLeft, 0, iconRight, iconBottom);

            // 记录图标的中心点坐标，用于计算合并文件夹
            CellPosition loc = (CellPosition) icon.getTag(R.id.screen_cell_tag);
            if (loc == null) {
                loc = new CellPosition();
                icon.setTag(R.id.screen_cell_tag, loc);
            }
            // Only the x center is stored, because drops along a row are resolved horizontally.
            loc.setAll(iconLeft + (iconRight - iconLeft) / 2);
        }

        computeDropZones(count);
    }

    /**
     * 垂直布局dock图标
     */
    private void layoutVertical(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        int itemHeight = (b - t) / count;
        for (int i = 0; i < count; i++) {
            GLIconView icon = (GLIconView) getChildAt(i);
            int iconWidth = icon.getIconWidth();
            int iconLeft = 0;
            // Index 0 goes in the bottom cell. Example: height 1000, count 4, icon 144 gives
            // itemHeight 250, and i = 0 gets top 750 + 53 = 803. The icon is laid out square, with
            // its height equal to its icon width.
            int iconTop = (count - i - 1) * itemHeight + (itemHeight - iconWidth) / 2;
            int iconRight = r;
            int iconBottom = iconTop + iconWidth;

            icon.layout(iconLeft, iconTop, iconRight, iconBottom);

            // 记录图标的中心点y坐标，用于计算合并文件夹
            CellPosition loc = (CellPosition) icon.getTag(R.id.screen_cell_tag);
            if (loc == null) {
                loc = new CellPosition();
                icon.setTag(R.id.screen_cell_tag, loc);
            }
            // Only the y center is stored, because drops along a column are resolved vertically.
            loc.setAll(iconTop + (iconBottom - iconTop) / 2);
        }

        computeDropZones(count);
    }

    /**
     * 根据icon的个数，重叠区域包括icon的矩形和向内缩进1/5的矩形
     */
    public void computeDropZones(int count) {
        if (count == 0) {
            return;
        }

        dropZones = new ArrayList<RectPair>();
        // Zones use the size computed for this icon count, not the children's measured widths.
        // Their coordinates follow the parent's top, left and bottom edges.
        int itemRealWidth = getDockIconSize(count); // 图标的固有宽度
        GLView vParent = (GLView)getGLParent();
        int parentHeight = vParent.getBottom();  // 图标的父容器的底部坐标

        int sidePadding = getSidePadding(count);

        if (DeviceUtils.isPortrait()) {
            int itemWidth = (mWidth - 2 * sidePadding) / count; // 每个图标在重叠点中占的宽度
            for (int i = 0; i < count; i++) {
                int iconLeft = sidePadding + (itemWidth - itemRealWidth) / 2 + i * itemWidth;
                int iconTop = vParent.getTop();
                int iconRight = iconLeft + itemRealWidth;
                int iconBottom = parentHeight;

                RectPair rectPair = new RectPair();

                rectPair.iconRect = new Rect(iconLeft, iconTop, iconRight, iconBottom);
                // Inner zone inset by a fifth of the icon size on each side. Example: size 150
                // gives an inset of 30, so a 150-wide icon rect leaves a 90-wide center zone.
                rectPair.dropZone = new Rect(iconLeft + itemRealWidth / 5,
                        iconTop + itemRealWidth / 5,
                        iconRight - itemRealWidth / 5,
                        iconBottom - itemRealWidth / 5
                );

                dropZones.add(rectPair);
            }
        } else {
            // Cell height here comes from the parent's bottom coordinate, while layoutVertical
            // divides this view's own height.
            int itemHeight = parentHeight / count;

            for (int i = 0; i < count; i++) {
                int iconLeft = vParent.getLeft();
                int iconTop = (count - i - 1) * itemHeight + (itemHeight - itemRealWidth) / 2;
                int iconRight = iconLeft + mWidth;
                int iconBottom = iconTop + itemRealWidth;

                RectPair rectPair = new RectPair();
                rectPair.iconRect = new Rect(iconLeft, iconTop, iconRight, iconBottom);

                int tmpWidth = rectPair.iconRect.width();
                // Horizontally the inset is a fifth of the rect width (mWidth), not of the icon
                // size.
                rectPair.dropZone = new Rect(iconLeft + tmpWidth / 5,
                        iconTop + itemRealWidth / 5,
                        iconRight - tmpWidth / 5,
                        iconBottom - itemRealWidth / 5
                );

                dropZones.add(rectPair);
            }
        }
    }

    public ArrayList<RectPair> getDropZones() {
        return dropZones;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutInfo) {
        // Any supplied params are discarded in favour of the defaults.
        return generateDefaultLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setPadding(ScreenDimens.gapX, getPaddingTop(), ScreenDimens.gapY, getPaddingBottom());
    }

    @Override
    public boolean onLongClick(GLView v) {
        // The parent is assumed to be a GLDock; it is cast again below as the DropHandler that
        // will receive the drop.
        GLDock dock = (GLDock) getGLParent();

        // A long press on the empty dock area is consumed here without starting a drag.
        if (v != this) {
            DragController dController = AppGlobals.getDiyHost().getDragController();
            GLIconView icon = ((GLIconView) v);

            DragAnimationConfig dragConfig = new DragAnimationConfig(true, 1.17f, false, 200, null);

            DockDragController dd = dock.getDockInfo();
            dd.setDockLayout(this);
            // Both the current and previous drop index start at the pressed icon's child position,
            // so the drag begins with no move recorded.
            dd.dropIndex = dd.prevDropIndex = indexOfChild(v);

            dController.beginDrag(v, (DropHandler)getGLParent(), icon.getModel(), dragConfig);
        }

        return true;
    }

    /**
     * 得到页边距
     */
    public int getSidePadding(int count) {
        // The count is ignored; every layout uses the same gapX margin.
        return ScreenDimens.gapX;
    }

    /**
     * 得到Dock图标大小
     */
    public static int getDockIconSize(int count) {
        int dockIconSize = -1;

        int iconSizeLevel = SettingManager.getInstance().getIconSizeLevel();
        if (LauncherConfig.useStandardIconSize(AppGlobals.getContext())) {
            // 直接使用标准图标大小
            dockIconSize = PositionUtils.getStandardIconSize();
        } else {
            // Counts 0 to 4 use the default size and exactly 5 uses the compact size. Any other
            // count falls through to the fallback below.
            if (count >= 0 && count <= 4) {
                dockIconSize = getDefaultIconSize(iconSizeLevel);
            } else if (count == 5) {
                dockIconSize = getCompactIconSize(iconSizeLevel);
            }
        }

        if (dockIconSize == -1) {
            // Fallback: 48dp when the size level is 0, otherwise 40dp.
            if (iconSizeLevel == 0) {
                dockIconSize = ScreenMetrics.dipToPx(48.0f);
            } else {
                dockIconSize = ScreenMetrics.dipToPx(40.0f);
            }
        }

        return dockIconSize;
    }

    public static int getDefaultIconSize(int iconSizeLevel) {
        if (iconSizeLevel == 2) {
            return PositionUtils.getStandardIconSize();
        }
        return ScreenMetrics.dipToPx(56.0f);
    }

    public static int getCompactIconSize(int iconSizeLevel) {
        if (iconSizeLevel == 2) {
            // Level 2 scales the standard size to about five sixths. Example: 144 px rounds to 120
            // px.
            return Math.round(PositionUtils.getStandardIconSize() * 0.8333333f);
        }
        return ScreenMetrics.dipToPx(52.0f);
    }

    /**
     * 得到图标数据在Adapter中的位置
     */
    public int getItemPosition(ViewBindableInfo item) {
        // Throws if no adapter has been set.
        return adapter.indexOfItem(item);
    }

    @Override
    public void onClick(GLView vClick) {
        // The launch runs 100 ms later on this view's queue rather than directly inside the click.
        postDelayed(new DockIconLaunchTask(this, vClick), 100);
        GuideManager.getInstance(mContext).stopGuide();
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        // For ACTION_DOWN the masked action is 0, so the AND gives 0 and the case below matches.
        final int action = event.getAction() & event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = (GLIconView<ViewBindableInfo>) v;
                break;

            default:
                break;
        }

        // Returning false lets the click and long-click listeners still receive the event.
        return false;
    }

    public GLIconView<ViewBindableInfo> getTouchedIcon() {
        return touchedIcon;
    }

    public void clearTouchedIcon() {
        touchedIcon = null;
    }

    /**
     * 开启平铺icon动画
     */
    private void startIconAnimation(int targetIndex) {
        GLView target = getChildAt(targetIndex);
        // 以自身中心为缩放中心
        Animation ani = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                1, 0.5f, 1, 0.5f);
        ani.setDuration(200);
        ani.setInterpolator(new AccelerateInterpolator());
        target.startAnimation(ani);
        pendingAnimIndex = -1;
    }

    /**
     * 需要执行的icon平铺动画
     */
    public void setPendingAnimIndex(int index) {
        pendingAnimIndex = index;
    }

    /**
     * 调整icon的绘图顺序，平铺icon最后绘制
     */
    private void arrangeDrawingOrder() {
        final int cc = getChildCount();
        GLView[] icons = new GLView[cc];

        int ri = cc - 1;
        int li = 0;
        for (int i = 0; i < cc; i++) {
            GLIconView icon = (GLIconView) getChildAt(i);

            // Unexpanded icons fill the array from the front in child order, while expanded ones
            // fill it from the back. Example: four children with child 1 expanded give [0, 2, 3,
            // 1], so child 1 is drawn last.
            if (icon.isExpanded()) {
                icons[ri--] = icon;
            } else {
                icons[li++] = icon;
            }
        }

        // 将平铺icon放到后面
        for (int i = 0; i < icons.length; i++) {
            GLView icon = icons[i];
            drawingOrder.put(i, indexOfChild(icon));
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int index = i;

        // Positions missing from the map draw the child at the same index.
        if (drawingOrder.containsKey(i)) {
            index = drawingOrder.get(i);
        }

        return index;
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);

        int deltaTop = 0;
        int deltaLeft = 0;

        final int cc = getChildCount();
        Rect rect = new Rect();

        // 检测具有平铺状态的icon, icon的平铺状态会超出平常的可点击区域
        for (int i = cc - 1; i >= 0; i--) {
            GLView child = getChildAt(i);

            if (child instanceof GLIconView) {
                GLIconView icon = (GLIconView)child;
                if (!icon.isExpanded()) {
                    continue;
                }

                icon.getHitRect(rect);

                if (rect.top < 0) {
                    deltaTop = Math.min(deltaTop, rect.top);
                }

                if (rect.left < 0) {
                    deltaLeft = Math.min(deltaLeft, rect.left);
                }
            }
        }

        outRect.top += deltaTop;
        outRect.left += deltaLeft;
    }
}

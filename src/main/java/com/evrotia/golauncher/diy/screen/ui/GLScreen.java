/*
 * Hosts the desktop's workspace, page indicator and dock as one GL container, and measures and
 * places them itself: stacked vertically in portrait, with the dock as a right-hand column
 * otherwise. Touch input is split here. On page 0 a direction check sends horizontal swipes
 * straight to the workspace, while drag and gesture callbacks from elsewhere reach the workspace
 * only when it is visible and off page 0. It also ends widget resizing, turning a requested
 * rectangle into grid cells and telling the widget provider the new size, and toggles its children
 * around folders, the edit layer and the guide layer. attachTo must run before drags, gestures or
 * the menu key, since it supplies the controller and recorder those paths use.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.NinePatchGLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;
import com.evrotia.golauncher.common.ui.gl.TempLayerCallback;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.device.DockStateUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DragEventListener;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.ui.FolderEventListener;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.helper.CellViewHelper;
import com.evrotia.golauncher.gesture.GestureEvent;
import com.evrotia.golauncher.gesture.GestureListener;
import com.evrotia.golauncher.gesture.IntentLauncher;
import com.evrotia.golauncher.guide.GLGuideLayer;
import com.evrotia.golauncher.guide.GuideMessage;
import com.evrotia.golauncher.widget.AppWidgetCompat;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.widget.info.WidgetItemBase;
import com.evrotia.golauncher.widget.resize.GLWidgetResizeView;
import com.evrotia.golauncher.widget.resize.ResizeCallback;
import com.evrotia.heart.util.DisplayMetricsUtil;

import java.util.ArrayList;

public class GLScreen extends GLFrameLayout implements GestureListener,
        IndicatorListener, TempLayerCallback, ShellPage, DragEventListener,
        DragEndListener, FolderEventListener, ResizeCallback {

    /**
     * True once the current touch on page 0 has moved far enough to be classed as horizontal or
     * vertical; cleared on each ACTION_DOWN.
     */
    private boolean gestureDecided;

    /**
     * Meaningful only while gestureDecided is true; true routes the rest of the touch straight to
     * the workspace.
     */
    private boolean horizontalGesture;

    /**
     * Platform touch slop in pixels; a horizontal move must exceed twice this, and a vertical one
     * just this, to decide the gesture.
     */
    private float touchSlop;

    /**
     * Where the current page-0 touch went down, the origin for both slop tests.
     */
    private PointF downPoint;

    /**
     * Vertical distance summed by onGestureStart since the last ACTION_DOWN or the last recorded
     * swipe, compared against plus or minus flingThreshold.
     */
    private int swipeOffset;

    /**
     * Set on a menu key down that is not a long press; handleMenuKeyUp acts only while it is set,
     * and clears it.
     */
    private boolean menuPending;

    private final int rotateDegrees = 180;

    /**
     * Created in attachTo; onGestureStart passes it a code when a summed vertical swipe passes the
     * threshold.
     */
    private IntentLauncher statsRecorder;

    private GLWorkspace workspace;
    private GLDesktopIndicator indicator;
    private GLDock dock;

    private FrameLayout backgroundLayer;

    /**
     * Set in attachTo; supplies the drag controller, the popup layer, wallpaper visibility and the
     * current page checked in onGestureStart.
     */
    private ShellHost desktopController;

    private GLGuideLayer guideLayer;

    private AppWidgetManager appWidgetManager;

    /**
     * Widget being resized; its tag holds the resize overlay, and onResizeEnd clears both.
     */
    private GLWidgetContainer widgetContainer;

    /**
     * resizeWidgetIfNeeded ends a resize only while this is true and widgetContainer is set;
     * onResizeEnd resets it.
     */
    private boolean widgetResizing;

    private GLWidgetResizeView resizeView;

    private NinePatchGLDrawable edgeShadow;
    private int edgeWidth;

    /**
     * 0 draws no edge shadow, 1 draws it on the left edge and 2 on the right; changed through
     * setEdgeSide.
     */
    private int edgeSide = 0;

    public GLScreen(Context context) {
        super(context);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        gestureDecided = false;
        horizontalGesture = false;
        downPoint = new PointF();

        // Registers this screen with the shared screen manager before creating the workspace,
        // which receives this screen in its constructor; workspace and dock are registered as they
        // are created.
        ScreenProvider.getScreenManager().setScreen(this);

        workspace = new GLWorkspace(context, this);
        workspace.setId(R.id.diy_workspace);
        ScreenProvider.getScreenManager().setWorkspace(workspace);
        dock = new GLDock(context);
        ScreenProvider.getScreenManager().setDock(dock);
        indicator = new GLDesktopIndicator(mContext);
        indicator.setId(R.id.diy_screen_indicator);

        // The indicator starts at page 0 and is forced visible with auto-hide off through
        // resetIndicator.
        indicator.setCurrentPage(0);
        indicator.setIndicatorListener(this);
        resetIndicator();
        // the workspace opens on the default screen, the home page (page 0 is the square)
        workspace.setCurrentScreen(1);

        addView(indicator);

        addView(workspace);
        addView(dock);

        appWidgetManager = AppWidgetManager.getInstance(mContext);

        // The nine-patch is wrapped for GL drawing here; its bounds come later from setEdgeSide.
        edgeShadow = new NinePatchGLDrawable((NinePatchDrawable) mContext.getResources().getDrawable(R.drawable.gl_screen_edge_shadow));
        edgeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_edge_shadow_width);

        // 16 dp rounded to whole pixels, then times four: at density 2.0, 16 * 2 + 0.5 = 32.5
        // truncates to 32, giving 128 px.
        flingThreshold = (int) (ScreenMetrics.density * 16 + 0.5f) * 4;
    }

    public void setBackgroundLayer(FrameLayout layer) {
        backgroundLayer = layer;
    }

    /**
     * 设置所在桌面屏的左右过度时的背景平移动画，动画是左右跟随手指滑动过程联动
     */
    public void scrollBackground(int xOffset) {
        // Acts only while the host is on page 0. The background then slides left by the offset and
        // fades with it, and the indicator, dock and guide follow the same offset.
        if (AppGlobals.getDiyHost().getCurrentScreen() == 0) {
            if (backgroundLayer != null) {
                backgroundLayer.setTranslationX(-xOffset);
                // Alpha falls linearly from 1 to 0 as the offset grows to one screen width: on a
                // 1080 px wide screen an offset of 540 gives 0.5. Negative offsets would exceed 1
                // and wider ones drop below 0, so both are clamped.
                float alpha = 1 - xOffset * 1.0f / DisplayMetricsUtil.getScreenWidth(getContext());
                if (alpha < 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }
                backgroundLayer.setAlpha(alpha);
            }
            indicator.setScrollOffset(xOffset);
            dock.updateScrollOffset(xOffset);
            // 手势动画设置
            if (guideLayer != null) {
                guideLayer.setSquareProgress(xOffset);
            }
        }
    }

    public void setGuideLayer(GLGuideLayer guideLayer) {
        this.guideLayer = guideLayer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // backgroundLayer is dereferenced without a check here, so setBackgroundLayer must be
        // called before the first measure pass.
        backgroundLayer.requestLayout();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // The container takes the given size exactly. super.onMeasure still measures any other
        // child, while measureChildWithMargins below skips the three parts measured next.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        boolean bottomPos = DeviceUtils.isPortrait();
        int dockWidth = getResources().getDimensionPixelSize(R.dimen.desktop_dock_width);
        int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.desktop_indicator_height);

        // Portrait: the dock is a full-width strip dockWidth tall, the indicator a full-width
        // strip, and the workspace gets the rest; a 1920 px height with a 200 px dock and 40 px
        // indicator leaves 1680 px.
        if (bottomPos) {
            dock.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dockWidth, View.MeasureSpec.EXACTLY));

            indicator.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(indicatorHeight, View.MeasureSpec.EXACTLY));

            int cellHeight = height - dockWidth - indicatorHeight;
            workspace.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
        } else {
            // Landscape: the dock becomes a full-height column dockWidth wide, and the indicator
            // and workspace share the remaining width, with the workspace losing only the
            // indicator height.
            int cellWidth = width - dockWidth;
            // dock measure
            dock.measure(View.MeasureSpec.makeMeasureSpec(dockWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

            indicator.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(indicatorHeight, View.MeasureSpec.EXACTLY));

            int targetHeight = height - indicatorHeight;
            workspace.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY));
        }

    }

    /**
     * 重写这个方法的目的是这个容器里添加的view的measure由外部控制，
     * 内部的view partner会有自己的measure流程, 请不要随意修改
     */
    @Override
    protected void measureChildWithMargins(GLView child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // These three get exact specs in onMeasure, so the generic child pass leaves them alone;
        // every other child is measured normally.
        if (child == dock || child == indicator || child == workspace) {
            return;
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same split as onMeasure. Portrait stacks from the bottom: dock at the very bottom,
        // indicator directly above it, workspace filling from the top down to the indicator.
        // Otherwise the dock takes the right edge at full height, the indicator runs along the
        // bottom of the remaining width, and the workspace sits above it.
        boolean bottomPos = DeviceUtils.isPortrait();
        if (bottomPos) {
            dock.layout(0, mHeight - dock.getMeasuredHeight(), mWidth,
                    mHeight);

            indicator.layout(
                    0,
                    mHeight - dock.getMeasuredHeight()
                            - indicator.getMeasuredHeight(), mWidth,
                    mHeight - dock.getMeasuredHeight());

            workspace.layout(
                    0,
                    0,
                    mWidth,
                    mHeight - dock.getMeasuredHeight()
                            - indicator.getMeasuredHeight());
        } else {
            // dock layout in container
            dock.layout(mWidth - dock.getMeasuredWidth(), 0, mWidth,
                    mHeight);

            // indicator layout
            indicator.layout(0, mHeight - indicator.getMeasuredHeight(),
                    mWidth - dock.getMeasuredWidth(), mHeight);

            // workspace layout
            workspace.layout(
                    0,
                    0,
                    mWidth - dock.getMeasuredWidth(),
                    mHeight - indicator.getMeasuredHeight());
        }
        // A resize overlay, while present, is placed at the container's top-left at its measured
        // size.
        if (resizeView != null) {
            final int width = resizeView.getMeasuredWidth();
            final int height = resizeView.getMeasuredHeight();
            resizeView.layout(0, 0, width + 0, height + 0);
        }
    }

    @Override
    public void setShown(boolean shown, boolean animated, Object... obj) {
        // Workspace and dock follow the animation flag, while the indicator simply toggles.
        workspace.changeVisibility(shown, animated, obj);
        dock.setShown(shown, animated, obj);
        indicator.setVisible(shown);
        // Guide message 2 follows the shown state only while the launcher reports its guide as not
        // yet shown; showing the screen also hides message 1.
        if (guideLayer != null) {
            if (AppGlobals.getLauncher() != null && !AppGlobals.getLauncher().isGuideShown()) {
                guideLayer.setShown(shown, false, new GuideMessage(2));
            }
            if (shown) {
                guideLayer.setShown(false, false, new GuideMessage(1));
            }
        }
    }

    public void refreshGuide() {
        // Runs only when a guide layer is set and this screen counts as visible; message 2 is
        // shown again after the square state is refreshed.
        if (guideLayer != null && isVisible()) {
            guideLayer.refreshSquareState();
            guideLayer.setShown(true, false, new GuideMessage(2));
        }
    }

    @Override
    public boolean isVisible() {
        // Counts as visible only if this view is visible and at least one of workspace or dock is,
        // so hiding both makes the screen hidden even with its own flag set.
        return super.isVisible() && (workspace.isVisible() || dock.isVisible());
    }

    @Override
    protected void onVisibilityChanged(GLView changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes to this view itself notify the workspace's current page; changes reported
        // for ancestors pass through without it.
        if (changedView == this) {
            if (visibility == VISIBLE) {
                workspace.fireVisibleForCurrent(true);
            } else {
                workspace.fireVisibleForCurrent(false);
            }
        }
    }

    @Override
    public void onTempLayerShown(int id, boolean animation, Object... objects) {
        // Only the edit layer matters here: when it appears, the hidden state is marked and the
        // indicator is hidden.
        switch (id) {
            case R.id.screen_edit_main:
            DockStateUtils.markHidden(true, 1);
            setDockVisible(false);
                break;
        }
    }

    @Override
    public void onTempLayerHidden(int id, boolean animation, boolean imestamp,
            Object... objects) {
        switch (id) {
            // When the edit layer goes away, the dock animates back in; the indicator returns only
            // in onTempLayerResult.
            case R.id.screen_edit_main:
                dock.setShown(true, true,  new Object[]{});
                break;
        }
    }

    @Override
    public void onTempLayerResult(int id, Object... objects) {
        switch (id) {
            // A result from the edit layer restores the indicator and workspace and clears the
            // hidden state marked in onTempLayerShown.
            case R.id.screen_edit_main:
                setDockVisible(true);
                workspace.setVisible(true);
                DockStateUtils.setHidden(false);
                break;
        }
    }

    @Override
    public void attachTo(ShellHost controller) {
        // The controller is stored first because its drag controller is handed to workspace and
        // dock; both are then registered as drop targets under this screen's id.
        desktopController = controller;
        DragController dragController = desktopController.getDragController();
        workspace.setDragController(dragController);
        workspace.attachTo(controller);
        dragController.addDropTarget(workspace, R.id.diy_screen);
        dock.setDragController(dragController);
        dock.attachTo(desktopController);
        dragController.addDropTarget(dock, R.id.diy_screen);

        // onGestureStart uses this recorder, so gestures depend on attachTo having run.
        statsRecorder = new IntentLauncher();
    }

    @Override
    public int getViewId() {
        return R.id.diy_screen;
    }

    @Override
    public void prepare() {
        workspace.prepare();
        dock.prepare();
    }

    @Override
    public void release() {
        workspace.release();
        dock.release();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change, such as rotation, ends any widget resize in progress before the
        // new layout is applied.
        resizeWidgetIfNeeded();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Every key release first ends a pending widget resize. Back jumps to screen 1 without
        // animation, and both back and menu are reported as handled.
        resizeWidgetIfNeeded();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                workspace.setCurrentScreenAnimated(1, false, -1);
                break;
            case KeyEvent.KEYCODE_MENU:
                result = handleMenuKeyUp();
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is reported handled without asking the superclass; other keys fall through
                // to super.onKeyDown.
                handled = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                // A long-press repeat clears the flag, so releasing after a long press does not
                // open the menu.
                menuPending = !event.isLongPress();
                break;
        }
        if (handled || (!handled && super.onKeyDown(keyCode, event))) {
            result = true;
        }
        return result;
    }

    public boolean onBackPressedInternal() {
        // Only ends a pending resize; returning false leaves the rest of back handling to the
        // caller.
        resizeWidgetIfNeeded();
        return false;
    }

    private void resizeWidgetIfNeeded() {
        // The resize overlay is stored as a tag on the widget container, and ending it goes
        // through onResizeEnd, the same path as a normal finish.
        if (widgetResizing && widgetContainer != null) {
            GLWidgetResizeView resize = (GLWidgetResizeView) widgetContainer
                    .getTag(45000001);
            if (resize != null) {
                onResizeEnd(resize);
            }
        }
    }

    private boolean handleMenuKeyUp() {
        // The menu opens only for a short press made while the workspace is not scrolling, and
        // only when the guide layer's menu is not already showing; the key is reported handled
        // either way.
        if (menuPending && workspace.getScreenScroller().isFinished()) {
            menuPending = false;
            final GLGuideLayer gwLayer = (GLGuideLayer) AppGlobals.getDiyHost().findView(R.id.guide_layer_id);
            if (!gwLayer.isMenuVisible()) {
                setWorkspaceEditMode(true);
            }
        }
        return true;
    }

    private void setWorkspaceEditMode(boolean mode) {
        // Edit mode here means asking the controller's popup layer to show or hide its menu.
        desktopController.getPopupWindowLayer().showMenu(mode);
    }

    public void setWorkspaceVisibleState(boolean visible) {
        // The edit flag reaches the workspace only once this view is attached to a GL root view.
        if (getGLRootView() != null) {
            workspace.setEditModeFlag(visible);
        }
    }

    @Override
    public boolean applyWidgetRect(Rect rect) {
        // Without a bound container there is nothing to move, and false is returned as for a
        // successful move.
        if (widgetContainer == null || widgetContainer.getLayoutParams() == null) {
            return false;
        }

        // rectToCell fills four ints on the workspace's current page: cell x, cell y, span x and
        // span y.
        int[] cellXY = new int[4];
        //换算出期望的位置和占用格子数
        GLCellLayout layout = (GLCellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        layout.rectToCell(rect, cellXY);

        WidgetItemBase item = widgetContainer.getWidgetBinding();
        // For example, cellXY {1, 2, 2, 1} becomes Rect(1, 2, 3, 3) in cell units, checked against
        // the current page's items together with this widget's id.
        boolean occupied = CellViewHelper.intersectsAnyItem(workspace.getCurrentScreen(), item.getWidgetId(), new Rect(cellXY[0],
                cellXY[1], cellXY[0] + cellXY[2], cellXY[1] + cellXY[3]), workspace);
        // Only a free target moves the widget. Layout params are updated first, then the data
        // item, so the view and the model agree.
        if (!occupied) {
            //更新元素位置
            GLCellLayout.LayoutParams lp = (GLCellLayout.LayoutParams) widgetContainer.getLayoutParams();
            lp.cellX = cellXY[0];
            lp.cellY = cellXY[1];
            lp.spanX = cellXY[2];
            lp.spanY = cellXY[3];

            //更新widget容器
            widgetContainer.requestLayout();
            //更新数据model
            item.setX(cellXY[0]);
            item.setY(cellXY[1]);
            item.setWidth(cellXY[2]);
            item.setHeight(cellXY[3]);

            int widgetId = item.getWidgetId();

            // Temporary widget ids skip both provider notifications.
            if (!GoWidgetManager.isTempWidgetId(widgetId)) {
                // The broadcast carries the widget id and the new spans, and is aimed at the
                // provider component when the manager knows it.
                Intent intent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
                AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);
                if (info != null) {
                    intent.setComponent(info.provider);
                }

                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                intent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
                intent.putExtra("spanX", lp.spanX);
                intent.putExtra("spanY", lp.spanY);
                mContext.sendBroadcast(intent);

                // From API 16, with a positive id, size options are sent in dp as span times cell
                // pixels divided by density, with min equal to max; 2 cells of 240 px at density
                // 3.0 give 160 dp.
                if (Build.VERSION.SDK_INT >= 16 && widgetId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
                            (int) (item.getWidth() * GLCellLayout.cellWidth / ScreenMetrics.density));
                    bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
                            (int) (item.getHeight() * GLCellLayout.cellHeight / ScreenMetrics.density));
                    bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
                            (int) (item.getWidth() * GLCellLayout.cellWidth / ScreenMetrics.density));
                    bundle.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
                            (int) (item.getHeight() * GLCellLayout.cellHeight / ScreenMetrics.density));
                    AppWidgetCompat.updateAppWidgetOptions(appWidgetManager, widgetId, bundle);
                }
            }
            // false means the rectangle was applied; true below means it overlapped another item
            // and nothing changed.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onResizeEnd(GLWidgetResizeView resizeView) {
        // Teardown order: remove and clean up the overlay, clear the resize state, persist the
        // final cell geometry through the workspace, then drop the tag so resizeWidgetIfNeeded
        // finds nothing later.
        removeView(resizeView);
        resizeView.cleanup();
        this.resizeView = null;
        widgetResizing = false;
        if (widgetContainer != null) {
            WidgetItemBase item = widgetContainer.getWidgetBinding();
            if (item != null) {
                workspace.updateWidgetItem(item);
            }
            widgetContainer.setTag(45000001, null);
            widgetContainer = null;
        }

        return false;
    }

    @Override
    public boolean onDragDrop(DropHandler drophandler, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo,
            DragInfo originDragInfo, int flingDirection, int velocityX, int velocityY) {
        // Drag callbacks are forwarded only while isWorkspaceReady holds; otherwise they are
        // reported as not handled.
        if (!isWorkspaceReady()) {
            return false;
        }
        return workspace.onDragDrop(drophandler, x, y,
                xOffset, yOffset, dragView, dragInfo, originDragInfo, flingDirection,
                velocityX, velocityY);
    }

    @Override
    public boolean onDragFling(DropHandler drophandler, GestureEvent e, float velocityX,
            float velocityY, int scrolledScreen) {
        if (!isWorkspaceReady()) {
            return false;
        }
        return workspace.onDragFling(drophandler, e, velocityX, velocityY, scrolledScreen);
    }

    @Override
    public boolean onDragMove(DropHandler drophandler, GestureEvent e, float startX,
            float startY, float focusX, float focusY, float span, float startSpan) {
        if (!isWorkspaceReady()) {
            return false;
        }
        return workspace.onDragMove(drophandler, e, startX, startY, focusX, focusY, span, startSpan);
    }

    @Override
    public boolean onDragTouch(DropHandler drophandler, MotionEvent event) {
        if (!isWorkspaceReady()) {
            return false;
        }
        return workspace.onDragTouch(drophandler, event);
    }

    /**
     * Pixel distance a summed vertical swipe must pass in onGestureStart; set in the constructor.
     */
    private int flingThreshold;

    @Override
    public boolean onGestureStart(GestureEvent e, float distanceX, float distanceY) {
        boolean consumed = false;
        // Counts only while the scroller is idle, the workspace touch state is not 1 and its
        // motion distance is past its own threshold.
        if (isWorkspaceReady()) {
            if (workspace.getScreenScroller().isFinished()) {
                if (workspace.getTouchState() != 1 && Math.abs(workspace.getMotionDistance()) > workspace.getMotionThreshold()) {
                    // With a 128 px threshold, deltas of -50, -50 and -40 sum to -140, past -128,
                    // so on controller page 0 code 89 is recorded, the sum resets and the gesture
                    // is consumed; a positive sum past 128 records code 90. On other pages the sum
                    // keeps growing until the next ACTION_DOWN.
                    swipeOffset += distanceY;
                    if (swipeOffset < -flingThreshold) {
                        if (desktopController.getCurrentScreen() == 0) {
                            statsRecorder.execute(89);
                            swipeOffset = 0;
                            consumed = true;
                        }
                    } else if (swipeOffset > flingThreshold) {
                        if (desktopController.getCurrentScreen() == 0) {
                            statsRecorder.execute(90);
                            swipeOffset = 0;
                            consumed = true;
                        }
                    }
                }
            }
        }
        return consumed;
    }

    @Override
    public boolean onGestureFling(GestureEvent e, float velocityX, float velocityY, int pointerCount) {
        if (!isWorkspaceReady()) {
            return false;
        }
        return workspace.onGestureFling(e, velocityX, velocityY, pointerCount);
    }

    @Override
    public boolean onGesturePinch(GestureEvent e, float startX, float startY, float focusX, float focusY,
            float span, float startSpan) {
        if (!isWorkspaceReady()) {
            return false;
        }
        return workspace.onGesturePinch(e, startX, startY, focusX, focusY, span, startSpan);
    }

    @Override
    public boolean onGestureEnd(GestureEvent e) {
        boolean consum = false;
        if (isWorkspaceReady()) {
            Rect dockHitRect = getDockHitRect();
            // A gesture ending on the visible dock is left unhandled, so the workspace does not
            // act on it.
            if (!(dock.isVisible() && dockHitRect.contains((int) e.getX(), (int) e.getY()))) {
                consum = workspace.onGestureEnd(e);
            }
        }
        return consum;
    }

    private boolean isWorkspaceReady() {
        // Page 0 is excluded: there, horizontal touches are routed directly in dispatchTouchEvent
        // and forwarded callbacks are dropped.
        return workspace.isVisible() && workspace.getCurrentScreen() != 0;
    }

    private Rect getDockHitRect() {
        Rect dockHitRect = new Rect();
        dock.getHitRect(dockHitRect);
        return dockHitRect;
    }

    @Override
    public void onIndicatorSelected(int pageIndex) {
        // Ignores out-of-range pages, and ignores taps while the indicator is hidden.
        if (pageIndex < workspace.getChildCount() && indicator.isIndicatorVisible()) {
            workspace.setCurrentScreenAnimated(pageIndex, false, -1);
        }
    }

    @Override
    public void onIndicatorScroll(float percent) {
        // Percentages outside 0 to 100 are ignored, as is any scroll while the indicator is
        // hidden.
        if(0 <= percent && percent <= 100 && indicator.isIndicatorVisible()) {
            workspace.getScreenScroller().setScrollPercent(percent);
        }
    }

    public void setIndicatorState(int state, Bundle params) {
        indicator.dispatchUpdate(state, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On page 0 each touch is classed once. Horizontal wins if x moved more than twice the
        // slop, otherwise it is vertical once y passes the slop. With slop 24, a 50 px x move is
        // horizontal, and a 30 px y move with 20 px of x is vertical.
        if (workspace.getCurrentScreen() == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gestureDecided = false;
                    downPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!gestureDecided) {
                        if (Math.abs(event.getX() - downPoint.x) > touchSlop * 2) {
                            gestureDecided = true;
                            horizontalGesture = true;
                            // The workspace never saw this touch's down, so a copy of the current
                            // event relabelled as a down is sent first; the copy is recycled after
                            // use.
                            MotionEvent obtain = MotionEvent.obtain(event);
                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            workspace.dispatchTouchEvent(obtain);
                            obtain.recycle();
                        } else if (Math.abs(event.getY() - downPoint.y) > touchSlop) {
                            gestureDecided = true;
                            horizontalGesture = false;
                        }
                    }
                    break;
            }

            // After a horizontal decision, every later event goes directly to the workspace,
            // bypassing other children; undecided or vertical touches use normal dispatch.
            if (gestureDecided && horizontalGesture) {
                return workspace.dispatchTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch clears the indicator flag and resets the vertical swipe sum. The
                // flag is set again if the down lands on the indicator, and interception itself is
                // left to the superclass.
                workspace.setTouchOnIndicator(false);
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                checkIndicatorTouch(x, y);
                swipeOffset = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void checkIndicatorTouch(int x, int y) {
        // The hit rect is in this container's coordinates, the same space as the event's x and y
        // here.
        Rect rect = new Rect();
        if (null != indicator) {
            indicator.getHitRect(rect);
            if (rect.contains(x, y)) {
                workspace.setTouchOnIndicator(true);
            }
        }
    }
    
    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // The shadow is drawn after the children, so it lies over them.
        super.dispatchDraw(canvas);
        drawEdgeShadow(canvas);
    }
    
    public void setEdgeSide(int side) {
        edgeSide = side;
        // Values other than 1 and 2 leave the bounds unchanged; 0 turns drawing off in
        // drawEdgeShadow.
        if (edgeSide == 1) {
            edgeShadow.setBounds(0, 0, edgeWidth, ScreenMetrics.screenHeight);
        } else if (edgeSide == 2) {
            edgeShadow.setBounds(ScreenMetrics.screenWidth - edgeWidth, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        }
    }
    
    private void drawEdgeShadow(GLCanvas canvas) {
        if (edgeSide != 0) {
            canvas.save();
            switch (edgeSide) {
                case 1:
                    // The left-side shadow uses the same drawable rotated 180 degrees about the
                    // strip's middle, so it faces the other way; save and restore keep the
                    // rotation off later drawing.
                    canvas.rotate(180, edgeWidth / 2, mHeight / 2);
                    break;
            }
            edgeShadow.draw(canvas);
            canvas.restore();
        }
        
    }

    private void setDockVisible(boolean visible) {
        // Only the indicator's visibility changes here; the dock is left as it is.
        indicator.setVisible(visible);
    }

    @Override
    public void onDragDrop(DropHandler drophandler, DropTargetView target, Object obj,
            boolean externalDrag, DragInfo dragInfo, long param) {

    }

    @Override
    public void onFolderOpened(GLBaseFolderIcon<?> folderIcon, boolean animated, int sourceType,
            Object... obj) {
        // Opening a folder hides the whole screen and shows the wallpaper; closing reverses both.
        setShown(false, true, new Object[]{});
        desktopController.setWallpaperVisible(true);
    }

    @Override
    public void onFolderClosed(GLBaseFolderIcon<?> folderIcon, boolean animated, int sourceType,
            Object... obj) {
        setShown(true, true, new Object[]{});
        desktopController.setWallpaperVisible(false);
    }

    @Override
    public void updateFolderItems(GLBaseFolderIcon<?> folderIcon,
            ArrayList<FolderableItemInfo> addItems, ArrayList<FolderableItemInfo> removeItems,
            int sourceType) {

    }

    @Override
    public void onPageSwapped(int newPageIndex, int oldPageIndex) {
    }

    public void resetIndicator() {
        // Turns auto-hide off and shows the indicator.
        indicator.setAutoHide(false);
        indicator.setVisible(true);
    }

    @Override
    public void onDragStart(DropHandler handler, Object obj) {
        // Drag start and finish go to both drop targets, workspace first.
        workspace.onDragStart(handler, obj);
        dock.onDragStart(handler, obj);
    }

    @Override
    public void onDragFinished() {
        workspace.onDragFinished();
        dock.onDragFinished();
    }

    public void setFolderView(GLAppFolderMainView folderView) {
        workspace.setAppFolderMainView(folderView);
    }

    public void setCurrentPage(int page, boolean animation, int animationDuration) {
        // Moves to the page with the given animation flag and duration, while
        // setWorkspaceCurrentPage below jumps without animation.
        workspace.setCurrentScreenAnimated(page, animation, animationDuration);
    }

    public void setWorkspaceCurrentPage(int screen) {
        workspace.setCurrentScreen(screen);
    }

    public void onFolderOpenStart() {
        // The wallpaper guide is refreshed when a folder starts opening and cancelled when opening
        // ends.
        workspace.refreshWallpaperGuide();
    }
    public void onFolderOpenEnd() {
        workspace.cancelWallpaperGuide();
    }
}

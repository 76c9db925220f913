/*
 * Keeps the screen pages in step with the screen data and turns touches, gestures and drags into
 * page turns and item moves. ScreenController reports each added, removed or moved item or page
 * through the ScreenDataListener callbacks, and each change becomes a view added to, moved in or
 * removed from the matching page's GLCellLayout via bindItemView and its helpers. A long click
 * hands a view to DragController and hides it; the drag then comes back through onDragEnter,
 * acceptDrop, onDropRequested and onDragFinished, which share dragView, dragScreen and
 * dragTargetLayout until clearDragState resets them. Touches pass through onInterceptTouchEvent,
 * which decides when a sideways move becomes a page turn. While the scroller animates, it draws
 * the pages through drawScreen, and onScrollProgress and onScreenChanged keep GLScreen and the
 * indicator in step.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragEventListener;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragScrollHost;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.screen.ScreenBinderController;
import com.evrotia.golauncher.diy.screen.ScreenController;
import com.evrotia.golauncher.diy.screen.ScreenDataListener;
import com.evrotia.golauncher.diy.screen.ScreenPageInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.helper.CellViewHelper;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.gesture.GestureEvent;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.ScrollListener;
import com.evrotia.golauncher.scroller.effector.ScrollEffector;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The home screen pages: one GLCellLayout per screen, paged sideways by a PageScroller. Binds the
 * screen items to icon, folder and widget views, launches an icon on a tap, lifts it on a long
 * press and takes drops, saving each move through the screen data.
 */
public class GLWorkspace extends GLViewGroup implements DropTargetView, DropHandler, DragScrollHost,
        DragEventListener, ScrollListener, ScreenDataListener, GLView.OnClickListener,
        GLView.OnLongClickListener {
    /** Scale of the pages in the screen-edit preview. */
    public static float previewScale = 0.5f;
    /**
     * Static, so it is shared by every instance; set through setDragging and read by onClick,
     * which ignores taps while it is true.
     */
    private static boolean dragging;

    /**
     * The owning GLScreen; onScrollProgress moves its background with the pages.
     */
    final GLScreen screen;
    /**
     * The screen data; the constructor registers this workspace as its listener, and
     * rebindAllViews reads each screen's items from it.
     */
    ScreenController screenManager;
    /**
     * Not final because setScroller can replace it; its screen count is reset whenever pages are
     * added or removed so it never pages past the last child.
     */
    PageScroller scroller;
    private DragController dragController;
    private ShellHost host;
    /**
     * Non-null only while a paged binding runs; release cancels it and clears it.
     */
    private ScreenBinderController binder;
    private GLAppFolderMainView folderView;

    /**
     * Reused output array for findNearestVacantCell in acceptDrop, so the cell read there is this
     * same array.
     */
    int[] dragCell = new int[2];
    /**
     * Last pointer position reported through onDragExit.
     */
    float[] dragOffset = new float[2];
    GLIconView<?> dragIcon;
    /**
     * The page marked active in onDragEnter; onChildDropped and clearDragState clear its temporary
     * cell.
     */
    GLCellLayout dragTargetLayout;
    /**
     * -1 means no cell yet; clearDragState puts both back to -1.
     */
    int lastDragRow = -1;
    int lastDragColumn = -1;
    boolean skipDrop;
    boolean needsRedraw;
    long pressStartTime = -1;
    boolean guideShown;
    int transitionState;

    /**
     * The lifted view, left hidden in its cell during the drag; iconAt skips it and acceptDrop
     * passes it to findNearestVacantCell.
     */
    private GLView dragView;
    /**
     * Page the drag started on, or -1 when no drag runs.
     */
    private int dragScreen = -1;
    private int dragState;
    private int currentScreen;
    /**
     * 1 while the pages follow the finger, 0 otherwise; onInterceptTouchEvent sets it and up,
     * cancel and onGestureEnd reset it.
     */
    private int touchState;
    private float downX;
    private float downY;
    /**
     * Signed vertical distance of the current touch from its down point, negative when the finger
     * moved up.
     */
    private float motionDistance;
    /**
     * System scaled touch slop; it also sets the width of the left and right drag scroll zones.
     */
    private final int touchSlop;
    /**
     * True when setEditModeFlag is given false; while true, long clicks start no drag.
     */
    private boolean editMode;
    private boolean touchOnIndicator;
    private boolean showing;

    public GLWorkspace(Context context, GLScreen screen) {
        super(context);
        this.screen = screen;
        screenManager = ScreenProvider.getIconData();
        screenManager.setDataListener(this);
        scroller = new PageScroller(context, this);
        scroller.setDuration(450);
        scroller.setEffector(new ScrollEffector(scroller, 1, 2));
        // Read once, so the slop and the drag zones scale with screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDragging(boolean drag) {
        dragging = drag;
    }

    public void attachTo(ShellHost host) {
        this.host = host;
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    public void prepare() {
        showing = true;
    }

    public void release() {
        if (binder != null) {
            binder.cancelBinding();
            binder = null;
        }
    }

    public void setAppFolderMainView(GLAppFolderMainView view) {
        folderView = view;
    }

    /**
     * One page per screen; pages are added or dropped at the end to match.
     */
    public void setScreens(ArrayList<Identity> screens) {
        // Surplus pages come off the end, and each is cleaned up only after it leaves the
        // hierarchy.
        while (getChildCount() > screens.size()) {
            GLView page = getChildAt(getChildCount() - 1);
            removeView(page);
            page.cleanup();
        }
        while (getChildCount() < screens.size()) {
            // Missing pages are appended empty, filling the workspace at full size.
            addView(new GLCellLayout(mContext), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Kept pages lose their views too, so no view from the old screens stays; every item must
        // be bound again.
        for (int i = 0; i < getChildCount(); i++) {
            ((GLCellLayout) getChildAt(i)).removeAllViews();
        }
        scroller.setScreenCount(getChildCount());
        // Keeps the current page in range, e.g. current 4 with 3 screens becomes 2, and with no
        // screens max(0, -1) gives 0.
        if (currentScreen >= getChildCount()) {
            setCurrentScreen(Math.max(0, getChildCount() - 1));
        }
        // Republishes the count and current page to the indicator even when the page did not
        // change.
        onScreenChanged(currentScreen, currentScreen);
    }

    /**
     * Starts binding the loaded pages to views, one page per main-looper turn.
     */
    public void startFolderAnimation(LinkedList<ScreenPageInfo> pages) {
        // Any running binder is cancelled first, so two binders never fill the same pages.
        release();
        binder = new ScreenBinderController(this, pages);
        binder.bind();
    }

    /**
     * Binds the next pending page.
     */
    public void addFolderIcons(LinkedList<ScreenPageInfo> pages) {
        // poll removes the head, so each call consumes one page; an empty list or an index past
        // the page count binds nothing.
        ScreenPageInfo page = pages.poll();
        if (page == null || page.pageIndex >= getChildCount()) {
            return;
        }
        GLCellLayout layout = (GLCellLayout) getChildAt(page.pageIndex);
        for (ViewBindableInfo item : page.items) {
            bindItemView(layout, item);
        }
    }

    public void bindItem(int screenIndex, BoundedAppItem item) {
        // An index outside the pages is ignored.
        if (screenIndex >= 0 && screenIndex < getChildCount()) {
            bindItemView((GLCellLayout) getChildAt(screenIndex), item);
        }
    }

    public void onBindingFinished() {
        requestLayout();
        ScreenProvider.getScreenManager().notifyScreenShown();
    }

    /**
     * Returns null for an unknown item type or when the widget manager makes no view; the item
     * must also implement BoundsAccessor, or the cast below throws ClassCastException.
     */
    private GLView bindItemView(GLCellLayout layout, ViewBindableInfo item) {
        GLView view;
        if (item instanceof BoundedAppItem) {
            GLScreenAppIcon icon = new GLScreenAppIcon(mContext);
            icon.setModel((BoundedAppItem) item);
            view = icon;
        } else if (item instanceof BoundedFolder) {
            GLScreenFolderIcon icon = new GLScreenFolderIcon(mContext);
            icon.setModel((BoundedFolder) item);
            view = icon;
        } else if (item instanceof WidgetItemBase) {
            view = GoWidgetManager.getInstance().createWidgetViewForInfo((WidgetItemBase) item);
        } else {
            return null;
        }
        if (view == null) {
            return null;
        }
        BoundsAccessor bounds = (BoundsAccessor) item;
        // The item learns its view before the view is placed, so lookups by item id can find it.
        item.bindView(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // Spans are clamped to at least one cell, e.g. a width of 0 is laid out as 1.
        layout.addView(view, new GLCellLayout.LayoutParams(bounds.getX(), bounds.getY(),
                Math.max(1, bounds.getWidth()), Math.max(1, bounds.getHeight())));
        // Widget views are not icons and are not refreshed here.
        if (view instanceof GLIconView) {
            ((GLIconView<?>) view).refreshContent();
        }
        return view;
    }

    /**
     * Rebuilds every page's views from the screen data.
     */
    public void rebindAllViews() {
        // Page index i is screen index i; a screen with a null item list is left empty.
        for (int i = 0; i < getChildCount(); i++) {
            GLCellLayout layout = (GLCellLayout) getChildAt(i);
            layout.removeAllViews();
            ArrayList<ViewBindableInfo> items = screenManager.getItemsOfScreen(i);
            if (items != null) {
                for (ViewBindableInfo item : items) {
                    bindItemView(layout, item);
                }
            }
        }
    }

    public GLView findBoundView(Object info) {
        if (!(info instanceof ViewBindableInfo)) {
            return null;
        }
        // Searches the pages for a view bound to the item's id; anything that is not a
        // ViewBindableInfo has no view.
        return CellViewHelper.findIconView(((ViewBindableInfo) info).getId(), -1, this);
    }

    public void updateWidgetItem(WidgetItemBase item) {
        GLView view = findBoundView(item);
        // Only a view laid out in a cell is updated; its params change in place and requestLayout
        // applies them.
        if (view != null && view.getLayoutParams() instanceof GLCellLayout.LayoutParams) {
            GLCellLayout.LayoutParams lp = (GLCellLayout.LayoutParams) view.getLayoutParams();
            lp.cellX = item.getX();
            lp.cellY = item.getY();
            lp.spanX = item.getWidth();
            lp.spanY = item.getHeight();
            view.requestLayout();
        }
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(int screenIndex) {
        // No range check here; callers such as setScreens and onScreenRemoved clamp the index
        // first.
        currentScreen = screenIndex;
        scroller.setCurrentScreen(screenIndex);
        invalidate();
    }

    public void setCurrentScreenAnimated(int screenIndex, boolean animate, int duration) {
        // An index outside the pages is ignored, e.g. scrollLeft on page 0 asks for -1 and nothing
        // happens.
        if (screenIndex < 0 || screenIndex >= getChildCount()) {
            return;
        }
        if (animate) {
            scroller.gotoScreen(screenIndex, duration, false);
        } else {
            setCurrentScreen(screenIndex);
        }
    }

    public PageScroller getScreenScroller() {
        return scroller;
    }

    /**
     * 1 while the pages follow a finger, else 0.
     */
    public int getTouchState() {
        return touchState;
    }

    public float getMotionDistance() {
        return motionDistance;
    }

    public int getMotionThreshold() {
        return touchSlop;
    }

    public boolean isShowing() {
        // True only after prepare, with at least one page, while the workspace is visible;
        // resetLayout clears it until prepare runs again.
        return showing && getChildCount() > 0 && isVisible();
    }

    public boolean isAnimating() {
        return !scroller.isFinished();
    }

    public void onScreenPause() {
        // Puts the scroller back on the current page.
        scroller.setCurrentScreen(currentScreen);
    }

    public void resetLayout() {
        // Grid sizes are recomputed before the relayout, so the pages are measured with the new
        // cells.
        GLCellLayout.updateGrid();
        showing = false;
        requestLayout();
    }

    public boolean returnFalse() {
        return false;
    }

    public void setEditModeFlag(boolean screenVisible) {
        // Inverted: the flag is true when the screen is not visible.
        editMode = !screenVisible;
    }

    public void setTouchOnIndicator(boolean onIndicator) {
        touchOnIndicator = onIndicator;
    }

    public void setChildrenDrawingCache(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setDrawingCacheEnabled(enabled);
        }
    }

    /**
     * Tells the icons of the current page that they became visible or hidden.
     */
    public void fireVisibleForCurrent(boolean visible) {
        GLView page = getChildAt(currentScreen);
        if (page != null) {
            page.setVisible(visible);
        }
    }

    public void changeVisibility(boolean shown, boolean animated, Object... args) {
        setVisible(shown);
    }

    public void refreshWallpaperGuide() {
        guideShown = true;
    }

    public void cancelWallpaperGuide() {
        guideShown = false;
    }

    @Override
    public void onClick(GLView view) {
        // Taps during a drag or a scroll are dropped; the launch is posted so it runs after the
        // current event finishes.
        if (!dragging && scroller.isFinished()) {
            post(new IconClickTask(this, view));
        }
    }

    /**
     * Lifts the icon or widget: it stays in its cell, hidden, until the drop.
     */
    @Override
    public boolean onLongClick(GLView view) {
        // No drag without a controller, in edit mode or while the pages scroll; returning false
        // leaves the long press unhandled.
        if (dragController == null || editMode || !scroller.isFinished()) {
            return false;
        }
        ViewBindableInfo info = CellViewHelper.getItemInfo(view);
        if (info == null) {
            return false;
        }
        // The drag fields are recorded before beginDrag so the drag callbacks can read them.
        dragView = view;
        dragScreen = currentScreen;
        dragIcon = view instanceof GLIconView ? (GLIconView<?>) view : null;
        boolean started = dragController.beginDrag(view, this, info,
                new DragAnimationConfig(true, 1.0f, false, 0, null));
        if (started) {
            // The view is hidden only when the drag really started, so a refused drag leaves the
            // icon showing.
            view.setVisible(false);
        }
        return started;
    }

    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo, DragInfo originDragInfo) {
        // Drops always land on the page currently shown.
        GLCellLayout layout = (GLCellLayout) getChildAt(currentScreen);
        if (layout == null || !(dragInfo instanceof ViewBindableInfo)) {
            return false;
        }
        ViewBindableInfo info = (ViewBindableInfo) dragInfo;
        // Items without bounds take one cell.
        int spanX = 1;
        int spanY = 1;
        if (info instanceof BoundsAccessor) {
            spanX = Math.max(1, ((BoundsAccessor) info).getWidth());
            spanY = Math.max(1, ((BoundsAccessor) info).getHeight());
        }
        // the point in the page: the pages stand side by side, the current one scrolled into view
        int px = x - getLeft() - layout.getLeft() + getScrollX();
        int py = y - getTop();
        // an icon of the pages dropped on another icon makes a folder of both, on a folder joins it
        GLView under = iconAt(layout, px, py);
        // Folder making or joining happens only for an app icon dragged from these pages; drops
        // from other sources go to a vacant cell.
        if (source == this && info instanceof BoundedAppItem && under instanceof GLScreenAppIcon) {
            screenManager.addFolderView((BoundedAppItem) info, (BoundedAppItem) ((GLScreenAppIcon) under).getModel());
            return true;
        } else if (source == this && info instanceof BoundedAppItem && under instanceof GLScreenFolderIcon) {
            screenManager.bindIconView((BoundedAppItem) info, (BoundedFolder) ((GLScreenFolderIcon) under).getModel());
            return true;
        }
        // The result is dragCell itself, filled with the chosen column and row.
        int[] cell = layout.findNearestVacantCell(px, py,
                spanX, spanY, spanX, spanY, this.dragView, dragCell, null);
        // A negative column means no vacant cell fits the spans, and the drop is refused.
        if (cell[0] < 0) {
            return false;
        }
        // The listener's end handler runs at once with no animation; it receives the drag source
        // and whether the drag came from these pages.
        new WorkspaceDropAnimationListener(this, this.dragView, source == this, source, dragInfo,
                currentScreen, layout).onAnimationEnd(null);
        return true;
    }

    /** The icon whose cell holds the point (px in the page), other than the lifted one. */
    private GLView iconAt(GLCellLayout layout, int px, int py) {
        // Example: offset 20, cell width 160, px 500 gives 480 / 160 = column 3; Math.max avoids
        // dividing by a zero cell size, and integer division turns px 10 into column 0.
        int cellX = (px - GLCellLayout.getOffsetX()) / Math.max(1, GLCellLayout.cellWidth);
        int cellY = (py - GLCellLayout.getOffsetY()) / Math.max(1, GLCellLayout.cellHeight);
        for (int i = 0; i < layout.getChildCount(); i++) {
            GLView child = layout.getChildAt(i);
            GLCellLayout.LayoutParams lp = (GLCellLayout.LayoutParams) child.getLayoutParams();
            // Only icon views match, so widgets never take part in folder drops; every child must
            // use GLCellLayout.LayoutParams for the cast.
            if (child != dragView && child instanceof GLIconView && lp.cellX == cellX && lp.cellY == cellY) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onItemRemoved(int screenIndex, ViewBindableInfo info) {
        removeDragItem(info);
    }

    @Override
    public void onIconAdded(int screenIndex, BoundedAppItem icon) {
        placeItemView(screenIndex, icon);
    }

    @Override
    public void onFolderAdded(int screenIndex, BoundedFolder folder) {
        placeItemView(screenIndex, folder);
    }

    @Override
    public void onWidgetAdded(int screenIndex, WidgetItemBase widget) {
        placeItemView(screenIndex, widget);
    }

    /**
     * The item's view goes to its cell on the screen, made if it has none yet.
     */
    private void placeItemView(int screenIndex, ViewBindableInfo item) {
        // Updates for a screen outside the pages are ignored.
        if (screenIndex < 0 || screenIndex >= getChildCount()) {
            return;
        }
        GLCellLayout layout = (GLCellLayout) getChildAt(screenIndex);
        GLView view = findBoundView(item);
        if (view == null) {
            bindItemView(layout, item);
        } else {
            BoundsAccessor bounds = (BoundsAccessor) item;
            // An existing view keeps its spans and is only moved to the item's new column and row.
            layout.moveChildToCell(view, new int[] {bounds.getX(), bounds.getY()});
        }
    }

    @Override
    public void onFolderContentChanged(BoundedFolder folder) {
        GLView view = findBoundView(folder);
        // Only a folder icon's content is refreshed; other views bound to the folder are left
        // alone.
        if (view instanceof GLScreenFolderIcon) {
            ((GLScreenFolderIcon) view).refreshContent();
        }
    }

    @Override
    public void onScreenAdded(int screenIndex) {
        // The new page goes in at the index, clamped to the count, so an index past the end
        // appends it.
        addView(new GLCellLayout(mContext), Math.min(screenIndex, getChildCount()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        scroller.setScreenCount(getChildCount());
        onScreenChanged(currentScreen, currentScreen);
    }

    @Override
    public void onScreenRemoved(int screenIndex) {
        GLView page = getChildAt(screenIndex);
        if (page != null) {
            removeView(page);
            page.cleanup();
            scroller.setScreenCount(getChildCount());
            // Removing a page before the current one keeps the same page showing, e.g. current 3
            // with page 1 removed becomes 2; removing the last page while on it moves to the new
            // last page.
            if (screenIndex < currentScreen) {
                setCurrentScreen(currentScreen - 1);
            } else if (currentScreen >= getChildCount()) {
                setCurrentScreen(Math.max(0, getChildCount() - 1));
            }
            onScreenChanged(currentScreen, currentScreen);
        }
    }

    @Override
    public void onScreenMoved(int from, int to) {
        GLView page = getChildAt(from);
        // The target index is checked against the count before removal; e.g. with four pages,
        // moving 0 to 3 re-adds the page at the end.
        if (page != null && to >= 0 && to < getChildCount()) {
            removeView(page);
            addView(page, to);
        }
    }

    @Override
    public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // The current page becomes the drag target and this workspace becomes the controller's
        // drag scroller, providing the edge zones and scrollLeft and scrollRight.
        dragTargetLayout = (GLCellLayout) getChildAt(currentScreen);
        if (dragTargetLayout != null) {
            dragTargetLayout.setActive(true);
        }
        if (dragController != null) {
            dragController.setDragScroller(this);
        }
    }

    @Override
    public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Drags are accepted over the pages while a current page exists.
        return getChildAt(currentScreen) != null;
    }

    /**
     * DragController calls this on each move over the pages.
     */
    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Only the position is kept.
        dragOffset[0] = x;
        dragOffset[1] = y;
    }

    /**
     * The drag left the pages for another target, or ended.
     */
    @Override
    public void onChildDropped(DropHandler source, DropTargetView child, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
        if (dragTargetLayout != null) {
            // The page stops being active and drops any temporary cell shown for the drag.
            dragTargetLayout.setActive(false);
            dragTargetLayout.clearTempCell();
        }
    }

    @Override
    public void setDragState(int state) {
        dragState = state;
    }

    @Override
    public int getDragType() {
        // Identifies this workspace as the screen drop target to the drag code.
        return R.id.diy_screen;
    }

    public void setDragState2(int state) {
        dragState = state;
    }

    /**
     * The lifted item was dropped: on a failed drop it shows again where it was. Another target
     * (dock, folder, delete zone) changes the screen data, which removes the view through
     * onItemRemoved.
     */
    @Override
    public void onDropRequested(DropTargetView target, Object dragInfo, boolean success,
            DragInfo info) {
        // Nothing to do unless this workspace started the drag.
        if (dragView == null) {
            return;
        }
        if (!success || target == this) {
            // A failed drop or a drop back onto the pages shows the hidden view again.
            dragView.setVisible(true);
        } else if (target instanceof GLDeleteZone) {
            // the zone's delete animation has ended: the item leaves the data and the page
            new WorkspaceRemoveViewListener(this, dragInfo).onAnimationEnd(null);
        }
    }

    public void removeDragItem(ViewBindableInfo info) {
        GLView view = findBoundView(info);
        // The view is removed only when its parent is a view group, and it is cleaned up only
        // after removal.
        if (view != null && view.getGLParent() instanceof GLViewGroup) {
            ((GLViewGroup) view.getGLParent()).removeView(view);
            view.cleanup();
        }
    }

    public void clearDragState() {
        // Puts every drag field back to its no-drag value.
        dragView = null;
        dragIcon = null;
        dragScreen = -1;
        lastDragColumn = -1;
        lastDragRow = -1;
        if (dragTargetLayout != null) {
            dragTargetLayout.clearTempCell();
            dragTargetLayout = null;
        }
    }

    public void onDragStart(DropHandler source, Object dragInfo) {
    }

    public void onDragFinished() {
        // A view already cleaned up, e.g. removed through removeDragItem, is not shown again.
        if (dragView != null && !dragView.isCleanuped()) {
            dragView.setVisible(true);
        }
        clearDragState();
    }

    @Override
    public boolean onDragFling(DropHandler source, GestureEvent event, float velocityX, float velocityY,
            int flingType) {
        return false;
    }

    @Override
    public boolean onDragMove(DropHandler source, GestureEvent event, float startX, float startY,
            float focusX, float focusY, float span, float startSpan) {
        return false;
    }

    @Override
    public boolean onDragTouch(DropHandler source, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDragDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo, DragInfo originDragInfo, int flingDirection, int velocityX,
            int velocityY) {
        return false;
    }

    /**
     * A sideways fling turns the page.
     */
    public boolean onGestureFling(GestureEvent event, float velocityX, float velocityY, int pointerCount) {
        // Mostly vertical flings are left to other handlers.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        // A leftward fling (negative velocity) goes to the next page, e.g. page 2 goes to 3; a
        // fling past either end is refused.
        int target = currentScreen + (velocityX < 0 ? 1 : -1);
        if (target < 0 || target >= getChildCount()) {
            return false;
        }
        setCurrentScreenAnimated(target, true, -1);
        return true;
    }

    /**
     * Pinching the pages together opens screen edit.
     */
    public boolean onGesturePinch(GestureEvent event, float startX, float startY, float focusX,
            float focusY, float span, float startSpan) {
        // Opens edit when the span drops below 70% of the start, e.g. 400 px shrinking under 280.
        if (host != null && span < startSpan * 0.7f) {
            host.openPage(R.id.screen_edit_main, true, 100);
            return true;
        }
        return false;
    }

    public boolean onGestureEnd(GestureEvent event) {
        // Ends any page following, so the next touch starts fresh.
        touchState = 0;
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                motionDistance = 0;
                // A down during a running scroll sets state 1 at once, so the finger catches the
                // moving pages without a slop check.
                touchState = scroller.isFinished() ? 0 : 1;
                scroller.onTouchEvent(ev, MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_MOVE:
                // the vertical distance, which GLScreen's swipe up or down reads; a move mostly
                // sideways past the slop turns the pages
                motionDistance = ev.getY() - downY;
                float dx = Math.abs(ev.getX() - downX);
                // Paging starts only for a move wider than the slop and wider than it is tall, and
                // never while the touch is on the indicator.
                if (touchState != 1 && !touchOnIndicator && dx > touchSlop && dx > Math.abs(motionDistance)) {
                    touchState = 1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        // Children keep the touch until paging starts; from then on the workspace takes the
        // events.
        return touchState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // a touch the workspace took itself is measured as one it intercepts; only a page turn moves the pages
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || onInterceptTouchEvent(ev)) {
            // Down, up and cancel always reach the scroller; a move reaches it only while the
            // intercept check reports paging.
            scroller.onTouchEvent(ev, ev.getActionMasked());
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Up or cancel ends the touch even when the scroller did not get it.
            touchState = 0;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The workspace takes the full spec sizes, and each page is measured exactly that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages sit edge to edge in order, e.g. 720 px pages put page 2 at 1440 to 2160.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView page = getChildAt(i);
            page.layout(left, 0, left + page.getMeasuredWidth(), page.getMeasuredHeight());
            left = page.getRight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The scroller gets the new size first, so paging uses the new page width.
        scroller.setSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // While the scroller animates, it draws the pages; at rest only the current page is drawn.
        if (!scroller.isFinished()) {
            scroller.onDraw(canvas);
        } else {
            GLView page = getChildAt(currentScreen);
            if (page != null) {
                drawChild(canvas, page, getDrawingTime());
            }
        }
    }

    @Override
    public void computeScroll() {
        // Advances the scroller's animation on each frame.
        scroller.computeScrollOffset();
    }

    @Override
    public void drawScreen(GLCanvas canvas, int index) {
        GLView page = getChildAt(index);
        if (page != null) {
            page.draw(canvas);
        }
    }

    @Override
    public void drawScreenWithAlpha(GLCanvas canvas, int index, int alpha) {
        GLView page = getChildAt(index);
        if (page != null) {
            // The canvas alpha is put back so later drawing is not faded.
            int old = canvas.getAlpha();
            canvas.setAlpha(alpha);
            page.draw(canvas);
            canvas.setAlpha(old);
        }
    }

    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public GLView getScreenAt(int index) {
        // An index outside the pages gives null.
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public Rect getVisibleBounds() {
        // The whole workspace counts as visible, with no insets.
        return new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public float getScale() {
        return 1f;
    }

    @Override
    public int getLeftInset() {
        return 0;
    }

    @Override
    public int getTopInset() {
        return 0;
    }

    @Override
    public int getRightInset() {
        return 0;
    }

    @Override
    public int getBottomInset() {
        return 0;
    }

    @Override
    public PageScroller getScroller() {
        return scroller;
    }

    @Override
    public void setScroller(PageScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStart() {
        // 1 while the scroll animation runs, 0 once it ends.
        transitionState = 1;
    }

    @Override
    public void onScrollEnd() {
        transitionState = 0;
    }

    @Override
    public void onScrollProgress(int screenIndex, int progressOffset) {
        // the square behind page 0, the dock, the indicator and the square guide follow the row
        screen.scrollBackground(screenIndex * getWidth() + progressOffset);
    }

    /**
     * The indicator follows the page.
     */
    @Override
    public void onScreenChanged(int newScreen, int oldScreen) {
        // The scroller's page becomes the current page before the indicator is told.
        currentScreen = newScreen;
        // the indicator's update 0 carries the page count, 2 the current page
        Bundle page = new Bundle();
        // The same bundle goes with both updates.
        page.putInt("total", getChildCount());
        page.putInt("current", newScreen);
        ScreenProvider.getScreenManager().notifyScreen(0, page);
        ScreenProvider.getScreenManager().notifyScreen(2, page);
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    public int getEdgeOffset() {
        return 0;
    }

    @Override
    public void scrollLeft() {
        // At the first or last page the range check in setCurrentScreenAnimated ignores the
        // request.
        setCurrentScreenAnimated(currentScreen - 1, true, -1);
    }

    @Override
    public void scrollRight() {
        setCurrentScreenAnimated(currentScreen + 1, true, -1);
    }

    @Override
    public void scrollUp() {
    }

    @Override
    public void scrollDown() {
    }

    @Override
    public int getHoverDelay() {
        return 500;
    }

    @Override
    public void onDragAnimationEnd() {
    }

    @Override
    public boolean isOffsetEnabled() {
        return false;
    }

    @Override
    public int getPageCount() {
        // read by DragController as the scroll direction: 0, the pages turn at the left and right zones
        return 0;
    }

    @Override
    public Rect getLeftZone() {
        // Strips twice the touch slop wide at each edge, e.g. a slop of 24 px gives 48 px zones.
        return new Rect(0, 0, touchSlop * 2, getHeight());
    }

    @Override
    public Rect getRightZone() {
        return new Rect(getWidth() - touchSlop * 2, 0, getWidth(), getHeight());
    }

    @Override
    public Rect getUpZone() {
        // No up or down zones, so drags never scroll vertically here.
        return null;
    }

    @Override
    public Rect getDownZone() {
        return null;
    }

    @Override
    public int getCurrentPage() {
        return currentScreen;
    }

    @Override
    public void showDropZones() {
    }

    @Override
    public void hideDropZones() {
    }

    @Override
    public void onEdgeEnter() {
    }

    @Override
    public void onEdgeExit() {
    }
}

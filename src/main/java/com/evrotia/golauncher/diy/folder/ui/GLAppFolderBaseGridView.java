/*
 * Shared base for folder content grids. It holds the folder icon, the current folder controller
 * (dragMode) and a vertical scroll offset, and uses them to work out visible positions, build item
 * lists and run drags inside a folder. Both constructors call the overridable initExtrusion before
 * any subclass constructor body runs. setDragMode stores the controller and calls applyDragMode so
 * subclasses can restyle their children. onDragStarted and onDragFinished share
 * dragStartedInFolder and the AnimationLock. A drop that lands elsewhere schedules a FolderTipTask
 * after 500 ms, which onDragEnter, onDropRequested and pauseShowTask can cancel.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.helper.AnimationLock;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLExtrusionGridView;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.PageScrollController;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.dialog.DialogManager;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragScrollHost;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.FolderContentListener;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.controller.BaseFolderController;
import com.evrotia.golauncher.diy.folder.controller.FolderStateManager;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.TitleComparator;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Base grid view for folder contents. Handles drag mode switches, the visible item range,
 * scrolling and dragging inside a folder.
 */
public abstract class GLAppFolderBaseGridView<T extends GLBaseFolderIcon<?>>
        extends GLExtrusionGridView {

    /**
     * The current folder controller. onBindComplete, getLongPressTimeout and the subclass read its
     * mode without a null check, so it must be set through setDragMode first.
     */
    protected BaseFolderController dragMode;
    protected DragController dragController;
    protected FolderItemListener listener;
    /**
     * This is the pending delayed task from onChildDropped, posted on dragHandler. pauseShowTask
     * and onDragEnter cancel or repost it.
     */
    protected Runnable showAppListTask;
    boolean dropEnabled = false;
    protected FolderContentListener swapper;
    /**
     * Holds the item dragged from this grid from onDragStarted until a drop request or the end of
     * the drag, so onVisibilityChanged can leave that item's view bound.
     */
    private Object dragItem;
    private DragScrollHost dragListener;

    /**
     * This is true only while onBindComplete forces a pending drop, so onChildDropped schedules no
     * tip task for that drop.
     */
    private boolean suppressDrop;

    /**
     * Set from onDragStarted until onDragFinished, so a drag begun here is still finished even if
     * the folder closes in between.
     */
    private boolean dragStartedInFolder;

    /**
     * A two-element array holding [first, end] that computeRange reuses and overwrites. It is null
     * until the first computation.
     */
    protected int[] visibleRange;

    public GLAppFolderBaseGridView(Context context) {
        super(context);
        initExtrusion();
    }

    public GLAppFolderBaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtrusion();
    }

    public abstract GLView getDragView();

    /**
     * Counts the positions in all visible rows but one. For example, 4 columns and 5 visible rows
     * give 16.
     */
    protected int getPageOffset() {
        return columnCount * (visibleRowCount - 1);
    }

    public void setScrollerState(boolean enableScroll, boolean animTitleBg) {
        // With animTitleBg the scroll controller itself is enabled or disabled. Otherwise only the
        // visibility of the scroll bar changes.
        if (animTitleBg) {
            if (enableScroll) {
                enableScroll();
            } else {
                disableScroll();
            }
        } else {
            ((PageScrollController) scrollController).getScrollBar().setVisible(enableScroll);
        }
    }

    public void onIconClicked(int index, GLIconView<?> icon) {
        if (listener != null) {
            listener.onIconClick(index, icon);
        }

    }

    protected void initExtrusion() {
        dragController = FolderStateManager.getInstance().getDragHandler();
        extrusion.setAutoLayout(false);
        onRecycle();
    }

    /**
     * Items are laid out again while the folder is in add or draw mode.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The mode is read from the shared FolderStateManager handler, not from this grid's
        // dragMode.
        needsLayout = (16 == FolderStateManager.getInstance().getHandler().getMode())
                || ( 32 == FolderStateManager.getInstance().getHandler().getMode());

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Applies a horizontal padding on high density screens.
     */
    @Override
    public void onEditModeChanged(boolean flag) {
        int paddingLeft = 0;
        int paddingRgiht = 0;
        // Density 2.0 or higher gets 14 dp on each side, which is 28 px at density 2.0. Lower
        // densities get no side padding. Top padding is always cleared, and bottom padding is
        // kept.
        if (ScreenMetrics.density >= 2.0F) {
            paddingLeft = ScreenMetrics.dip2px(14.0F);
            paddingRgiht = ScreenMetrics.dip2px(14.0F);
        }
        setPadding(paddingLeft, 0, paddingRgiht, getPaddingBottom());
    }

    public void onPageChanged(int page) {
    }

    @Override
    protected void onRecycle() {
        // The page scroll controller and its PageScroller are created only once. Later calls keep
        // the existing instance.
        if (scrollController == null) {
            scrollController = new FolderGridPage(this, this.mContext, this, 2, false, false);
            ((PageScrollController) scrollController).setScroller(
                    new PageScroller(this.mContext, ((PageScrollController) scrollController)));
        }
    }

    public void setDropEnabled(boolean enabled) {
        dropEnabled = enabled;
    }

    public List<GLView> sliceVisible(List<GLView> viewList, int pageSize, boolean lastPage) {

        // With no items, an item height of 0 or a null list, the input comes back unchanged. The
        // height check also keeps computeRange from dividing by zero.
        if (getItemCount() == 0 || itemHeight == 0 || viewList == null) {
            return viewList;
        }

        int[] visibleRange = computeRange(viewList.size(), pageSize, lastPage);
        int minPosition = visibleRange[0];
        int maxPosition = visibleRange[1];
        if (minPosition <= maxPosition) {
            // subList treats the end as exclusive and returns a view backed by the original list.
            // When min exceeds max, the whole list is returned.
            viewList = viewList.subList(minPosition, maxPosition);
        }
        return viewList;

    }

    /**
     * The vertical scroll offset, mirrored into the extrusion. computeRange and getHitRect read
     * it.
     */
    private int scrollOffset;
    private int hitHeight;

    /**
     * Computes the range of item positions that are visible for the current scroll offset.
     */
    public int[] computeRange(int viewCount, int pageSize, boolean lastPage) {

        // The array is allocated once and overwritten on every call, so a caller holding an
        // earlier result sees later values.
        if (visibleRange == null) {
            visibleRange = new int[2];
        }

        final int fromTopY = Math.abs(scrollOffset);
        final int scrollY = -scrollOffset;

        // number of rows scrolled past the top
        int itemOffset = (int) Math.floor(fromTopY / itemHeight);
        // Only a negative offset counts as scrolled. A positive offset makes scrollY negative and
        // resets to the first row. The integer division has already truncated before floor is
        // applied.
        if (scrollY < 0) {
            itemOffset = 0;
        }
        // Example: itemHeight 100, scrollOffset -250, pageSize 4, visibleRowCount 3 and 30 views
        // give itemOffset 2. That makes min 8 and max (2+3)*4 = 20.
        int currentMin = itemOffset * pageSize >= 0 ? itemOffset * pageSize : 0;
        int currentMax = (itemOffset + visibleRowCount) * pageSize > viewCount ? viewCount :
                (itemOffset + visibleRowCount) * pageSize;
        int visibleItemCount = visibleRowCount * pageSize;

        // tail marks the end of all visible rows but one. On the last page, with more views than
        // one page minus a row, max is cut back to tail. In the example, 30 views exceed 8, so the
        // range becomes 8 to 16.
        int tail = (visibleRowCount - 1) * pageSize + currentMin;
        if (tail >= viewCount) {
            tail = viewCount;
        }

        if (lastPage && viewCount > visibleItemCount - pageSize) {
            currentMax = tail;
        }

        visibleRange[0] = currentMin;
        visibleRange[1] = currentMax;
        return visibleRange;

    }

    public void loadAppList() {
        // The folder item load runs on the launcher executor as a named task.
        GoLauncherThreadExecutorProxy
                .execute(new LoadFolderItemsTask(this), "show_applist_for_folder");
    }

    /* package */
    ArrayList<ScreenItem> buildAppItems(boolean bound) {
        // The folder contents come first in their stored order. They are followed by every
        // installed app not yet in the folder, sorted by title. Each new entry gets a fresh id, as
        // a BoundedAppItem when bound is true and a ScreenAppItem otherwise.
        ArrayList<ScreenItem> dataSet = new ArrayList<ScreenItem>();

        ArrayList<AppInfo> newApps = AppGlobals.getAppManager().getAllAppInfos();

        dataSet.addAll((List) getFolderIcon().getModel().getContents());

        if (!newApps.isEmpty()) {
            ComparatorSorter.sort(newApps, new TitleComparator());

            for (AppInfo app : newApps) {
                if (getFolderIcon().getModel().isContainInvokeInfo(app) == null) {
                    ScreenItem item =
                            bound ? new BoundedAppItem(IdGenerator.nextId(), app) : new
                                    ScreenAppItem(
                                    IdGenerator.nextId(), app);
                    dataSet.add(item);

                }
            }
        }

        return dataSet;
    }

    /**
     * Builds the list of folder contents followed by the drawer apps not yet in the folder.
     */
    protected ArrayList<FunAppIconInfo> buildDrawerItems() {

        // Unlike buildAppItems, this keeps the drawer manager's order and adds the existing
        // FunAppIconInfo objects instead of creating new items.
        ArrayList<FunAppIconInfo> dataSet = new ArrayList<FunAppIconInfo>();

        ArrayList<FunAppIconInfo> newApps = AppDrawerProvider.getManager().getAppIcons();

        dataSet.addAll((List) getFolderIcon().getModel().getContents());

        if (!newApps.isEmpty()) {
            for (FunAppIconInfo app : newApps) {
                if (getFolderIcon().getModel().isContainInvokeInfo(app.getAppInfo()) == null) {
                    dataSet.add(app);
                }
            }
        }

        return dataSet;
    }

    public void loadAppListIfNeeded() {
        // No load starts while a dialog is showing.
        if (!DialogManager.getInstance().isShowing()) {
            loadAppList();
        }
    }

    @Override
    public int getDragType() {
        return 2131690175;
    }

    @Override
    public void setDragState(int dragState) {
    }

    public void setDragMode(BaseFolderController dragMode) {
        // repeatLoadMode is true only for a switch from mode 32 to mode 16 with both controllers
        // non-null. The new controller must not be null, because its mode is read right after.
        boolean repeatLoadMode = this.dragMode != null && dragMode != null &&
                this.dragMode.getMode() == 32
                && dragMode.getMode() == 16;

        this.dragMode = dragMode;

        applyDragMode(dragMode.getMode(), repeatLoadMode);
    }

    public abstract void applyDragMode(int mode, boolean modeChanged);

    @Override
    public boolean onDrop(Object dragInfo, int type, int x, int y, int touchX, int touchY, int width,
            int height, DragView dragView, DragInfo dragInfo2) {
        return false;
    }

    @Override
    public boolean handleDragEvent(int type, Object dragInfo) {
        return false;
    }

    protected T folderIcon;

    public void setFolderIcon(T folderIcon) {
        this.folderIcon = folderIcon;
    }

    public T getFolderIcon() {
        return folderIcon;
    }

    @Override
    public void onItemRemoved(Object dragInfo, int itemId, int index) {
    }

    protected boolean moved;

    @Override
    public void onItemMoved(Object dragInfo, int dragViewIndex, int left) {
        moved = true;
        // Moves the adapter item at left to dragViewIndex, and only when both are below the count.
        // With 5 items, left 4 and dragViewIndex 1, the last item becomes the second. moved is set
        // either way.
        int itemCount = adapter.getCount();
        if (dragViewIndex < itemCount && left < itemCount) {
            Object data = adapter.getItem(left);
            adapter.removeItem(data);
            adapter.addItem(data, dragViewIndex);
        }
    }

    /**
     * Exchanges the positions of two items in the folder contents.
     */
    @Override
    public void onItemSwapped(Object dragInfo, int from, int to) {
        // Only positions inside the folder contents can swap, not the appended apps, and equal
        // positions are ignored. Both branches take the item at to as fromItem and the item at
        // from as toItem. A move with from greater than to calls exchangeItems, and any other move
        // calls onItemSwapped. The swapper must already be set through setSwapper.
        int itemCount = getFolderIcon().getModel().getContents().size();
        if (from < itemCount && to < itemCount && from != to) {
            if (from > to) {
                FolderableItemInfo fromItem =
                        (FolderableItemInfo) getFolderIcon().getModel()
                                .getContents().get(to);
                FolderableItemInfo toItem =
                        (FolderableItemInfo) getFolderIcon().getModel()
                                .getContents().get(from);
                swapper.exchangeItems(fromItem,
                        toItem);
            } else {
                FolderableItemInfo fromItem =
                        (FolderableItemInfo) getFolderIcon().getModel()
                                .getContents().get(to);
                FolderableItemInfo toItem =
                        (FolderableItemInfo) getFolderIcon().getModel()
                                .getContents().get(from);
                swapper.onItemSwapped(fromItem,
                        toItem);
            }
        }
    }

    public void setHitHeight(int hitHeight) {
        this.hitHeight = hitHeight;
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        // The hit rect shifts down by the scroll offset and its height is fixed to hitHeight. For
        // example, top 100, offset -50 and hitHeight 300 give top 150 and bottom 450.
        outRect.top -= scrollOffset;
        outRect.bottom = outRect.top + hitHeight;
    }

    @Override
    public void onChildDropped(DropHandler source, DropTargetView dropTarget, int left, int top,
            int width, int height, DragView dragView, Object dragInfo) {
        super.onChildDropped(source, dropTarget, left, top, width, height, dragView,
                dragInfo);
        // Only a drop onto another target, outside a drop forced by onBindComplete, schedules the
        // tip task after 500 ms. The reference is kept so the task can be cancelled.
        if (!suppressDrop && dropTarget != this) {
            showAppListTask = new FolderTipTask(this, dragInfo);
            dragHandler.postDelayed(showAppListTask, 500L);
        }
    }

    @Override
    public void onDragStarted(DropHandler source, Object dragInfo) {
        if (!FolderManager.getInstance().isFolderOpen()) {
            return;
        }
        // The task scheduler is locked only if it is unlocked, and onDragFinished always unlocks
        // it. This method returns early when the folder is closed; onDragFinished does so only
        // if the drag was not started here.
        if (!AnimationLock.isLocked()) {
            AnimationLock.acquire();
        }
        // Scrolling stays off, and the dragged item is remembered, until onDragFinished.
        dragStartedInFolder = true;
        disableScroll();
        dragItem = dragInfo;
        extrusion.onDragStart();
    }

    @Override
    public void onDragFinished() {
        // Returns early only when the folder is closed and the drag did not start here.
        if (!FolderManager.getInstance().isFolderOpen() && !dragStartedInFolder) {
            return;
        }
        dragStartedInFolder = false;
        AnimationLock.release();
        dragItem = null;
        enableScroll();
        super.onDragFinished();
    }

    public void disableScroll() {

        PageScrollController folderPage = (PageScrollController) scrollController;
        folderPage.setScrollEnabled(false);

    }

    public void enableScroll() {
        PageScrollController folderPage = (PageScrollController) scrollController;
        folderPage.setScrollEnabled(true);
    }

    @Override
    public void onDragEnter(DropHandler source, int left, int top, int x, int y,
            DragView dragView, Object dragInfo) {
        // Entering cancels any pending tip task and points the host drag controller's scroller at
        // this grid's drag listener.
        dragHandler.removeCallbacks(showAppListTask);
        extrusion.onDragEnter(source, left, top, x, y, dragView, dragInfo);
        AppGlobals.getDiyHost().getDragController().setDragScroller(dragListener);

    }

    @Override
    protected void onVisibilityChanged(GLView changedView, int visibility) {
        if (changedView instanceof GLAppFolderMainView) {
            switch (visibility) {
                case GLView.INVISIBLE:
                case GLView.GONE:
                    // When the folder main view hides, the folder icon animates closed and the
                    // grid jumps back to page 0 without animation.
                    folderIcon.animateClose(null);
                    ((GridLayoutHelper) scrollController).gotoPage(0, false);

                    // the view of the item being dragged keeps its model
                    GLView shouldIgnore = null;
                    if (dragItem != null && (dragItem instanceof ScreenItem || dragItem instanceof FunAppIconInfo)) {
                        shouldIgnore = adapter.createView(dragItem);
                    }

                    // Models are detached from bound children now, while the icon views themselves
                    // are handed to FolderClearIconsTask, which is posted to run later.
                    int childCount = getChildCount();
                    GLIconView child;
                    ArrayList<GLIconView> iconList = new ArrayList<GLIconView>(childCount);
                    for (int i = 0; i < childCount; i++) {
                        child = (GLIconView) getChildAt(i);
                        if (child == null || child == shouldIgnore || child.getModel() == null) {
                            continue;
                        }
                        iconList.add(child);
                        child.setModel((ViewBindableInfo) null);
                    }

                    post(new FolderClearIconsTask(this, iconList));
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDropRequested(DropTargetView target, Object dragInfo, boolean success,
            DragInfo dragSource) {
        // The drag item is cleared on every drop request, whether the drop succeeded or not.
        dragItem = null;
        if (!success && isVisible()) {
            if (dragSource != null) {
                T folderIcon = getFolderIcon();
                if (!FolderManager.getInstance().isFolderOpen()) {
                    if (folderIcon != null) {
                        // move the drag view towards the center of the folder icon
                        Rect icon = folderIcon.computeTouchRects(null)[0];
                        dragSource.setDropType(2);
                        // On a failed drop while the folder is closed, the view flies to the
                        // center of the icon's first touch rect with drop type 2. A rect at left
                        // 40, width 80, top 200 and height 80 gives the destination (80, 240).
                        float centerX = icon.left + icon.width() / 2;
                        int top = icon.top;
                        dragSource.setDestination(centerX, icon.height() / 2 + top);
                    }
                }
                // The extrusion is told about any failed drop that has a drag source, whether the
                // folder is open or closed.
                extrusion.onDrop(dragSource);
            }

        }

        if (FolderManager.getInstance().isFolderOpen()) {
            // While the folder stays open, any pending tip task is cancelled.
            pauseShowTask(true);
        }
        super.onDropRequested(target, dragInfo, success, dragSource);
    }

    @Override
    public void onBindComplete() {

        // finish a drag that was started from this grid before reloading the items
        ShellHost diyHost = AppGlobals.getDiyHost();
        if (diyHost != null && diyHost.getCurrentScreen() == 2) {
            DragController dragController = diyHost.getDragController();
            if (dragController.isDragging() && dragController.getDragSource() == this) {
                // suppressDrop is true only around this forced drop, so onChildDropped schedules
                // no tip task for it.
                suppressDrop = true;
                dragController.drop();
                suppressDrop = false;
            }
        }

        // In every mode except 48, the items are reset to the folder contents, or to null when the
        // folder has no model.
        if (dragMode.getMode() != 48) {
            setItems(folderIcon.getModel() != null ? folderIcon.getModel().getContents() : null);
        }

    }

    public void pauseShowTask(boolean pause) {
        // Does nothing until onChildDropped has created a task. Resuming reposts it with the same
        // 500 ms delay.
        if (showAppListTask != null) {
            if (pause) {
                dragHandler.removeCallbacks(showAppListTask);
            } else {
                dragHandler.postDelayed(showAppListTask, 500L);
            }
        }
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        super.onItemLongClick(parent, view, position, id);
        return true;
    }

    @Override
    protected int getPageLastPosition() {
        // Page 1 with 4 columns gives 7. With 6 items this is cut to 5, and with no items it
        // becomes -1.
        int lastPosition = (scrollController.getCurrentPage() + 1) * columnCount - 1;
        int itemCount = getItemCount();
        if (lastPosition >= itemCount) {
            lastPosition = itemCount - 1;
        }
        return lastPosition;
    }

    protected boolean inRange(int index, int[] visibleRange) {
        // Both ends are inclusive, and a null range counts every index as visible.
        return visibleRange == null ? true : index >= visibleRange[0]
                && index <= visibleRange[1];
    }

    public void switchMode(int mode) {
        // The handler learns the mode before the grid reloads from the folder contents. The
        // listener is given the content count plus one, so 5 items report 6, and onCountChanged
        // fires only when isCountChanged agrees.
        FolderStateManager.getInstance().handleMessage(mode);
        List<FolderableItemInfo> contents = (List) folderIcon.getModel().getContents();
        setItems(contents);

        if (listener != null &&
                listener.isCountChanged(getFolderIcon().getModel().getContents().size() + 1)) {
            listener
                    .onCountChanged(getFolderIcon().getModel().getContents().size() + 1);
        }
    }

    public void setSwapper(FolderContentListener swapper) {
        this.swapper = swapper;
    }

    public void setDragListener(DragScrollHost dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * The number of rows shown at once, used by computeRange and getPageOffset.
     */
    private int visibleRowCount;

    public void setVisibleRowCount(int rowCount) {
        visibleRowCount = rowCount;
    }

    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    /**
     * The row height used by computeRange. While it is 0, sliceVisible returns the list unchanged.
     */
    private int itemHeight;

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    public void resetScrollOffset() {
        // Resets both this grid's offset and the extrusion's copy so the two stay equal.
        scrollOffset = 0;
        extrusion.setScrollOffset(scrollOffset);
    }

    public void setScrollOffset(int yOffset) {
        // Offsets are ignored while no folder is open, so computeRange and getHitRect keep the
        // last value.
        if (!FolderManager.getInstance().isFolderOpen()) {
            return;
        }
        scrollOffset = yOffset;
        extrusion.setScrollOffset(scrollOffset);
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setListener(FolderItemListener listener) {
        this.listener = listener;
    }
}

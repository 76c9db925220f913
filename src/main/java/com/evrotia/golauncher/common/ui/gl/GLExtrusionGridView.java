/*
 * Abstract scrollable grid in which a dragged item pushes the other items aside. It builds one
 * icon cell and one title cell per page slot from the first visible child's touch rects. It hands
 * these cells, the page range and the adapter to an ExtrusionHelper, and forwards drag enter,
 * over, drop, exit and finish events to that helper. The helper is given this grid as its
 * GridListener. Through those listener methods, child views and a hidden placeholder view are
 * moved to reshuffle the layout. Cells are rebuilt on layout after a size change or a changed
 * layout, after pending actions run, and when a drag starts from this grid.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapter;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragScrollHost;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;

import java.util.ArrayList;

public abstract class GLExtrusionGridView extends GLScrollableBaseGrid implements GridListener,
        DragEndListener, DropHandler, DropTargetView {

    /**
     * Built with the bounds rect, which onLayout later fills in place.
     */
    public ExtrusionHelper extrusion;
    /**
     * Decides in onDragExit whether the helper is reset or is told about the exit.
     */
    public boolean extruding;

    /**
     * Grid rectangle in main-container coordinates, recomputed in onLayout.
     */
    private Rect bounds = new Rect();

    protected ExtrusionGridHandler dragHandler;

    /**
     * Starts true and is set again on every size change, so the next layout with children builds
     * the cells; cleared once cells are built.
     */
    protected boolean needsLayout = true;
    /**
     * Invisible wrap-content view that performExtrusion inserts into the child list at the cell
     * under the drag.
     */
    protected GLView placeholder;

    public GLExtrusionGridView(Context context) {
        super(context);
        initExtrusion();
    }

    public GLExtrusionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtrusion();
    }

    public GLExtrusionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initExtrusion();
    }

    private void initExtrusion() {
        extrusion = new ExtrusionHelper(bounds);
        extrusion.setGridListener(this);
        dragHandler = new ExtrusionGridHandler(this);

        placeholder = new GLView(mContext);
        placeholder.setVisible(false);
        placeholder.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the cell rects from the page's first child and enables the page's icon animations
     * again. Does nothing if that child is not a GLIconView.
     */
    protected void init() {

        final int first = getPageFirstPosition();
        final int last = getPageLastPosition();
        final int count = getPageCellCount(true);

        final ArrayList<GridCell> iconRects = new ArrayList<GridCell>();
        final ArrayList<GridCell> titleRects = new ArrayList<GridCell>();
        GLView child = getChildAt(first);

        if (child instanceof GLIconView) {
            GLIconView icon = (GLIconView) child;

            // Both arrays come from the same call: index 0 gives the first child's icon rect and
            // index 1 its title rect. Every other cell copies those sizes.
            final Rect[] iconTouchRect = icon.computeTouchRects(null);
            final Rect[] titleTouchRect = icon.computeTouchRects(null);
            Rect iconRect = iconTouchRect[0];
            Rect titleRect = titleTouchRect[1];
            int iconWidth = iconRect.width();
            int iconHeight = iconRect.height();
            int titleWidth = titleRect.width();
            int titleHeight = titleRect.height();

            int iconLeft = iconRect.left;
            int titleLeft = titleRect.left;
            int startIconLeft = iconRect.left;
            int startIconTop = iconRect.top;
            int startTitleLeft = titleRect.left;
            int startTitleTop = titleRect.top;

            // Cells are built row by row. With columnCount 4 and an icon 100 wide and 120 high
            // starting at (10, 5), slots 0 to 3 get lefts 10, 110, 210 and 310. After slot 3, the
            // next row starts back at left 10 with top 125.
            for (int i = 0; i < count; i++) {
                // Only slots up to the last position hold a child whose animation is enabled, but
                // a cell is created for every slot of the full page capacity.
                if (i + first <= last) {
                    child = getChildAt(i + first);
                    if (child instanceof GLIconView) {
                        final GLIconView childView = (GLIconView) child;
                        childView.setIconAnimateEnabled(true);
                    }
                }
                iconRects.add(extrusion.createCell(iconLeft, startIconTop, iconLeft + iconWidth,
                        startIconTop + iconHeight));
                titleRects.add(extrusion.createCell(titleLeft, startTitleTop, titleLeft + titleWidth,
                        startTitleTop + titleHeight));

                // update the coordinate
                if ((i + 1) % columnCount == 0) {
                    startIconTop += iconHeight;
                    // Title rows also advance by the icon height, so icon and title rows keep the
                    // same pitch.
                    startTitleTop += iconHeight;
                    iconLeft = startIconLeft;
                    titleLeft = startTitleLeft;

                } else {
                    iconLeft += iconWidth;
                    titleLeft += iconWidth;
                }
            }
            // Passes the inherited initialized flag as the third argument, where onLayout passes
            // needsLayout.
            extrusion.setCells(iconRects, titleRects, initialized, getPageCellCount(true));

            extrusion.setPageRange(first, last);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the next onLayout to rebuild the cells even if its change flag is false.
        needsLayout = true;
    }

    @Override
    protected void onPrepareLayout() {
        int first = getPageFirstPosition();
        int last = getPageLastPosition();

        // Icon animation is switched off for the page's children before layout; init turns it back
        // on after pending actions run.
        for (int i = first; i <= last; i++) {
            GLView child = getChildAt(i);
            if (child instanceof GLIconView) {
                GLIconView icon = (GLIconView) child;
                icon.setIconAnimateEnabled(false);
            }
        }
    }

    @Override
    protected void runPendingAction() {
        super.runPendingAction();

        // Rebuilds the cells and page range once the base class's pending action has run.
        init();

    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {

        super.onLayout(change, l, t, r, b);

        // the cell rects can only be computed once children exist
        if (getChildCount() == 0) {
            return;
        }

        // A layout with changed bounds, or after a size change, triggers a rebuild.
        needsLayout |= change;
        if (needsLayout) {
            int[] into = new int[2];
            // into receives this grid's x and y within the main container. bounds spans from
            // there, starting below the top padding, to the grid's width and height.
            AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(this, into);
            bounds.set(into[0], into[1] + getPaddingTop(), into[0] + getWidth(), into[1] + getHeight());

            int count = getPageCellCount(true);
            int first = getPageFirstPosition();
            int last = getPageLastPosition();

            ArrayList<GridCell> iconRects = new ArrayList<GridCell>();
            ArrayList<GridCell> titleRects = new ArrayList<GridCell>();

            GLView child = getChildAt(first);
            if (child instanceof GLIconView) {
                GLIconView icon = (GLIconView) child;

                final Rect[] iconTouchRect = icon.computeTouchRects(null);
                final Rect[] titleTouchRect = icon.computeTouchRects(null);
                Rect iconRect = iconTouchRect[0];
                Rect titleRect = titleTouchRect[1];
                int iconWidth = iconRect.width();
                int iconHeight = iconRect.height();
                int titleWidth = titleRect.width();
                int titleHeight = titleRect.height();

                int iconLeft = iconRect.left;
                int titleLeft = titleRect.left;
                int startIconLeft = iconRect.left;
                int startIconTop = iconRect.top;
                int startTitleLeft = titleRect.left;
                int startTitleTop = titleRect.top;

                for (int i = 0; i < count; i++) {
                    iconRects.add(extrusion
                            .createCell(iconLeft, startIconTop, iconLeft + iconWidth, startIconTop + iconHeight));
                    titleRects.add(extrusion.createCell(titleLeft, startTitleTop, titleLeft + titleWidth,
                            startTitleTop + titleHeight));

                    // update the coordinate
                    if ((i + 1) % columnCount == 0) {
                        startTitleTop += iconHeight;
                        startIconTop += iconHeight;
                        iconLeft = startIconLeft;
                        titleLeft = startTitleLeft;
                    } else {
                        iconLeft += iconWidth;
                        titleLeft += iconWidth;
                    }
                }
                extrusion.setCells(iconRects, titleRects, needsLayout, getPageCellCount(true));
                extrusion.setPageRange(first, last);
                // Cleared only when cells were built; if the first page child is not a GLIconView,
                // the next layout tries again.
                needsLayout = false;
            }


        }
    }

    @Override
    public void setAdapter(GLAdapter adapter) {
        // The cast requires any adapter set on this grid to be a GridAdapter.
        bindAdapter((GridAdapter) adapter);
    }

    public void bindAdapter(GridAdapter adapter) {
        super.bindAdapter(adapter);
        // The helper is given the same adapter that the grid binds.
        extrusion.setAdapter(adapter);
    }

    @Override
    public boolean isItemPosition(int outViewIndex) {
        return true;
    }

    @Override
    public boolean isDropAllowed(int outViewIndex) {
        return true;
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView itemView, int position, long id) {
        // A long press starts an extrusion, passing the pressed position as both arguments.
        extrusion.startExtrusion(position, position);
        return true;
    }

    @Override
    public void onExtrusionStart() {
    }

    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo, DragInfo info) {
        extrusion.onDrop(x, y, xOffset, yOffset, dragView, dragInfo, info);
        return true;
    }

    @Override
    public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {
        extrusion.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);

        // While a drag is over this grid, the drag controller scrolls it through scrollController;
        // onChildDropped sets the scroller back to null.
        AppGlobals.getDiyHost().getDragController().setDragScroller(scrollController);
    }

    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        // With extruding set, leaving the grid resets the helper instead of reporting the exit to
        // it.
        if (extruding) {
            extrusion.resetExtrusion();
        } else {
            extrusion.onDragExit(x, y, xOffset, yOffset, dragView, dragInfo);
        }
    }

    @Override
    public void onChildDropped(DropHandler source, DropTargetView parent, int x, int y,
                               int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        extrusion.onDropCompleted(x, y, xOffset, yOffset, dragView, dragInfo);
        AppGlobals.getDiyHost().getDragController().setDragScroller((DragScrollHost) null);
    }

    @Override
    public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo) {
        extrusion.moveTo(dragInfo, x, y);
        return true;
    }

    @Override
    public void onDragStart(DropHandler source, Object dragInfo) {
        // A drag that starts in this grid first rebuilds the cells; the helper's onDragEnd is then
        // called whatever the source.
        if (source == this) {
            init();
        }
        extrusion.onDragEnd();
    }

    @Override
    public void onDropRequested(DropTargetView parent, Object dragInfo, boolean cancel, DragInfo info) {
        // do nothing
    }

    @Override
    public void onItemLocated(GLView v, int position, int[] coords) {
        v.clearAnimation();
    }

    /**
     * Empty hooks for subclasses, reached through onCellEnter, onCellExit, onCellDrop and onDrop.
     */
    public void onDragEnter(Object dragObj, int x, int y) { }

    public void onDragExit(Object dragObj, int x, int y) { }

    public void onDragDrop(Object dragObj, int x, int y) { }

    @Override
    public void onCellEnter(Object dragObj, int x, int y) {
        onDragEnter(dragObj, x, y);
    }

    @Override
    public void onCellExit(Object dragObj, int x, int y) {
        onDragExit(dragObj, x, y);
        // The posted runnable is given y before x, the same argument order that performExtrusion
        // takes.
        post(new ExtrusionGridRunnable(this, y, x));
    }

    @Override
    public void onCellDrop(Object dragObj, int x, int y) {
        onDragDrop(dragObj, x, y);
    }

    @Override
    public boolean handleDragEvent(int currentPageIndex, Object tag) {
        return false;
    }

    @Override
    public void onExtrusionEnd() {
        // do nothing
    }

    @Override
    public boolean onDrop(Object tag, int l, int t, int w, int h, int snapWithToast, int position,
                              int page, DragView dragView, DragInfo info) {
        onDragDrop(tag, w, t);
        return true;
    }

    @Override
    public GLView getCellView(int position) {
        return getChildAt(position);
    }

    public int getPageLastIndex(int pageIndex) {
        // A page here is one run of columnCount children. With columnCount 4, page 2 covers
        // indexes 8 to 11; with only 10 children, the last index is clamped to 9, and with none it
        // is -1.
        int last = (pageIndex + 1) * columnCount - 1;

        int count = getChildCount();
        if (last >= count) {
            return count - 1;
        }

        return last;
    }

    public int getPageFirstIndex(int pageIndex) {
        return columnCount * pageIndex;
    }

    /** Cells on a page: its full capacity, or only those holding an item. */
    protected int getPageCellCount(boolean capacity) {
        // Example: with 4 columns and 5 rows the capacity is 20; on a page whose positions run
        // from 20 to 27, the occupied count is 8.
        return capacity ? columnCount * rowCount : getPageLastPosition() - getPageFirstPosition() + 1;
    }

    /** Moves the placeholder into the cell at (x, y), so the items from there on step aside. */
    void performExtrusion(int y, int x) {
        // A negative cell skips the move; otherwise the page's first position turns the
        // page-relative cell into a child position.
        int cell = extrusion.findCell(x, y);
        int position = getPageFirstPosition() + cell;
        if (cell >= 0 && isItemPosition(position)) {
            removeViewInLayout(placeholder);
            // The insert index is clamped to the child count, so a cell past the last item appends
            // the placeholder at the end.
            addViewInLayout(placeholder, Math.min(position, getChildCount()), placeholder.getLayoutParams(), true);
            requestLayout();
        }
    }

    @Override
    public void onItemRemoved(Object dragObj, int itemId, int position) {
        // The view removal is posted as a runnable rather than done inside this callback.
        this.post(new ExtrusionRemoveViewRunnable(this));
    }

    @Override
    public boolean onItemHovered(int index, Object info) {
        return false;
    }

    @Override
    public void onHoverCancelled() {
    }

    /** By default the dragged slot moves to the cell under the drag. */
    @Override
    public void onDragOverItem(Object info, int index, int target) {
        // The grid's child count is passed as the count argument.
        extrude(index, getChildCount());
    }

    protected void extrude(int position, int count) {
        extrusion.extrude(position, count);
    }

    /** Moves the dragged slot's view from one child position to the other. */
    @Override
    public void onItemMoved(Object info, int to, int from) {
        GLView view = getChildAt(from);
        if (view != null) {
            removeViewInLayout(view);
            addViewInLayout(view, to, view.getLayoutParams(), true);
            // Layout is requested only when the helper reports auto layout; otherwise no layout is
            // requested here after the move.
            if (extrusion.isAutoLayout()) {
                requestLayout();
            }
        }
    }

    @Override
    public void onItemSwapped(Object info, int from, int to) {
    }

    @Override
    public boolean onFolderDrop(Object info, int index, int xOffset, int sourceIndex, int pointX,
            int pointY, int absX, int absY, DragView dragView, DragInfo dragInfo) {
        return false;
    }

    /**
     * Starts the helper's drag state; this is separate from onDragStart, which rebuilds the cells
     * and calls the helper's onDragEnd.
     */
    public void onDragStarted(DropHandler source, Object dragInfo) {
        extrusion.onDragStart();
    }

    @Override
    public void onDragFinished() {
        // The no-argument form resets the helper unconditionally.
        extrusion.resetExtrusion();
    }

    /** A drag over this grid ended; one that began here is completed. */
    @Override
    public void onDragFinished(Object info, int result) {
        // onDragCompleted is called only when the helper's start index is zero or more.
        if (extrusion.getStartIndex() >= 0) {
            onDragCompleted(info, result);
        }
    }

    /**
     * Empty hook for subclasses, called from onDragFinished(Object, int).
     */
    public void onDragCompleted(Object info, int reason) {
    }
}

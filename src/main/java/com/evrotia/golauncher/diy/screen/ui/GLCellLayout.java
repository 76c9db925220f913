/*
 * Measures a home-screen page, stores the cell size and padding it finds in the shared statics,
 * and places each child in pixels from the cells in its LayoutParams. It also answers cell
 * questions for drags: which areas are free, which free area lies nearest a point, and how pixels
 * map to cells. A drag uses them in order: find an area, placeView to show the view there as a
 * temporary cell, then moveChildToCell to commit or clearTempCell to undo. The statics are shared
 * by all pages, so each page measured overwrites them for every page. The pixel maths reads
 * cellWidth and cellHeight, which stay 0 until some page has been measured.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.diy.screen.ScreenDimens;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

import java.util.HashMap;

/**
 * One home-screen page: a grid of cells holding icons, folders and widgets. Children carry
 * {@link LayoutParams} in cells. The grid size and the cell size are shared by all pages, so
 * they are static.
 */
public class GLCellLayout extends GLViewGroup {
    /** Size of one cell in px, set when a page is measured. */
    public static int cellWidth;
    public static int cellHeight;
    /** Cells across and down. */
    public static int columnCount = 4;
    /**
     * updateGrid gives rowCount, cellCountY and maxRows one value, and columnCount, cellCountX and
     * maxColumns another.
     */
    public static int rowCount = 4;
    public static int cellCountX = 4;
    public static int cellCountY = 4;
    /** Largest span a widget may take. */
    public static int maxColumns = 4;
    public static int maxRows = 4;
    /** Size of a page in px. */
    public static int layoutWidth;
    public static int layoutHeight;
    /**
     * Left and top padding of the last measured page, added in every cell-to-pixel conversion.
     */
    private static int offsetX;
    private static int offsetY;
    private static boolean useDrawingCache;

    final int[] tempXY = new int[2];
    final HashMap<GLView, ViewShiftAnimator> activeShifts = new HashMap<GLView, ViewShiftAnimator>();
    /**
     * Eight density-independent pixels turned into px in the constructor.
     */
    int shiftDistance;
    final HashMap<LayoutParams, ValueAnimator> layoutAnimators = new HashMap<LayoutParams, ValueAnimator>();
    ValueAnimator reorderAnimator;
    /** 1 once the last layout animation has ended. */
    int reorderState;
    Rect[] shiftRects = new Rect[0];
    float[] shiftValues = new float[0];
    private boolean active;

    public GLCellLayout(Context context) {
        super(context);
        // Each new page reloads the grid size from ScreenGridConfig, which resets the shared
        // counts for every page.
        updateGrid();
        // The cast truncates: a density of 1.5 gives 12 px, and a density of 2 gives 16 px.
        shiftDistance = (int) (context.getResources().getDisplayMetrics().density * 8);
    }

    /**
     * Takes the grid size from ScreenGridConfig, whose rowCount counts the cells across.
     */
    public static void updateGrid() {
        // With ScreenGridConfig.rowCount 5 and columnCount 4, a page is 5 cells across and 4 cells
        // down.
        columnCount = cellCountX = maxColumns = ScreenGridConfig.rowCount;
        rowCount = cellCountY = maxRows = ScreenGridConfig.columnCount;
    }

    public static int getCellHeight() {
        return cellHeight;
    }

    /**
     * Returns the same value as getOffsetY and getGridOffsetY.
     */
    public static int getCellPaddingTop() {
        return offsetY;
    }

    /**
     * Comes from ScreenDimens, not from the measured cellWidth, so the two can differ.
     */
    public static int getDefaultWidth() {
        return ScreenDimens.getCellWidthPx();
    }

    public static int getDefaultHeight() {
        return ScreenDimens.getCellHeightPx();
    }

    public static int getOffsetX() {
        return offsetX;
    }

    public static int getOffsetY() {
        return offsetY;
    }

    /**
     * Returns the same value as getOffsetX.
     */
    public static int getGridOffsetX() {
        return offsetX;
    }

    public static int getGridOffsetY() {
        return offsetY;
    }

    public static void setUseDrawingCache(boolean use) {
        useDrawingCache = use;
    }

    /** Top-left corner of a cell in the page. */
    public static void cellToPoint(int cellX, int cellY, int[] result) {
        // With offsetX 10, cellWidth 100 and cellX 2, x is 210.
        result[0] = offsetX + cellX * cellWidth;
        result[1] = offsetY + cellY * cellHeight;
    }

    /** Centre of the area of spanX x spanY cells starting at the cell. */
    public static void cellToPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        // With offsetX 10, cellWidth 100, cellX 1 and spanX 2, x is 10 + 100 + 100 = 210. The
        // halving is integer division, so an odd product drops its half pixel.
        result[0] = offsetX + cellX * cellWidth + spanX * cellWidth / 2;
        result[1] = offsetY + cellY * cellHeight + spanY * cellHeight / 2;
    }

    /**
     * Turns a rect in px into {cellX, cellY, spanX, spanY}, to the nearest cells.
     */
    public void rectToCell(Rect rect, int[] result) {
        // Spans round to the nearest whole cell but never go below 1: a 150 px wide rect over 100
        // px cells gives span 2, and a 40 px one gives span 1.
        int spanX = Math.max(1, Math.round((float) rect.width() / cellWidth));
        int spanY = Math.max(1, Math.round((float) rect.height() / cellHeight));
        int x = Math.round((float) (rect.left - offsetX) / cellWidth);
        int y = Math.round((float) (rect.top - offsetY) / cellHeight);
        result[0] = Math.max(0, Math.min(x, cellCountX - spanX));
        result[1] = Math.max(0, Math.min(y, cellCountY - spanY));
        result[2] = Math.min(spanX, cellCountX);
        result[3] = Math.min(spanY, cellCountY);
    }

    /**
     * Builds an occupancy grid indexed [x][y] from each child's committed cellX and cellY;
     * temporary cells are not counted. The ignored view and children without cell LayoutParams
     * leave their cells free, and any part of a span lying off the grid is dropped.
     */
    private boolean[][] occupiedCells(GLView ignore) {
        boolean[][] occupied = new boolean[cellCountX][cellCountY];
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child == ignore || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < cellCountX; x++) {
                for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < cellCountY; y++) {
                    if (x >= 0 && y >= 0) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        return occupied;
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        // An area that runs off the grid is never free, and this check also keeps the array
        // lookups in range.
        if (cellX < 0 || cellY < 0 || cellX + spanX > cellCountX || cellY + spanY > cellCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * First free area of the span, row by row from the top left; its cell goes to cellXY.
     */
    public boolean findVacantCell(int[] cellXY, int spanX, int spanY, GLView ignore) {
        boolean[][] occupied = occupiedCells(ignore);
        // When the span is larger than the grid, the loops never run and cellXY is left untouched.
        for (int y = 0; y + spanY <= cellCountY; y++) {
            for (int x = 0; x + spanX <= cellCountX; x++) {
                if (isFree(occupied, x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRegionFree(int[] cellXY, int spanX, int spanY, GLView ignore) {
        // Ignores the incoming cellXY: it runs the same top-left search and writes the first free
        // area it finds into the array.
        return findVacantCell(cellXY, spanX, spanY, ignore);
    }

    /**
     * The free area of the span whose centre is nearest the point (px in the page); -1, -1 when
     * the page is full. resultSpan, when given, gets the span.
     */
    public int[] findNearestVacantCell(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX,
            int spanY, GLView ignore, int[] result, int[] resultSpan) {
        if (result == null) {
            result = new int[2];
        }
        boolean[][] occupied = occupiedCells(ignore);
        // result stays -1, -1 if no free area is found. Because the test is strictly less-than, a
        // tie goes to the area found first in row order.
        double best = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        int[] center = new int[2];
        for (int y = 0; y + spanY <= cellCountY; y++) {
            for (int x = 0; x + spanX <= cellCountX; x++) {
                if (!isFree(occupied, x, y, spanX, spanY)) {
                    continue;
                }
                cellToPoint(x, y, spanX, spanY, center);
                // The distance is measured in px from the point to the centre of the candidate
                // area, so a 2x2 area is judged by its own middle.
                double d = Math.hypot(center[0] - pixelX, center[1] - pixelY);
                if (d < best) {
                    best = d;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        // resultSpan receives the requested span whether or not an area was found.
        if (resultSpan != null) {
            resultSpan[0] = spanX;
            resultSpan[1] = spanY;
        }
        return result;
    }

    public int[] findNearestVacant(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        // No view is ignored, so every child's cells count as taken.
        return findNearestVacantCell(pixelX, pixelY, spanX, spanY, spanX, spanY, null, result, null);
    }

    /**
     * Nearest area for a view being dragged: its own cells count as free.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int cellX, int cellY, int spanX, int spanY,
            GLView view, int[] result, int[] resultSpan, int mode) {
        return findNearestVacantCell(pixelX, pixelY, spanX, spanY, spanX, spanY, view, result, resultSpan);
    }

    /**
     * Shows where the dragged view would land: it is laid out in the found cell until the drop
     * or clearTempCell.
     */
    public void placeView(GLView view, int[] cell, int cellX, int cellY, int pixelX, int pixelY) {
        // Views without cell LayoutParams are left where they are.
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (cell[0] >= 0 && cell[1] >= 0) {
            lp.tempCellX = cell[0];
            lp.tempCellY = cell[1];
            // The temporary cell is used only when the view is already a child of this page. For a
            // view from another page the cell is stored, but hasTempCell stays false.
            lp.hasTempCell = view.getGLParent() == this;
        } else {
            // A cell of -1, which findNearestVacantCell returns on a full page, drops the
            // temporary placement.
            lp.hasTempCell = false;
        }
        // The next layout moves the view, because layoutChild reads the temporary cell while
        // hasTempCell is set.
        requestLayout();
    }

    public void clearTempCell() {
        // Every child goes back to its committed cell, not only the view that was placed.
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).hasTempCell = false;
            }
        }
        requestLayout();
    }

    /**
     * Puts the child in the cell, taking it from the page it was on.
     */
    public void moveChildToCell(GLView child, int[] cell) {
        if (child == null) {
            return;
        }
        // A child that already has cell params keeps that object and its span. Any other child
        // gets a new 1x1 params at the target cell.
        LayoutParams lp = child.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) child.getLayoutParams() : new LayoutParams(cell[0], cell[1], 1, 1);
        lp.cellX = cell[0];
        lp.cellY = cell[1];
        lp.hasTempCell = false;
        // The child is removed from its old page before addView, since a view has only one parent.
        if (child.getGLParent() != this) {
            if (child.getGLParent() != null) {
                ((GLViewGroup) child.getGLParent()).removeView(child);
            }
            addView(child, lp);
        } else {
            child.setLayoutParams(lp);
        }
        requestLayout();
    }

    public void onDropCompleted() {
        clearTempCell();
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public boolean isActive() {
        return active;
    }

    public void attachWidget(GLWidgetContainer widget) {
        WidgetItemBase item = widget.getWidgetBinding();
        // The widget's stored x, y, width and height are used as its cell, column span and row
        // span.
        addView(widget, new LayoutParams(item.getX(), item.getY(), item.getWidth(), item.getHeight()));
    }

    @Override
    public void setDrawCacheScale(float scaleX, float scaleY, boolean invalidate) {
        // The shared cache setting is applied again at each scale change, so setUseDrawingCache
        // takes effect from the next scale change on.
        setDrawingCacheEnabled(useDrawingCache);
        super.setDrawCacheScale(scaleX, scaleY, invalidate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they are, whatever the spec mode.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        layoutWidth = width;
        layoutHeight = height;
        offsetX = getPaddingLeft();
        offsetY = getPaddingTop();
        // A 480 px page with 16 px padding on each side and 4 columns gives (480 - 32) / 4 = 112
        // px cells; any remainder is dropped. Math.max keeps a zero count from dividing by zero.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, cellCountX);
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, cellCountY);
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // layoutChild fills lp.width and lp.height before measuring, so each child is
                // measured at exactly its cell area.
                lp.layoutChild(getPaddingLeft(), getPaddingTop());
                child.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The position is worked out again here because placeView or clearTempCell may
                // have changed the cell since the last measure.
                lp.layoutChild(getPaddingLeft(), getPaddingTop());
                child.layout(lp.pixelX, lp.pixelY, lp.pixelX + lp.width, lp.pixelY + lp.height);
            }
        }
    }

    /**
     * Per-child layout information associated with GLCellLayout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public boolean isSelectable = true;

        /**
         * Layout enabled
         */
        public boolean layoutEnabled = true;

        /**
         * X coordinate of the view in the layout.
         */
        @ViewDebug.ExportedProperty
        public int cellX;

        /**
         * Y coordinate of the view in the layout.
         */
        @ViewDebug.ExportedProperty
        public int cellY;

        /**
         * Temporary horizontal location of the item in the grid
         */
        public int tempCellX;

        /**
         * Temporary vertical location of the item in the grid
         */
        public int tempCellY;


        /**
         * Indicates that the temporary coordinates should be used to layout the items
         */
        public boolean hasTempCell;


        /**
         * Number of cells spanned horizontally by the child.
         */
        @ViewDebug.ExportedProperty
        public int spanX = 1;

        /**
         * Number of cells spanned vertically by the child.
         */
        @ViewDebug.ExportedProperty
        public int spanY = 1;

        public boolean isPinned;

        boolean lockWidth;

        boolean lockHeight;


        /**
         * Top-left px of the child in the page, written by layoutChild or layoutChildSized and
         * read by onLayout.
         */
        @ViewDebug.ExportedProperty
        int pixelX;
        @ViewDebug.ExportedProperty
        int pixelY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // The MATCH_PARENT sizes are only placeholders; layoutChild overwrites width and
            // height in px.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        /**
         * With cellWidth 112, spanX 2 and margins of 4 px each, width is 224 - 8 = 216. At cellX 1
         * with childLeft 16, pixelX is 112 + 16 + 4 = 132. While layoutEnabled is false, the
         * previous width, height and position are kept.
         */
        public void layoutChild(int childLeft, int childTop) {
            if (!layoutEnabled) {
                return;
            }

            int cSpanX = spanX;
            int cSpanY = spanY;
            int cCellX = (hasTempCell ? tempCellX : cellX);
            int cCellY = (hasTempCell ? tempCellY : cellY);

            width = cSpanX * GLCellLayout.cellWidth - leftMargin - rightMargin;
            height = cSpanY * GLCellLayout.cellHeight - topMargin - bottomMargin;

            pixelX = cCellX * GLCellLayout.cellWidth + childLeft + leftMargin;
            pixelY = cCellY * GLCellLayout.cellHeight + childTop + topMargin;
        }

        /**
         * Sizes the child from maxWidth and maxHeight instead of its span and centres it on the
         * first cell of its area; each ignore flag subtracts that axis's margins.
         */
        public void layoutChildSized(int maxWidth, int maxHeight, float widthOffset, float heightOffset, int childLeft, int childTop,
                                     boolean ignoreXMargin, boolean ignoreYMargin) {
            if (!layoutEnabled) {
                return;
            }

            int cSpanX = spanX;
            int cSpanY = spanY;
            int cCellX = (hasTempCell ? tempCellX : cellX);
            int cCellY = (hasTempCell ? tempCellY : cellY);
            int factorX = ignoreXMargin ? leftMargin + rightMargin : 0;
            int factorY = ignoreYMargin ? topMargin + bottomMargin : 0;

            width = maxWidth - factorX;
            height = maxHeight - factorY;

            // A span of 4 on a 3-column grid loses one cell plus widthOffset: with maxWidth 400,
            // cellWidth 100 and widthOffset 10, width is 290.
            if (cSpanX == 4 && GLCellLayout.columnCount == 3) {
                width -= (GLCellLayout.cellWidth + widthOffset);
            }

            if (cSpanY == 4 && GLCellLayout.rowCount == 3) {
                height -= (GLCellLayout.cellHeight + heightOffset);
            }

            // Centring is against a single cell. With childLeft 16, cellX 0, cellWidth 100 and
            // width 80, pixelX is 16 + 10 = 26.
            pixelX = cCellX * GLCellLayout.cellWidth + childLeft + (GLCellLayout.cellWidth - width) / 2;
            pixelY = cCellY * GLCellLayout.cellHeight + childTop + (GLCellLayout.cellHeight - height) / 2;

            // A child wider than a cell can get a negative offset: width 300 at cellX 0 gives 16 -
            // 100 = -84, which is clamped to 0.
            pixelX = pixelX > 0 ? pixelX : 0;
            pixelY = pixelY > 0 ? pixelY : 0;
        }
    }
}

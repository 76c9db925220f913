package com.evrotia.golauncher.diy.screen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.go.gl.view.GLViewGroup;

public class GLCellLayout extends GLViewGroup {
    public GLCellLayout(Context context) {
        super(context);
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
            // MATCH_PARENT is only a starting value; layoutChild and layoutChildSized overwrite width
            // and height.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        /**
         * Sizes the child from its span and places it by its cell. With cellWidth 100, spanX 2 and
         * margins of 5, width is 190. At cellX 1 with childLeft 10, pixelX is 1*100+10+5 = 115.
         */
        public void layoutChild(int childLeft, int childTop) {
            // When disabled, the width, height and pixel values from the last layout stay as they
            // were.
            if (!layoutEnabled) {
                return;
            }

            int cSpanX = spanX;
            int cSpanY = spanY;
            // The temporary cell takes precedence over the stored cell whenever hasTempCell is set.
            int cCellX = (hasTempCell ? tempCellX : cellX);
            int cCellY = (hasTempCell ? tempCellY : cellY);

            width = cSpanX * GLCellLayout.cellWidth - leftMargin - rightMargin;
            height = cSpanY * GLCellLayout.cellHeight - topMargin - bottomMargin;

            pixelX = cCellX * GLCellLayout.cellWidth + childLeft + leftMargin;
            pixelY = cCellY * GLCellLayout.cellHeight + childTop + topMargin;
        }

        /**
         * Centres a child of a given size on its cell. The ignore flags subtract the margins from the
         * given size.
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

            if (cSpanX == 4 && GLCellLayout.columnCount == 3) {
                width -= (maxWidth + widthOffset);
            }

            if (cSpanY == 4 && GLCellLayout.rowCount == 3) {
                height -= (maxHeight + heightOffset);
            }

            // Centring is on a single cell, not on the span. With cellWidth 100 and width 80, the
            // offset is 10; a width wider than the cell gives a negative offset.
            pixelX = cCellX * GLCellLayout.cellWidth + childLeft + (GLCellLayout.cellWidth - width) / 2;
            pixelY = cCellY * GLCellLayout.cellHeight + childTop + (GLCellLayout.cellHeight - height) / 2;

            // Keeps a child wider than its cell from starting left of or above the layout origin.
            pixelX = pixelX > 0 ? pixelX : 0;
            pixelY = pixelY > 0 ? pixelY : 0;
        }
    }
}

/*
 * Records a child's top-left cell, and how many columns and rows it spans, within the given cell
 * layout.
 */
package com.evrotia.golauncher.diy.screen.ui;

class CellSpanInfo {
    final GLCellLayout layout;
    int cellX, cellY, spanX, spanY;

    public CellSpanInfo(
            GLCellLayout layout,
            int cellX,
            int cellY,
            int spanX,
            int spanY) {
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}

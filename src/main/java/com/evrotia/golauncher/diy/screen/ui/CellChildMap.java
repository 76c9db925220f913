/*
 * Holds a cell layout's map from each child view to its cell span record, along with the grid
 * size, a cursor position and a dirty flag that starts false.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.view.GLView;

import java.util.HashMap;

class CellChildMap {
    final GLCellLayout layout;
    HashMap<GLView, CellSpanInfo> childInfo;

    int cellsX, cellsY;
    int cursorX, cursorY;

    boolean dirty;

    CellChildMap(GLCellLayout layout) {
        this.layout = layout;
        this.childInfo = new HashMap<GLView, CellSpanInfo>();
        this.dirty = false;
    }

    /**
     * The cell count is the product of the grid dimensions, so a 4 by 5 grid gives 20.
     */
    int getCellCount() {
        return cellsX * cellsY;
    }
}

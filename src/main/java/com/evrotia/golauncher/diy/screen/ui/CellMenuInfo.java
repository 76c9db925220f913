package com.evrotia.golauncher.diy.screen.ui;

import android.graphics.Rect;
import android.view.ContextMenu;

import java.util.ArrayList;

/**
 * Context menu information for a cell layout, holding a list of vacant cells
 */
final class CellMenuInfo implements ContextMenu.ContextMenuInfo {
    int pressX, pressY;

    int menuX, menuY;

    int screenIndex;

    int cellX, cellY, spanX, spanY;

    /**
     * Capacity matches the VacantCell pool limit of 100.
     */
    final ArrayList<VacantCell> vacantCells = new ArrayList<VacantCell>(100);

    final Rect tempRect = new Rect();

    boolean isDragging;

    /**
     * Releases all the vacant positions and calls recycle() on them
     */
    void recycleAll() {
        // Returns every cell to the pool and empties the list. The cells must not be used after
        // this; any beyond the pool limit are left for garbage collection.
        ArrayList<VacantCell> vacantCells = this.vacantCells;
        final int count = vacantCells.size();
        for (int i = 0; i < count; i++) {
            vacantCells.get(i).recycle();
        }
        vacantCells.clear();
    }
}

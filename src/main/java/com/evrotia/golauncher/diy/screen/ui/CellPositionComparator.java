/*
 * compare casts both arguments to GLView and delegates to compareCells, which reads cellY and then
 * cellX from each view's GLCellLayout.LayoutParams.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.view.GLView;

import java.util.Comparator;

/**
 * Orders cells by row, then by column, both descending
 */
class CellPositionComparator implements Comparator {
    final GLCellLayout layout;

    CellPositionComparator(
            GLCellLayout layout) {
        this.layout = layout;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // An argument that is not a GLView throws ClassCastException here, before any of the null
        // checks in compareCells.
        return compareCells((GLView) obj1, (GLView) obj2);
    }

    public int compareCells(GLView viewA, GLView viewB) {
        // A view that is null, or lacks GLCellLayout.LayoutParams, compares as equal to
        // everything, so its position is left to the sorting algorithm.
        if (viewA == null
                || viewB == null
                || viewA.getLayoutParams() == null
                || viewB.getLayoutParams() == null
                || !(viewA.getLayoutParams() instanceof GLCellLayout.LayoutParams)
                || !(viewB.getLayoutParams() instanceof GLCellLayout.LayoutParams)) {
            return 0;
        }

        GLCellLayout.LayoutParams lpA = (GLCellLayout.LayoutParams) viewA.getLayoutParams();
        GLCellLayout.LayoutParams lpB = (GLCellLayout.LayoutParams) viewB.getLayoutParams();

        // For example, A at row 2, column 0 against B at row 1, column 3 returns -1, so A sorts
        // first even though its column is smaller.
        if (lpA.cellY > lpB.cellY) {
            return -1;
        } else if (lpA.cellY < lpB.cellY) {
            return 1;
        } else {
            if (lpA.cellX > lpB.cellX) {
                return -1;
            } else if (lpA.cellX < lpB.cellX) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}

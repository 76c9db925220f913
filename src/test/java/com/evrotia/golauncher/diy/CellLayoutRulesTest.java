/*
 * Checks GLCellLayout's placement on a 400 by 400 px page split into 4x4 cells, so each cell is
 * 100 px. Each test places plain GLViews with LayoutParams of cell x, y and spans. It then asks
 * the page for a free area, the nearest free cell to a point, or the cells covered by a pixel
 * rectangle.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.go.gl.view.GLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Placement rules of a home-screen page: 4x4 cells of 100 px. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CellLayoutRulesTest {
    private GLCellLayout page;

    @Before
    public void setUp() {
        page = new GLCellLayout(RuntimeEnvironment.getApplication());
        // These counts are static, so they are set before every test in case an earlier test
        // changed them.
        GLCellLayout.cellCountX = GLCellLayout.columnCount = 4;
        GLCellLayout.cellCountY = GLCellLayout.rowCount = 4;
        // Measuring exactly 400 px each way, divided by 4 cells, gives cells of 100 px.
        page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    }

    private GLView place(int x, int y, int spanX, int spanY) {
        GLView v = new GLView(RuntimeEnvironment.getApplication());
        page.addView(v, new GLCellLayout.LayoutParams(x, y, spanX, spanY));
        return v;
    }

    @Test
    public void firstFreeAreaIsFoundRowByRow() {
        place(0, 0, 2, 2);
        int[] cell = new int[2];
        // After a 2x2 block at (0,0), the row-by-row scan first finds (2,0). A 2x2 block also fits
        // there, because columns 2 to 3 of rows 0 to 1 are empty.
        assertTrue(page.findVacantCell(cell, 1, 1, null));
        assertArrayEquals(new int[] {2, 0}, cell);
        assertTrue(page.findVacantCell(cell, 2, 2, null));
        assertArrayEquals(new int[] {2, 0}, cell);
        place(2, 0, 2, 4);
        place(0, 2, 2, 2);
        // The blocks now cover 4 + 8 + 4 = 16 cells, the whole page, so not even one cell is free.
        assertFalse(page.findVacantCell(cell, 1, 1, null));
    }

    @Test
    public void nearestFreeCellToAPointIgnoresTheDraggedView() {
        GLView dragged = place(1, 1, 1, 1);
        // (1,1) is taken: of the four neighbours at 100 px the first in row order wins.
        int[] cell = page.findNearestVacantCell(150, 150, 1, 1, 1, 1, null, null, null);
        assertArrayEquals(new int[] {1, 0}, cell);
        // Passing the dragged view lets its own cell count as free. Cell (1,1), whose centre is
        // the point (150,150), then wins.
        cell = page.findNearestVacantCell(150, 150, 1, 1, 1, 1, dragged, null, null);
        assertArrayEquals(new int[] {1, 1}, cell);
    }

    @Test
    public void pixelRectBecomesCellsClampedToThePage() {
        int[] cells = new int[4];
        // Left 290 falls in column 2 and top 110 in row 1. Right 490 lies past the page and is
        // clamped to the last column, 3, so the rectangle is two cells wide. Bottom 290 falls in
        // row 2, so it is two rows tall.
        page.rectToCell(new Rect(290, 110, 490, 290), cells);
        assertArrayEquals(new int[] {2, 1, 2, 2}, cells);
    }
}

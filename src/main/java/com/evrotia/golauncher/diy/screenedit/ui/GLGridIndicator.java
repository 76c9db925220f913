/*
 * Draws a square grid of small dots from a list of cell records, each holding a pixel offset and
 * an on/off state. setRowAndColumn lights the top-left block of the given size, and randomizeCells
 * fills a 4 by 4 grid at random; both rebuild the list and request layout. onMeasure sizes the
 * view from the current grid size and gives both drawables one cell's bounds. dispatchDraw then
 * paints each cell at its offset after the children.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Small grid of dots; dots inside the given rows and columns use the "on" drawable.
 */
public class GLGridIndicator extends GLViewGroup {
	private static final int dotSize = ScreenMetrics.dip2px(2.5f);
	private static final int dotGap = ScreenMetrics.dip2px(1);
	private int gridSize = 4;
	private int cellSize = dotSize;
	private int cellGapX = dotGap;
	private int cellGapY = dotGap;
	private int rows;
	private int columns;

	private GLDrawable onDrawable;
	private GLDrawable offDrawable;

	private List<GridIndicatorPosition> cells;

	public GLGridIndicator(Context context) {
		this(context, null);
	}

	public GLGridIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLGridIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		onDrawable = GLDrawable.getDrawable(getResources(), R.drawable.hide_grid_indicator_on);
		offDrawable = GLDrawable.getDrawable(getResources(), R.drawable.hide_grid_indicator_off);
		cells = new ArrayList<GridIndicatorPosition>();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measure specs are ignored. With a cellSize of 5 and gaps of 2 pixels, a grid of 4
		// measures 4 * 5 + 2 * 3 = 26 pixels each way.
		int width = (int) (gridSize * cellSize + cellGapX * (gridSize - 1));
		int height = (int) (gridSize * cellSize + cellGapY * (gridSize - 1));

		onDrawable.setBounds(0, 0, cellSize, cellSize);
		offDrawable.setBounds(0, 0, cellSize, cellSize);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		// The list stays empty until one of the builders has run, so nothing is drawn before that.
		for (int i = 0; i < cells.size(); i++) {
			drawCell(canvas, cells.get(i));
		}
	}

	private void drawCell(GLCanvas canvas, GridIndicatorPosition cell) {
		// State 0 picks the on drawable and any other value picks the off one; the bounds set in
		// onMeasure give its size.
		GLDrawable drawable = cell.state == 0 ? onDrawable : offDrawable;
		int saveCount = canvas.save();
		canvas.translate(cell.x, cell.y);
		canvas.drawDrawable(drawable);
		canvas.restoreToCount(saveCount);
	}

	public void setRowAndColumn(int row, int column) {
		// Both fields start at 0, so an unchanged pair, including a first call of (0, 0), returns
		// without a rebuild or the range check.
		if (columns != row || rows != column) {
			if (row < 1 || column < 1) {
				throw new IllegalArgumentException("setRowAndColumn row and column must greater then 1");
			}

			columns = row;
			rows = column;
			rebuildCells();
		}
	}

	private void rebuildCells() {
		// The grid only grows past 4 to fit the lit block. Otherwise it resets to 4, so
		// setRowAndColumn(3, 2) gives a 4 x 4 grid with 6 lit cells.
		int tmpGirdSize = Math.max(columns, rows);
		if (tmpGirdSize > 4) {
			gridSize = tmpGirdSize;
		} else {
			gridSize = 4;
		}

		if (cells != null) {
			cells.clear();
		}

		int currX;
		int currY;
		for (int i = 0; i < gridSize * gridSize; i++) {
			currX = i % gridSize;
			currY = i / gridSize;

			int x = (cellSize + cellGapX) * currX;
			int y = (cellSize + cellGapY) * currY;
			// The lit block spans rows cells along x and columns cells along y; for
			// setRowAndColumn(3, 2) that is x 0..1 and y 0..2.
			if (currX <= (rows - 1) && currY <= (columns - 1)) {
				cells.add(new GridIndicatorPosition(this, 0, x, y));
			} else {
				cells.add(new GridIndicatorPosition(this, 1, x, y));
			}
		}

		requestLayout();
	}

	public void randomizeCells() {
		gridSize = 4;
		if (cells != null) {
			cells.clear();
		}

		// Seeded from the clock, each of the 16 cells gets state 0 or 1. Rows and columns keep
		// their old values, so a later setRowAndColumn with those same values is skipped and this
		// pattern stays.
		Random random = new Random(System.currentTimeMillis());
		int currX;
		int currY;
		for (int i = 0; i < gridSize * gridSize; i++) {
			currX = i % gridSize;
			currY = i / gridSize;

			int x = currX * (cellSize + cellGapX);
			int y = currY * (cellSize + cellGapY);

			GridIndicatorPosition cell = new GridIndicatorPosition(this, random.nextInt(2), x, y);
			cells.add(cell);
		}
		requestLayout();
	}
}

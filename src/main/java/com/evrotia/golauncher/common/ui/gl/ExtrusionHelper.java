package com.evrotia.golauncher.common.ui.gl;

import android.graphics.Rect;

import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;

import java.util.ArrayList;

/**
 * Follows an item dragged over a grid page: finds the cell under the drag point from the page's
 * icon and title cells, tells the grid when the drag enters or leaves a cell and drops the item on
 * the cell it is released over. Drag points are screen coordinates; bounds is the grid's rect in
 * them, kept up to date by the grid.
 */
public class ExtrusionHelper {
	private final Rect bounds;
	private GridListener listener;
	private GridAdapter adapter;
	private ArrayList<GridCell> iconCells = new ArrayList<GridCell>();
	private ArrayList<GridCell> titleCells = new ArrayList<GridCell>();
	private int first;
	private int last;
	private int draggedPosition = -1;
	private int currentCell = -1;
	private boolean extruding;

	public ExtrusionHelper(Rect bounds) {
		this.bounds = bounds;
	}

	public void setGridListener(GridListener listener) {
		this.listener = listener;
	}

	public void setAdapter(GridAdapter adapter) {
		this.adapter = adapter;
	}

	public GridCell createCell(int left, int top, int right, int bottom) {
		return new GridCell(left, top, right, bottom);
	}

	/** The page's cells, icon and title rect per position on the page. */
	public void setCells(ArrayList<GridCell> icons, ArrayList<GridCell> titles, boolean changed,
			int cellCount) {
		if (changed || iconCells.size() != cellCount) {
			iconCells = icons;
			titleCells = titles;
		}
	}

	/** The page's icon cells, by position on the page. */
	public ArrayList<GridCell> getCells() {
		return iconCells;
	}

	/** Adapter positions of the first and last item on the page. */
	public void setPageRange(int first, int last) {
		this.first = first;
		this.last = last;
	}

	/** A long press on position starts a drag of it. */
	public void startExtrusion(int from, int to) {
		draggedPosition = from;
		currentCell = to - first;
		extruding = true;
		listener.onExtrusionStart();
	}

	/** The page cell under the screen point, or -1. */
	public int findCell(int x, int y) {
		if (!bounds.contains(x, y)) {
			return -1;
		}
		for (int i = 0; i < iconCells.size(); i++) {
			if (iconCells.get(i).rect.contains(x, y)
					|| (i < titleCells.size() && titleCells.get(i).rect.contains(x, y))) {
				return i;
			}
		}
		return -1;
	}

	public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		extruding = true;
		moveTo(dragInfo, x, y);
	}

	/** The drag moved to (x, y): leaving one cell and entering another is reported. */
	public void moveTo(Object dragInfo, int x, int y) {
		int cell = findCell(x, y);
		if (cell == currentCell) {
			return;
		}
		if (currentCell >= 0) {
			listener.onCellExit(dragInfo, x, y);
		}
		currentCell = cell;
		if (cell >= 0 && listener.isExtrudable(first + cell)) {
			listener.onCellEnter(dragInfo, x, y);
		}
	}

	public void onDragExit(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if (currentCell >= 0) {
			listener.onCellExit(dragInfo, x, y);
		}
		currentCell = -1;
	}

	public void onDrop(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo,
			DragInfo info) {
		int cell = findCell(x, y);
		int position = cell >= 0 ? first + cell : last + 1;
		if (cell >= 0 && listener.isDroppable(position)) {
			Rect r = iconCells.get(cell).rect;
			int cells = Math.max(1, iconCells.size());
			listener.dropToCell(dragInfo, r.left, r.top, r.width(), r.height(), 0, position,
					first / cells, dragView, info);
		} else {
			listener.onCellDrop(dragInfo, x, y);
		}
		currentCell = cell;
	}

	public void onDropCompleted(int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		if (extruding && draggedPosition >= 0 && adapter != null
				&& draggedPosition < adapter.getCount() && currentCell < 0) {
			// Dropped outside the grid: the item has left it.
			listener.onItemRemoved(dragInfo, draggedPosition);
		}
		resetExtrusion();
	}

	public void onDragEnd() {
		resetExtrusion();
	}

	public void resetExtrusion() {
		if (extruding) {
			extruding = false;
			listener.onExtrusionEnd();
		}
		draggedPosition = -1;
		currentCell = -1;
	}
}

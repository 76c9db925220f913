package com.evrotia.golauncher.common.ui.gl;

import android.graphics.Rect;

import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;

import java.util.ArrayList;

/**
 * Follows an item dragged over a grid page. The page's icon and title cells (screen coordinates;
 * bounds is the grid's rect, kept up to date by the grid) tell which cell is under the drag point.
 * A drag that came from another place moves the grid's placeholder through onCellEnter/onCellExit;
 * one whose item has a slot in the grid (startIndex) moves that slot, the items between stepping
 * aside one cell. Resting on another item's icon hovers it (a folder merge on drop).
 */
public class ExtrusionHelper {
	private static final int MOVE_DURATION = 250;

	private final Rect bounds;
	private GridListener listener;
	private GridAdapter adapter;
	private ArrayList<GridCell> iconCells = new ArrayList<GridCell>();
	private ArrayList<GridCell> titleCells = new ArrayList<GridCell>();
	private int first;
	private int last;
	private int startIndex = -1;
	private int endIndex = -1;
	private int targetIndex = -1;
	private int currentCell = -1;
	private Object dragItem;
	private int dropResult;
	private boolean extruding;
	private boolean active;
	private boolean autoLayout = true;
	private int scrollOffset;
	/** Views moved by the last extrusions and not yet animated: view, from cell, to cell. */
	private final ArrayList<Object[]> pendingMoves = new ArrayList<Object[]>();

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

	/** The positions a drag may move through while a page turns under it. */
	public void setRange(int first, int last) {
		setPageRange(first, last);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** False when the grid lays out its moved items itself (from its adapter). */
	public void setAutoLayout(boolean autoLayout) {
		this.autoLayout = autoLayout;
	}

	public boolean isAutoLayout() {
		return autoLayout;
	}

	/** How far the grid's content is scrolled up; drag points are moved by it. */
	public void setScrollOffset(int offset) {
		scrollOffset = offset;
	}

	/** The dragged item now has its slot at start (end: where it is now; -1 for the same). */
	public void setExtrusion(int start, int end) {
		startIndex = start;
		endIndex = end < 0 ? start : end;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getTargetIndex() {
		return targetIndex;
	}

	public Object getDragItem() {
		return dragItem;
	}

	public int getDropResult() {
		return dropResult;
	}

	public void onDragStart() {
		pendingMoves.clear();
		active = true;
		dropResult = 0;
		targetIndex = -1;
	}

	/** A long press on position starts a drag of it. */
	public void startExtrusion(int from, int to) {
		onDragStart();
		setExtrusion(from, to);
		dragItem = adapter != null && from < adapter.getCount() ? adapter.getItem(from) : null;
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
			if (iconCells.get(i).rect.contains(x, y + scrollOffset)
					|| (i < titleCells.size() && titleCells.get(i).rect.contains(x, y + scrollOffset))) {
				return i;
			}
		}
		return -1;
	}

	public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		if (!extruding) {
			// A drag from another place: it has no slot here.
			setExtrusion(-1, -1);
		}
		extruding = true;
		active = true;
		dragItem = dragInfo;
		moveTo(dragInfo, x, y);
	}

	/**
	 * The drag moved to (x, y). Resting on another item's icon hovers it; otherwise the slot (or,
	 * for a drag from elsewhere, the placeholder) follows to the cell under the point.
	 */
	public void moveTo(Object dragInfo, int x, int y) {
		if (!active) {
			return;
		}
		int cell = findCell(x, y);
		int index = cell < 0 ? -1 : first + cell;
		boolean onIcon = cell >= 0 && titleCells.get(cell).rect.contains(x, y + scrollOffset);
		if (onIcon && index != endIndex && listener.isItemPosition(index)) {
			if (targetIndex != index) {
				cancelHover();
				if (listener.onItemHovered(index, dragInfo)) {
					targetIndex = index;
				}
			}
			if (targetIndex == index) {
				currentCell = cell;
				return;
			}
		} else {
			cancelHover();
		}
		if (cell == currentCell) {
			return;
		}
		if (endIndex < 0) {
			if (currentCell >= 0) {
				listener.onCellExit(dragInfo, x, y);
			}
			if (cell >= 0 && listener.isItemPosition(index)) {
				listener.onCellEnter(dragInfo, x, y);
			}
		} else if (cell >= 0) {
			listener.onDragOverItem(dragInfo, index, targetIndex);
		}
		currentCell = cell;
	}

	/** Moves the dragged slot to position (below count); the items between step one cell aside. */
	public void extrude(int position, int count) {
		int from = endIndex;
		if (from < 0 || position == from || position < 0 || position >= count) {
			return;
		}
		int step = position < from ? 1 : -1;
		for (int p = position; p != from; p += step) {
			GLView view = listener.getCellView(p);
			if (view != null && inPage(p) && inPage(p + step)) {
				pendingMoves.add(new Object[] { view, p - first, p + step - first });
			}
		}
		endIndex = position;
		listener.onItemMoved(dragItem, position, from);
	}

	/** Hands the moves of the last extrusions to sequence as slides from the old cell. */
	public void fillAnimation(AnimationSequence sequence) {
		for (Object[] move : pendingMoves) {
			addSlide(sequence, (GLView) move[0], (Integer) move[1], (Integer) move[2]);
		}
		pendingMoves.clear();
	}

	/**
	 * Animates the items now at the positions after from up to to sliding in from the cell next to
	 * them on to's side, where they were before the item at from moved there.
	 */
	public void animateExtrusion(AnimationSequence sequence, DropHandler source, int from, int to) {
		if (from == to) {
			return;
		}
		int step = from < to ? 1 : -1;
		for (int p = from + step; p != to + step; p += step) {
			GLView view = listener.getCellView(p);
			if (view != null && inPage(p) && inPage(p - step)) {
				addSlide(sequence, view, p - step - first, p - first);
			}
		}
	}

	public void onDragExit(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		moveTo(dragInfo, x, y);
	}

	public void onDrop(int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo,
			DragInfo info) {
		boolean dropped;
		if (targetIndex >= 0) {
			dropped = listener.onFolderDrop(dragInfo, targetIndex, xOffset, startIndex, x, y,
					x - xOffset, y - yOffset, dragView, info);
		} else {
			int cell = findCell(x, y);
			int position = endIndex >= 0 ? endIndex : cell >= 0 ? first + cell : last + 1;
			if (inPage(position) && listener.isDropAllowed(position)) {
				Rect r = iconCells.get(position - first).rect;
				int cells = Math.max(1, iconCells.size());
				dropped = listener.onDrop(dragInfo, r.left, r.top, position, r.height(), 0,
						position, first / cells, dragView, info);
			} else {
				listener.onCellDrop(dragInfo, x, y);
				dropped = true;
			}
		}
		dropResult = dropped ? 1 : 0;
		cancelHover();
	}

	/** The item dragged from this grid found no other place: it flies back to its slot. */
	public void onDrop(DragInfo info) {
		dropResult = 0;
		if (info.getDropType() == 0 && inPage(endIndex)) {
			Rect r = iconCells.get(endIndex - first).rect;
			info.setDropType(2);
			info.setDestination(r.centerX(), r.centerY() - scrollOffset);
		}
	}

	public void onDropCompleted(int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		if (extruding && startIndex >= 0 && adapter != null && startIndex < adapter.getCount()
				&& currentCell < 0) {
			// Dropped outside the grid: the item has left it.
			listener.onItemRemoved(dragInfo, startIndex, endIndex);
		}
		resetExtrusion();
	}

	/** The grids call this as a drag starts (DragController's onDragStart). */
	public void onDragEnd() {
		onDragStart();
	}

	public void resetExtrusion() {
		cancelHover();
		if (extruding) {
			extruding = false;
			listener.onExtrusionEnd();
			listener.onDragFinished(dragItem, dropResult);
		}
		// The slot indices stay readable (drop animations run after the drag) until the next drag.
		active = false;
		currentCell = -1;
	}

	private void cancelHover() {
		if (targetIndex >= 0) {
			targetIndex = -1;
			listener.onHoverCancelled();
		}
	}

	private boolean inPage(int position) {
		return position >= first && position - first < iconCells.size();
	}

	private void addSlide(AnimationSequence sequence, GLView view, int fromCell, int toCell) {
		Rect from = iconCells.get(fromCell).rect;
		Rect to = iconCells.get(toCell).rect;
		TranslateAnimation slide = new TranslateAnimation(from.left - to.left, 0,
				from.top - to.top, 0);
		slide.setDuration(MOVE_DURATION);
		sequence.add(view, slide, null);
	}
}

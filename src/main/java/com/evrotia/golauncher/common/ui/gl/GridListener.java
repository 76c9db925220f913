package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;

/**
 * The grid an ExtrusionHelper works for: which positions hold items and may take a drop, and what
 * to do as a dragged item hovers over an item, moves the items aside, drops or leaves the grid.
 */
public interface GridListener {

	/** True if position holds an item (the drag can hover over it). */
	boolean isItemPosition(int position);

	boolean isDropAllowed(int position);

	void onExtrusionStart();

	void onExtrusionEnd();

	void onCellEnter(Object dragObj, int x, int y);

	void onCellExit(Object dragObj, int x, int y);

	void onCellDrop(Object dragObj, int x, int y);

	/** The drag rests on item index's icon; true if the grid takes it as a hover (folder merge). */
	boolean onItemHovered(int index, Object info);

	void onHoverCancelled();

	/** The drag is over the cell of index; target is the hovered item, or -1. */
	void onDragOverItem(Object info, int index, int target);

	/** The dragged slot moved from position from to position to. */
	void onItemMoved(Object info, int to, int from);

	void onItemSwapped(Object info, int from, int to);

	/** The drag rests at a page edge (type 0 left, 1 right); true if the grid turned the page. */
	boolean handleDragEvent(int type, Object info);

	/** Drops info in the cell at (l, t), of height h; w and position are the cell's position, page its page. */
	boolean onDrop(Object info, int l, int t, int w, int h, int snapWithToast, int position,
			int page, DragView dragView, DragInfo dragInfo);

	/** Drops info on the hovered item at index; sourceIndex is where the drag began. */
	boolean onFolderDrop(Object info, int index, int xOffset, int sourceIndex, int pointX,
			int pointY, int absX, int absY, DragView dragView, DragInfo dragInfo);

	GLView getCellView(int position);

	void onItemRemoved(Object info, int itemId, int index);

	/** The drag over this grid ended; result is 1 if it was dropped here, else 0. */
	void onDragFinished(Object info, int result);
}

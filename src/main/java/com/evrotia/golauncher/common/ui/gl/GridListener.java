package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;

/**
 * The grid an ExtrusionHelper works for: which cells may move aside or take a drop, and what to do
 * as a dragged item enters, leaves or drops on a cell.
 */
public interface GridListener {

	boolean isExtrudable(int position);

	boolean isDroppable(int position);

	void onExtrusionStart();

	void onExtrusionEnd();

	void onCellEnter(Object dragObj, int x, int y);

	void onCellExit(Object dragObj, int x, int y);

	void onCellDrop(Object dragObj, int x, int y);

	/** The drag rests at a page edge; true if the grid turned the page. */
	boolean changePage(int currentPageIndex, Object tag);

	/** Drops tag in the cell at (l, t) of size w x h; position and page are the cell's. */
	boolean dropToCell(Object tag, int l, int t, int w, int h, int snapWithToast, int position,
			int page, DragView dragView, DragInfo info);

	GLView getCellView(int position);

	void onItemRemoved(Object dragObj, int position);
}

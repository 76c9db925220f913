/*
 * Deferred item click: mView at mPosition is clicked, then the selection is cleared. This happens
 * only while data is unchanged, the position is in range, the grid is still attached and focused,
 * and the host is unlocked.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;

class ItemClickRunnable extends AttachCountTracker implements Runnable {
	GLView mView;
	int mPosition;

	ItemClickRunnable(GLScrollableBaseGrid grid) {
		super(grid);
	}

	@Override
	public void run() {
		if (!mGrid.mDataChanged) {
			final int position = mPosition;
			if (position != -1
					&& mGrid.adapter != null
					&& position < mGrid.adapter.getCount()
					&& isStillAttached()
					&& !AppGlobals.getDiyHost().isLocked()) {
				mGrid.performItemClick(mView, position, mGrid.adapter.getItemId(position));
				mGrid.setSelection(-1);
			}
		}
	}
}

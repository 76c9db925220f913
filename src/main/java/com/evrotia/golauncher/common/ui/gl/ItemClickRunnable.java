package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;

class ItemClickRunnable extends AttachCountTracker implements Runnable {
	GLView mView;
	int mPosition;
	final GLScrollableBaseGrid mGrid3;

	ItemClickRunnable(GLScrollableBaseGrid grid) {
		super(grid);
		mGrid3 = grid;
	}

	@Override
	public void run() {
		if (!mGrid3.mDataChanged) {
			final int position = mPosition;
			// Position and view are set by the poster. The count check covers data that shrank
			// before this runs.
			if (position != -1
					&& mGrid3.adapter != null
					&& position < mGrid3.adapter.getCount()
					&& isStillAttached()
					&& !AppGlobals.getDiyHost().isLocked()) {
				mGrid3.performItemClick(mView, position, mGrid3.adapter.getItemId(position));
				// Selection is cleared only after the click is performed.
				mGrid3.setSelection(-1);
			}
		}
	}
}

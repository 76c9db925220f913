package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;

class LongPressRunnable extends AttachCountTracker implements Runnable {
	final GLScrollableBaseGrid mGrid2;

	LongPressRunnable(GLScrollableBaseGrid grid) {
		super(grid);
		mGrid2 = grid;
	}

	@Override
	public void run() {
		final int position = mGrid2.pressedPosition;
		final GLView child = mGrid2.getItemView(position);
		// No long press if nothing is at the pressed position or there is no adapter.
		if (child == null || mGrid2.adapter == null) {
			return;
		}
		final long id = mGrid2.adapter.getItemId(position);
		boolean handled = false;
		// Requires an unchanged attach count with window focus, unchanged data and an unlocked
		// host.
		if (isStillAttached() && !mGrid2.mDataChanged
				&& !AppGlobals.getDiyHost().isLocked()) {
			handled = mGrid2.performLongClick(child, position, id);
		}
		// If the long press is not consumed, touchState becomes 5 instead of 0.
		if (handled) {
			if (child.isPressed()) {
				child.setPressed(false);
			}
			mGrid2.touchState = GLScrollableBaseGrid.TOUCH_STATE_NONE;
		} else {
			mGrid2.touchState = 5;
		}
	}
}

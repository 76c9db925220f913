/*
 * Runs the long press for the grid's pressed position after its timeout. It stops early without an
 * item view or adapter.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;

class LongPressRunnable extends AttachCountTracker implements Runnable {

	LongPressRunnable(GLScrollableBaseGrid grid) {
		super(grid);
	}

	@Override
	public void run() {
		final int position = mGrid.pressedPosition;
		final GLView child = mGrid.getItemView(position);
		if (child == null || mGrid.adapter == null) {
			return;
		}
		final long id = mGrid.adapter.getItemId(position);
		boolean handled = false;
		// The long click is tried only if the grid keeps the same attach count and focus, the data
		// is unchanged and the host is not locked.
		if (isStillAttached() && !mGrid.mDataChanged
				&& !AppGlobals.getDiyHost().isLocked()) {
			handled = mGrid.performLongClick(child, position, id);
		}
		// Only a handled long press clears the highlight and ends the touch; otherwise touchState
		// becomes 5.
		if (handled) {
			if (child.isPressed()) {
				child.setPressed(false);
			}
			mGrid.touchState = GLScrollableBaseGrid.TOUCH_STATE_NONE;
		} else {
			mGrid.touchState = 5;
		}
	}
}

/*
 * Turns a pending press into the pressed state and arms the long press. It acts only if the touch
 * is still in TOUCH_STATE_PRESS.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLContentView;
import com.go.gl.view.GLView;

/**
 * Handles the transition from unpressed to pressed for item views.
 */
final class PressStateRunnable implements Runnable {
	final GLScrollableBaseGrid mGrid;

	PressStateRunnable(GLScrollableBaseGrid grid) {
		mGrid = grid;
	}

	@Override
	public void run() {
		if (mGrid.touchState == GLScrollableBaseGrid.TOUCH_STATE_PRESS) {
			mGrid.touchState = GLScrollableBaseGrid.TOUCH_STATE_REST;
			final GLView child = mGrid.getItemView(mGrid.pressedPosition);
			// An item with focusable content gets no highlight, and touchState stays at REST.
			if (child != null && !child.hasFocusable()) {
				mGrid.pressCount = 0;
				if (!mGrid.mDataChanged) {
					mGrid.setSelection(mGrid.pressedPosition);
					mGrid.updateHighlight(child);
					final int time = mGrid.getLongPressTimeout();
					if (mGrid.isLongClickable()) {
						// A single LongPressRunnable is reused. Its attach count is captured now,
						// so that when it fires after the timeout it can tell whether the grid was
						// reattached.
						if (mGrid.pendingPress == null) {
							mGrid.pendingPress = new LongPressRunnable(mGrid);
						}
						mGrid.pendingPress.captureAttachCount();
						GLContentView.postToGLThreadDelayed(mGrid.pendingPress, time);
					} else {
						mGrid.touchState = 5;
					}
				} else {
					mGrid.touchState = 5;
				}
			}
		}
	}
}

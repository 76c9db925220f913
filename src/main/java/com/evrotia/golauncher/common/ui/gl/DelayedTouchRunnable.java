package com.evrotia.golauncher.common.ui.gl;

import android.view.MotionEvent;

import com.go.gl.view.GLView;

class DelayedTouchRunnable implements Runnable {
	final GLScrollableBaseGrid mGrid;
	final GLView mView;
	final MotionEvent mEvent;
	final ItemClickRunnable mClickTask;

	DelayedTouchRunnable(GLScrollableBaseGrid grid, GLView view, MotionEvent event,
			ItemClickRunnable clickRunnable) {
		mGrid = grid;
		mView = view;
		mEvent = event;
		mClickTask = clickRunnable;
	}

	@Override
	public void run() {
		// The stored event is replayed while the view is still pressed, so that a view with its own
		// click listener (the folder's add cell, an icon's button) is clicked; the press highlight is cleared after.
		boolean taken = mGrid.dispatchToItem(mView, mEvent);
		if (mView.isPressed()) {
			mView.setPressed(false);
		}
		// The click is dropped if the adapter data changed since the touch, or if the item (its button) took the lift.
		if (!mGrid.mDataChanged && !taken) {
			mGrid.post(mClickTask);
		}
		// touchState is reset whether or not a click is posted.
		mGrid.touchState = GLScrollableBaseGrid.TOUCH_STATE_NONE;
	}
}

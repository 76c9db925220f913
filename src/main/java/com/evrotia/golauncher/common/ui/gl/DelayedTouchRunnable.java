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
		// Clears the press highlight before the stored event is replayed.
		if (mView.isPressed()) {
			mView.setPressed(false);
		}
		mView.onTouchEvent(mEvent);
		// The click is dropped if the adapter data changed since the touch.
		if (!mGrid.mDataChanged) {
			mGrid.post(mClickTask);
		}
		// touchState is reset whether or not a click is posted.
		mGrid.touchState = 0;
	}
}

package com.evrotia.golauncher.common.ui.gl;

/**
 * Remembers the grid's window attach count so a posted task can tell whether
 * the grid is still attached and focused.
 */
class AttachCountTracker {
	private int mAttachCount;
	final GLScrollableBaseGrid mGrid;

	AttachCountTracker(GLScrollableBaseGrid parent) {
		mGrid = parent;
	}

	/**
	 * Must be called when the task is posted, otherwise the comparison is against 0.
	 */
	public void captureAttachCount() {
		mAttachCount = mGrid.getWindowAttachCount();
	}

	public boolean isStillAttached() {
		// False if the grid lost window focus, even with an unchanged count.
		return mGrid.hasWindowFocus() && mGrid.getWindowAttachCount() == mAttachCount;
	}
}

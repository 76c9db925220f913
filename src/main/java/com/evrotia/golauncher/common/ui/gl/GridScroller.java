package com.evrotia.golauncher.common.ui.gl;

/**
 * Told when a linear grid scrolled by a drag reaches or leaves its ends, so that a pending action
 * on the hovered item waits until the scrolling stops.
 */
public interface GridScroller {
	void cancelOpenMessage();

	void clearDelayedMessages();

	void scheduleDelayedOpen();

	void onDragFinish();
}

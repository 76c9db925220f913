/*
 * Callback that reports the index of the bubble the user selected.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

public interface BubbleSelectionListener {
	public void onBubbleSelected(int index);
}

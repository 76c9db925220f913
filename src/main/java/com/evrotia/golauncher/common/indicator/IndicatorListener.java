package com.evrotia.golauncher.common.indicator;

/**
 * Told by a page indicator when the user picks a page or drags the slider.
 */
public interface IndicatorListener {

	void onIndicatorSelected(int pageIndex);

	/** percent runs from 0 (first page) to 100 (last page). */
	void onIndicatorScroll(float percent);
}

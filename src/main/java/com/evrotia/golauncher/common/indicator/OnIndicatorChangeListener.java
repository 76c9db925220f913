/*
 * Callback reporting a page change as the previous and new page numbers.
 */
package com.evrotia.golauncher.common.indicator;

public interface OnIndicatorChangeListener {

	public void onPageChanged(int previous , int now);
}

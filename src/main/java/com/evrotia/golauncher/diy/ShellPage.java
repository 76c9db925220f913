package com.evrotia.golauncher.diy;

/**
 * Pages are found by getViewId, and get attachTo and prepare before setShown.
 */
public interface ShellPage extends ShellComponent {
	void attachTo(ShellHost host);
	void prepare();
	void release();
	void setShown(boolean show, boolean animation, Object... args);
	boolean isVisible();
	int getViewId();
}

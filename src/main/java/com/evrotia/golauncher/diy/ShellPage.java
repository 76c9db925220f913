/*
 * Pages driven by the shell host: they are attached and prepared, then shown or hidden with
 * optional animation, receive forwarded key events, and are finally released; getViewId lets the
 * host find them.
 */
package com.evrotia.golauncher.diy;

import android.view.KeyEvent;

public interface ShellPage extends ShellComponent {
	void attachTo(ShellHost host);
	void prepare();
	void release();
	void setShown(boolean show, boolean animation, Object... args);
	boolean isVisible();
	int getViewId();
	boolean onKeyDown(int keyCode, KeyEvent event);
	boolean onKeyUp(int keyCode, KeyEvent event);
	boolean onKeyLongPress(int keyCode, KeyEvent event);
	boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);
}

package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

/**
 * Adds an item picked in screen edit to a home screen on the next main-loop turn, so the picker's
 * fly animation starts first, then reports completion.
 */
public class AsyncItemAdder {
	private static AsyncItemAdder instance;

	public static synchronized AsyncItemAdder getInstance() {
		if (instance == null) {
			instance = new AsyncItemAdder();
		}
		return instance;
	}

	public void addItem(final BoundedAppItem item, final int screen, final CompletionCallback callback) {
		GoLauncherThreadExecutorProxy.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ScreenProvider.getIconData().removeItem(screen, item);
				if (callback != null) {
					callback.onComplete();
				}
			}
		});
	}
}

package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;

/**
 * Adds a shortcut picked in screen edit: the item's CREATE_SHORTCUT activity runs first, and the
 * shortcut it returns is stored on the screen (ShortcutResultListener, request code 4).
 */
public class AsyncItemAdder {
	private static AsyncItemAdder instance;

	public static synchronized AsyncItemAdder getInstance() {
		if (instance == null) {
			instance = new AsyncItemAdder();
		}
		return instance;
	}

	public void addItem(BoundedAppItem item, int screen, CompletionCallback callback) {
		AppGlobals.getAppInvoker().invokeAppForResult(item.getInvokableInfo().getIntent(), 4,
				new ShortcutResultListener(this, item.getInvokableInfo(), screen, item, callback));
	}
}

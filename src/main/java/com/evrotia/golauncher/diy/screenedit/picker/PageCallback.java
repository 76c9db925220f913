/*
 * Completion callback that resumes the given WidgetShortcutPage when placing an item completes.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import com.evrotia.golauncher.diy.screenedit.CompletionCallback;

class PageCallback implements CompletionCallback {

	final WidgetShortcutPage page;

	PageCallback(WidgetShortcutPage page) {
		this.page = page;
	}

	@Override
	public void onComplete() {
		page.resume();
	}

}

/*
 * Completion callback handed to addShortcut. When called, it resumes the ShortcutGrid that
 * suspended itself before the flight.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import com.evrotia.golauncher.diy.screenedit.CompletionCallback;

class ShortcutGridCallback implements CompletionCallback {
    final ShortcutGrid owner;
    
	ShortcutGridCallback(ShortcutGrid grid) {
		owner = grid;
	}
	@Override
	public void onComplete() {
		owner.resume();
	}
}

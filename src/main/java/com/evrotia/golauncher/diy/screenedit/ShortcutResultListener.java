/*
 * Handles the result of a shortcut-creation activity. On success, it sets the returned intent and
 * any non-empty name on the pending app info, then adds the prepared cell to the icon data at the
 * stored position. It notifies the completion callback on every result, whether or not anything
 * was added.
 */
package com.evrotia.golauncher.diy.screenedit;

import android.app.Activity;
import android.content.Intent;

import com.evrotia.golauncher.ActivityResultListener;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;

class ShortcutResultListener implements ActivityResultListener {
    final AsyncItemAdder owner;
    final BaseAppInfo item;
    /**
     * Filled from the constructor's screen argument and passed to addItem as the target position.
     */
    final int position;
    final BoundedAppItem cell;
    final CompletionCallback listener;

    ShortcutResultListener(AsyncItemAdder owner, BaseAppInfo item, int screen, BoundedAppItem cell, CompletionCallback listener) {
        this.owner = owner;
        this.item = item;
        this.position = screen;
        this.cell = cell;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4 with RESULT_OK is handled; a cancelled or other result skips
        // straight to the callback.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            // These are the standard Intent.EXTRA_SHORTCUT_INTENT and EXTRA_SHORTCUT_NAME extras
            // returned by a shortcut-creation activity.
            Intent intent = (Intent)data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            String title = data.getStringExtra("android.intent.extra.shortcut.NAME");
            if (intent != null) {
                // A null or empty name leaves the item's existing title unchanged.
                if (title != null && !title.equals("")) {
                    item.setOriginalTitle(title);
                }

                this.item.setIntent(intent);
                // The cell is added only when an intent came back, so a result without one adds
                // nothing.
                ScreenProvider.getIconData().addItem(this.position, this.cell);
            }
        }

        // Runs after every result, including cancelled ones, so the caller can always finish its
        // flow.
        if (this.listener != null) {
            this.listener.onComplete();
        }

    }

    @Override
    public void onResult(int code, Intent data) {

    }

    /**
     * Always true, so this listener accepts every result it is given.
     */
    @Override
    public boolean canHandleResult() {
        return true;
    }
}

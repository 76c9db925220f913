/*
 * Closes the wallpaper editor with RESULT_OK when the button of the dialog shown by
 * WallpaperChangeReceiver is pressed.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.view.View;

class BoomDialogClickListener implements View.OnClickListener {
	final WallpaperChangeReceiver receiver;

	BoomDialogClickListener(WallpaperChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.activity.setResult(Activity.RESULT_OK);
		receiver.activity.finish();
	}
}

/*
 * Handles the OK button of the unknown-magic dialog: it opens the update download and dismisses
 * the bubble.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.view.View;

final class DownloadUpdateClickListener implements View.OnClickListener {
	final Context context;

	DownloadUpdateClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		BubbleMessageHelper.openUpdateDownload(context);
	}
}

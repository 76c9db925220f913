/*
 * Click listener that stores the launcher and ignores every click.
 */
package com.evrotia.golauncher;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
	final SupLauncher launcher;

	PlaceholderClickListener(SupLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
	}
}

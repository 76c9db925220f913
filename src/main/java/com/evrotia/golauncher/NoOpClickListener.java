/*
 * Click handler that keeps a launcher reference but does nothing on click.
 */
package com.evrotia.golauncher;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final SupLauncher launcher;

	NoOpClickListener(SupLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
	}
}

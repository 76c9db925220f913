/*
 * Click handler that starts the contact login flow with the launcher as host, whichever view was
 * clicked.
 */
package com.evrotia.golauncher;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

/**
 * Opens the login helper on click.
 */
class DialogClickListener implements View.OnClickListener {
	final SupLauncher launcher;

	DialogClickListener(SupLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View view) {
		ContactLoginHelper.startLogin(launcher);
	}
}

package com.evrotia.golauncher;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

/**
 * Flags a pending login and opens the login helper.
 */
class HeartUiClickListener implements View.OnClickListener {
	final SupLauncher launcher;

	HeartUiClickListener(SupLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		// Set before login starts. GuideFinishListener reads this flag to skip resumeScreen.
		launcher.pendingLogin = true;
		ContactLoginHelper.startLogin(launcher);
	}
}

/*
 * Network listener whose success and error callbacks are both empty, so each HTTP result and error
 * code is discarded.
 */
package com.evrotia.golauncher;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class NoOpHttpListener implements NetListener {
	final SupLauncher launcher;

	NoOpHttpListener(SupLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onSuccess(HttpAction action, Object result) {
	}

	@Override
	public void onError(HttpAction action, int error) {
	}
}

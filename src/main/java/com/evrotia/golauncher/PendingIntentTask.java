/*
 * Runnable that carries a package event code, its intent and a URI, and passes them to the owner's
 * dispatchPackageEvent when run.
 */
package com.evrotia.golauncher;

import android.content.Intent;
import android.net.Uri;

class PendingIntentTask implements Runnable {
	
	final AppManager owner;
	
	final int action;
	
	final Intent intent;
	
	final Uri uri;

	PendingIntentTask(AppManager owner, int action, Intent intent, Uri uri) {
		super();
		this.owner = owner;
		this.action = action;
		this.intent = intent;
		this.uri = uri;
	}

	@Override
	public void run() {
		owner.dispatchPackageEvent(action, intent, uri);
	}
	

}

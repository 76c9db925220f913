/*
 * Starts the held intent through the search view's context once an animation ends, so the activity
 * opens only after the transition has finished.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

class IntentLaunchListener extends AnimatorListenerAdapter {
	final GLSearchMain searchMain;
	final Intent intent;

	IntentLaunchListener(GLSearchMain searchMain, Intent intent) {
		this.searchMain = searchMain;
		this.intent = intent;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		searchMain.getContext().startActivity(intent);
	}
}

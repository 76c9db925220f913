/*
 * Ties the search view to an animation's lifetime. Results are refreshed as the animation starts,
 * and the keyboard is shown only once it ends.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SearchAnimationListener extends AnimatorListenerAdapter {
	final GLSearchMain searchMain;

	SearchAnimationListener(GLSearchMain searchMain) {
		this.searchMain = searchMain;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
        searchMain.refreshResults();
	}

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        searchMain.showKeyboard();
    }
}

/*
 * Wraps an optional animator listener and forwards every callback to it first. It then adds
 * search-view work of its own: the keyboard is hidden when the animation starts, and the search is
 * reset when it ends. Cancel and repeat callbacks are only forwarded.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.animation.Animator;

class DelegatingAnimatorListener implements Animator.AnimatorListener {
	final GLSearchMain searchMain;
	final Animator.AnimatorListener listener;

	DelegatingAnimatorListener(GLSearchMain searchMain, Animator.AnimatorListener listener) {
		this.searchMain = searchMain;
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (listener != null) {
			listener.onAnimationStart(animation);
		}
        searchMain.hideKeyboard();
    }

	@Override
	public void onAnimationEnd(Animator animation) {
		if (listener != null) {
			listener.onAnimationEnd(animation);
		}
        // This runs after the delegate's end callback, so the reset follows whatever that callback
        // started.
        searchMain.resetSearch();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (listener != null) {
			listener.onAnimationCancel(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (listener != null) {
			listener.onAnimationRepeat(animation);
		}
	}
}

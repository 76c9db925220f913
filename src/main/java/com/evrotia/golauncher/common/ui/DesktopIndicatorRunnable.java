/*
 * Starts the indicator's enter animation when run. The first run loads the animation from
 * resources and makes the indicator its listener. Later runs reuse the stored animation and reset
 * it first if it has not ended.
 */
package com.evrotia.golauncher.common.ui;

import android.view.animation.AnimationUtils;

import com.evrotia.golauncher.R;

class DesktopIndicatorRunnable implements Runnable {

	final DesktopIndicator indicator;

	DesktopIndicatorRunnable(DesktopIndicator desktopindicator) {
		indicator = desktopindicator;
	}

	public void run() {
		if (indicator.mAnimation == null) {
			indicator.mAnimation = AnimationUtils.loadAnimation(indicator.getContext(),
					R.anim.desktop_indicator_enter);
			
			indicator.mAnimation.setAnimationListener(indicator);
		} else {
			try {
				if (!indicator.mAnimation.hasEnded()) {
					indicator.mAnimation.reset();
				}
			} catch (NoSuchMethodError localNoSuchMethodError) {
				// ignored when the method is not available
			}
		}
		indicator.startAnimation(indicator.mAnimation);
	}
}

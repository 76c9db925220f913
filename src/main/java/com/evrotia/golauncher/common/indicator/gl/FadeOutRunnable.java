/*
 * Fades the indicator out each time it runs. It clears the indicator's pixel-overlay flag, creates
 * or reuses the alpha animation stored on the indicator, and passes both to GLViewRegistry as an
 * AnimationSequence.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.view.animation.AccelerateInterpolator;

import com.go.gl.animation.AlphaAnimation;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;

class FadeOutRunnable implements Runnable {
	final GLDesktopIndicator indicator;

	FadeOutRunnable(GLDesktopIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		indicator.setHasPixelOverlayed(false);
		if (indicator.animation == null) {
			// The first run builds an accelerating fade from alpha 1 to 0 with duration 300 and
			// keeps it on the indicator, so later runs reuse the same object.
			indicator.animation = new AlphaAnimation(1.0f, 0.0f);
			indicator.animation.setDuration(300);
			indicator.animation.setInterpolator(new AccelerateInterpolator());
		} else {
			// An unfinished fade is reset before it is activated again, and a NoSuchMethodError
			// from these calls is swallowed.
			try {
				if (!indicator.animation.hasEnded()) {
					indicator.animation.reset();
				}
			} catch (NoSuchMethodError e) {
			}
		}
		GLViewRegistry.activate(new AnimationSequence(indicator, indicator.animation, indicator, true, 0));
	}
}

/*
 * Makes the contact doll blink while an animator repeats. On start it shows the open drawable, on
 * each repeat it switches between the closed and open drawables, and at the end it starts the
 * container's exit animation. blinkCount on the owner is shared state that counts the repeats.
 */
package com.evrotia.golauncher.guide;

import android.util.Log;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;
import com.evrotia.golauncher.R;

class BlinkAnimatorListener implements AnimatorListener {

	final GLGuideAppDrawerContactContainer container;// owner instance,

	BlinkAnimatorListener(GLGuideAppDrawerContactContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.container.dollView.setBackgroundResource(R.drawable.guide_contact_open);
		this.container.invalidate();
		// blinkCount serves as the repeat counter here and is zeroed at start and end.
		this.container.blinkCount = 0;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.container.blinkCount = 0;
		// The counter is reset before the exit starts, so a later blink run begins from the open
		// state again.
		this.container.startExitAnimation();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		// Even counts switch to the closed drawable and odd counts to the open one. From open at
		// count 0, repeat one closes, repeat two reopens, and so on.
		if (this.container.blinkCount % 2 == 0) {
			Log.d("GuideDebug", "change drawable2");
			this.container.dollView.setBackgroundResource(R.drawable.guide_contact_close);
		} else {
			this.container.dollView.setBackgroundResource(R.drawable.guide_contact_open);
			Log.d("GuideDebug", "change drawable1");
		}

		++this.container.blinkCount;
		// The drawable swap needs a redraw to show.
		this.container.invalidate();
	}
}

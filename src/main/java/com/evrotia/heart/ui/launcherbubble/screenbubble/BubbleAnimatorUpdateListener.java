/*
 * Moves every bubble in the owner's container on each animation frame: x goes from startPoint
 * toward targetPoint by the animated fraction, and y is startPoint.y plus the animated value.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.ValueAnimator;

import java.util.ArrayList;

class BubbleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ScreenBubble owner;

	BubbleAnimatorUpdateListener(ScreenBubble screenBubble) {
		owner = screenBubble;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = animation.getAnimatedFraction();
		float y = ((Float) animation.getAnimatedValue()).floatValue();
		TimedPoint screenPoint = new TimedPoint();
		ArrayList<BubbleView> bubbleViewList = owner.bubbleContainer.getBubbleViewList();
		for (int i = bubbleViewList.size() - 1; i >= 0; --i) {
			// Each place before the last adds one stackOffset to the target; with 3 bubbles, index
			// 0 ends at targetPoint.x + 2 * stackOffset.
			screenPoint.x = (int) (owner.startPoint.x + (owner.targetPoint.x - owner.startPoint.x + (bubbleViewList
					.size() - 1 - i) * owner.stackOffset) * fraction);
			screenPoint.y = (int) (owner.startPoint.y + y);
			owner.bubbleContainer.moveBubble(i, screenPoint);
		}
	}

}

/*
 * Per-frame listener that spreads a group of bubbles around the one at index. That bubble's new
 * position is appended to touchHistory and applied first. Every other bubble is then placed from
 * the same animator state, relative to it.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.ValueAnimator;

import java.util.ArrayList;

class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenBubble bubble;
    final int index;
    /**
     * Only its size is read, to know how many bubbles to place.
     */
    final ArrayList points;


    PathUpdateListener(ScreenBubble bubble, int index, ArrayList points) {
        this.bubble = bubble;
        this.index = index;
        this.points = points;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimedPoint point = bubble.spreadPosition(animation, index, index);

        // A null position skips this bubble for the current frame and leaves it where it was; the
        // same holds for the other bubbles below.
        if (point != null) {
            bubble.touchHistory.add(point);
            bubble.bubbleContainer.setBubblePosition(index, point);
        }

        for (int i = points.size() - 1; i >= 0; i--) {
            if (i != index) {
                TimedPoint nextPosition = bubble.spreadPosition(animation, i, index);
                if (nextPosition != null) {
                    bubble.bubbleContainer.setBubblePosition(i, nextPosition);
                }
            }
        }
    }
}

package com.evrotia.heart.ui.common.progresstextview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * The spinning ring of ProgressTextView2: the arc's ends chase each other while the whole arc
 * drifts forward (trim path start, end and offset as fractions of a turn), and the ring turns.
 */
class ProgressTextViewAnimators {
    private static final long CYCLE = 1333;

    static Animator createIndeterminate2(final ProgressTextView2.RingPathTransform ring) {
        ValueAnimator end = repeating(floats(0f, 0.75f, 0.75f), CYCLE);
        end.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ring.setTrimPathEnd((Float) animation.getAnimatedValue());
            }
        });
        ValueAnimator start = repeating(floats(0f, 0.75f), CYCLE);
        start.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The tail follows the head with half a cycle's lag.
                float value = (Float) animation.getAnimatedValue();
                ring.setTrimPathStart(Math.max(0f, value * 2f - 0.75f));
            }
        });
        ValueAnimator offset = repeating(floats(0f, 0.25f), CYCLE);
        offset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ring.setTrimPathOffset((Float) animation.getAnimatedValue());
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(end, start, offset);
        return set;
    }

    static Animator createIndeterminateRotation(final ProgressTextView2.RingRotation rotation, long delay,
            float degrees) {
        ValueAnimator animator = repeating(floats(0f, degrees), (long) (CYCLE * degrees / 360f));
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation.setRotation((Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    /** ProgressTextView2.startLoading seeks each of these as an ObjectAnimator; with no target one runs like a ValueAnimator. */
    private static ValueAnimator floats(float... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setFloatValues(values);
        return animator;
    }

    private static ValueAnimator repeating(ValueAnimator animator, long duration) {
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}

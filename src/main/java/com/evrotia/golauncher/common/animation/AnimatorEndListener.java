/*
 * Resets the owning FloatAnimator's state to 0 whenever its ValueAnimator reports that it has
 * ended.
 */
package com.evrotia.golauncher.common.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {

    final FloatAnimator mOwner;

    AnimatorEndListener(FloatAnimator owner) {
        mOwner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mOwner.mState = 0;
    }
}

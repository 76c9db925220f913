/*
 * Fades in the surprise view on scene 4, using each animation frame's value as its alpha.
 */
package com.evrotia.socialscreen.ui.guide;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 第4页的惊喜随场景动画淡入
 */
class GuideFadeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideActivity activity;

    GuideFadeAnimatorListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Made visible on every frame because an invisible view shows no alpha; the value is
        // expected to run from 0 (clear) to 1 (opaque).
        activity.scene4Surprise.setVisibility(View.VISIBLE);
        activity.scene4Surprise.setAlpha((Float) animation.getAnimatedValue());
    }
}

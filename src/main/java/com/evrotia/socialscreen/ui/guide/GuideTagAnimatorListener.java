/*
 * Gives scene 1's character a tag of Boolean.TRUE, which GuidePageChangeListener checks before
 * moving that scene on a swipe.
 */
package com.evrotia.socialscreen.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 入场动画结束后给第一个人物打上标记，此后滑动才带动它
 */
class GuideTagAnimatorListener extends AnimatorListenerAdapter {
    final GuideActivity activity;

    GuideTagAnimatorListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so a cancelled entrance still sets the tag.
        activity.scene1Character.setTag(true);
    }
}

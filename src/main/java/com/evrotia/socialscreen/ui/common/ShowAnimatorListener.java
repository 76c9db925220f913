/*
 * Tracks an AvatarView show animation: the view becomes VISIBLE as it starts to grow, and the
 * caller gets onShow when the animation finishes.
 */
package com.evrotia.socialscreen.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowAnimatorListener extends AnimatorListenerAdapter {

    final AvatarView avatarView;
    final VisibilityCallback callback;

    ShowAnimatorListener(AvatarView avatarView, VisibilityCallback listener) {
        this.avatarView = avatarView;
        this.callback = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // showWithCallback sets scale and alpha to zero before animating, so making the view
        // VISIBLE here does not flash the full-size image.
        avatarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onShow();
        }
    }
}

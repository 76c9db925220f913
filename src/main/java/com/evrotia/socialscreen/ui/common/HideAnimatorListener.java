/*
 * Tracks an AvatarView hide animation. It raises the view's animating flag while the animation
 * runs, and at the end sets the view GONE and reports onHide.
 */
package com.evrotia.socialscreen.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {

    final AvatarView avatarView;
    final VisibilityCallback callback;

    HideAnimatorListener(AvatarView avatarView, VisibilityCallback callback) {
        this.avatarView = avatarView;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        avatarView.animating = true;
        // The view stays VISIBLE while it shrinks, so the fade-out can be seen.
        avatarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel only clears the flag; it neither sets GONE nor calls onHide.
        avatarView.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        avatarView.animating = false;
        avatarView.setVisibility(View.GONE);
        if (callback != null) {
            callback.onHide();
        }
    }
}

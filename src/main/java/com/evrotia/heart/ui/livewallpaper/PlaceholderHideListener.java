/*
 * An animator callback that makes the progress bar invisible on the owner listener's view once
 * that bar's fade-out animation ends; the other callbacks do nothing.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.animation.Animator;
import android.view.View;

class PlaceholderHideListener implements Animator.AnimatorListener {
    final WallpaperImageLoadListener owner;

    PlaceholderHideListener(WallpaperImageLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reaches the bar through the owner's view field, so the listener acts on the view that
        // started the load.
        owner.view.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

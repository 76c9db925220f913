/*
 * Forwards each animated Float from the overlay ValueAnimator to WallpaperView.setOverlayAlpha, so
 * every animation frame updates the dimming overlay.
 */
package com.evrotia.golauncher.blur;

import android.animation.ValueAnimator;

class WallpaperAlphaListener implements ValueAnimator.AnimatorUpdateListener {


    final WallpaperView wallpaperView;

    WallpaperAlphaListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        wallpaperView.setOverlayAlpha((Float) animation.getAnimatedValue());
    }
}

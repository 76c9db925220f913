/*
 * Update listener that moves a child by interpolating the pixel position in its layout params
 * between a start and an end coordinate.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.ValueAnimator;

import com.go.gl.view.GLView;

class LayoutParamsAnimator implements ValueAnimator.AnimatorUpdateListener {
    final GLCellLayout layout;

    final GLCellLayout.LayoutParams params;
    final int startX, endX, startY, endY;
    final GLView view;

    LayoutParamsAnimator(
            GLCellLayout layout,
            GLCellLayout.LayoutParams params,
            int startX,
            int endX,
            int startY,
            int endY,
            GLView view) {
        this.layout = layout;
        this.params = params;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float a = (Float) animation.getAnimatedValue();
        // This is a linear blend from start at 0 to end at 1, truncated to int; for example,
        // startX 100, endX 300 and a value of 0.25 give 150.
        params.pixelX = (int) (a * endX + (1 - a) * startX);
        params.pixelY = (int) (a * endY + (1 - a) * startY);
        // This only redraws the view; no layout pass is requested.
        view.invalidate();
    }
}

/*
 * Copies each animation frame's value into the view's scale and redraws the view.
 */
package com.evrotia.socialscreen.ui.common;

import android.animation.ValueAnimator;

/**
 * 选中圈的大小跟随动画值
 */
class SelectorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TouchSelectorView view;

    SelectorUpdateListener(TouchSelectorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator such as ValueAnimator.ofFloat; any other value
        // type throws ClassCastException.
        view.scale = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}

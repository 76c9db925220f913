/*
 * Update listener that copies one reorder animation's current value into its slot in the layout's
 * shiftValues array and then redraws the layout.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.ValueAnimator;

class CellReorderListener implements ValueAnimator.AnimatorUpdateListener {
    final GLCellLayout layout;
    final int index;

    CellReorderListener(GLCellLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Once the layout has no reorderAnimator, this animation cancels itself instead of writing
        // stale values.
        if (layout.reorderAnimator == null) {
            animation.cancel();
        } else {
            layout.shiftValues[index] = (Float) animation.getAnimatedValue();
            layout.invalidate();
        }
    }
}

/*
 * Update listener that blends a shifted view's translation and scale from the ViewShiftAnimator's
 * origin values toward its target values.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.ValueAnimator;

import com.evrotia.golauncher.common.folder.Transformable;

class ViewShiftUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ViewShiftAnimator shift;

    ViewShiftUpdater(ViewShiftAnimator shift) {
        this.shift = shift;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float a = (Float) animation.getAnimatedValue();
        // Because the animation reverses, the value runs from 0 to 1 and back, so the view swings
        // between origin and target; originX 0, targetX -6 and a value of 0.5 give -3.
        float px = shift.targetX * a + (1.0f - a) * shift.originX;
        float py = shift.targetY * a + (1.0f - a) * shift.originY;

        float s = shift.targetScale * a + (1.0f - a) * shift.originScale;
        ((Transformable) shift.view).translate(px, py);
        ((Transformable) shift.view).setScale(s, s);
        shift.view.invalidate();
    }
}

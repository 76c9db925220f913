/*
 * Nudges a child view opposite to the direction it would move between two cells, and keeps it
 * rocking there. The constructor turns both cells into pixel points, picks a target offset of
 * shiftDistance pointing against the movement, and records the view's current translation and
 * scale as the origin. start replaces any shift already registered for the view in the layout's
 * activeShifts map, then runs an endlessly reversing animation driven by ViewShiftUpdater.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.folder.TransformState;
import com.evrotia.golauncher.common.folder.Transformable;

class ViewShiftAnimator {
    final GLCellLayout layout;
    Animator animator;
    GLView view;
    float originX, originY;
    float targetX, targetY;
    float originScale;
    float targetScale;

    public ViewShiftAnimator(
            GLCellLayout layout,
            GLView view,
            int originCellX,
            int originCellY,
            int cellX,
            int cellY,
            int spanX,
            int spanY) {
        this.layout = layout;
        layout.cellToPoint(originCellX, originCellY, spanX, spanY, layout.tempXY);
        // tempXY is shared scratch space, so each point is read out before the next cellToPoint
        // call overwrites it.
        int ox = layout.tempXY[0];
        int oy = layout.tempXY[1];

        layout.cellToPoint(cellX, cellY, spanX, spanY, layout.tempXY);
        int tx = layout.tempXY[0];
        int ty = layout.tempXY[1];

        int dix = tx - ox;
        int diy = ty - oy;

        targetX = 0;
        targetY = 0;
        // This is true unless both deltas are 0; with no movement, the target offset stays 0.
        if (dix != diy || dix != 0) {
            if (diy == 0) {
                targetX = -Math.signum(dix) * layout.shiftDistance;
            } else if (dix == 0) {
                targetY = -Math.signum(diy) * layout.shiftDistance;
            } else {
                // Example with shiftDistance 10: deltas of 30 and 40 give cos 0.6 and sin 0.8, so
                // the targets are -6 and -8. Using abs with signum keeps each target's sign
                // opposite to its delta.
                double t = Math.atan((float) diy / dix);
                targetX = (int) (-Math.signum(dix) * Math.abs(Math.cos(t)
                        * layout.shiftDistance));
                targetY = (int) (-Math.signum(diy) * Math.abs(Math.sin(t)
                        * layout.shiftDistance));
            }
        }

        TransformState ts = ((Transformable) view).getState();
        if (ts != null) {
            originX = ts.translateX;
            originY = ts.translateY;
            // Shrinks the view by about 4 pixels of its width; a view 100 pixels wide gets
            // targetScale 0.96.
            float scaleX = 4.0f / view.getWidth();
            targetScale = 1.0f - scaleX;
            originScale = ts.scaleX;
            ((Transformable) view).setPivot(
                    view.getMeasuredWidth() * 0.5f, view.getMeasuredHeight() * 0.5f);
        }

        this.view = view;
    }

    void start() {
        if (layout.activeShifts.containsKey(view)) {
            ViewShiftAnimator shift = layout.activeShifts.get(view);
            shift.stopAnimation();
            layout.activeShifts.remove(view);
            // A replacement shift with no offset just resets the view's transform instead of
            // animating.
            if (targetX == 0 && targetY == 0) {
                finish();
                return;
            }
        }

        if (targetX != 0 || targetY != 0) {
            ValueAnimator va = ValueAnimator.ofFloat(0, 1);
            animator = va;
            va.setRepeatMode(ValueAnimator.REVERSE);
            va.setRepeatCount(ValueAnimator.INFINITE);
            va.setDuration(300);
            // Each half-cycle lasts 300 ms, and the start is delayed by 0 to 59 ms so neighbouring
            // views do not move in step.
            va.setStartDelay((int) (Math.random() * 60));
            va.addUpdateListener(new ViewShiftUpdater(this));
            va.addListener(new ResetAnimationListener(this));
            layout.activeShifts.put(view, this);
            va.start();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            ((Transformable) view).setState(null);
        }
    }

    final void finish() {
        try {
            if (animator != null) {
                animator.cancel();
            }

            ((Transformable) view).reset();
        } catch (Exception e) {
        }
    }

}

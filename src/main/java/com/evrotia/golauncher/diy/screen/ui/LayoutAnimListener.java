/*
 * Listener for a child's layout animation. When the animation finishes, it re-enables normal
 * layout for that child and removes the child's entry from the layout's layoutAnimators map.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.go.gl.view.GLView;

class LayoutAnimListener extends AnimatorListenerAdapter {
    final GLCellLayout layout;

    final GLCellLayout.LayoutParams params;
    final GLView view;
    boolean cancelled = false;

    LayoutAnimListener(
            GLCellLayout layout, GLCellLayout.LayoutParams params, GLView view) {
        this.layout = layout;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation still reaches onAnimationEnd, so this flag stops a cancelled child
        // from having its layout re-enabled.
        if (!cancelled) {
            params.layoutEnabled = true;
            view.requestLayout();
        }
        if (layout.layoutAnimators.containsKey(params)) {
            layout.layoutAnimators.remove(params);
            // When the last entry is removed, reorderState is set to 1.
            if (layout.layoutAnimators.size() <= 0) {
                layout.reorderState = 1;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}

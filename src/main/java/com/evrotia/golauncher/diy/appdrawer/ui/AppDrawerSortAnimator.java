/*
 * Value animator bound to the sort container; its per-frame evaluate hook is overridden with an
 * empty body.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animator.ValueAnimator;

class AppDrawerSortAnimator extends ValueAnimator {
    final GLAppDrawerSortContianer container;

    AppDrawerSortAnimator(GLAppDrawerSortContianer container) {
        this.container = container;
    }

    @Override
    protected void evaluate(float fraction, int startValue, int endValue) {
    }
}

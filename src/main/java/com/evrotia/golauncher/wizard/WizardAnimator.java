/*
 * Fades three views in with two 800 ms alpha animations whose order depends on the platform
 * version: from Jelly Bean the first starts at 500 ms and the second at 1300 ms, and below it the
 * order is reversed. When the layout's wizardActive flag is set, the primary view is not faded and
 * the second animation's offset is zeroed.
 */
package com.evrotia.golauncher.wizard;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

class WizardAnimator {

    final WizardFrameLayout layout;
    private View primaryView;
    private View secondaryView;
    private View tertiaryView;
    private AlphaAnimation firstAnimation, secondAnimation;

    public WizardAnimator(WizardFrameLayout layout, View primaryView, View secondaryView, View tertiaryView) {
        this.layout = layout;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;

        firstAnimation = new AlphaAnimation(0, 1);
        secondAnimation = new AlphaAnimation(0, 1);

        firstAnimation.setDuration(800);
        secondAnimation.setDuration(800);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            firstAnimation.setStartOffset(500);
            secondAnimation.setStartOffset(firstAnimation.getDuration() + firstAnimation.getStartOffset());
        } else {
            secondAnimation.setStartOffset(500);
            firstAnimation.setStartOffset(secondAnimation.getDuration() + secondAnimation.getStartOffset());
        }
    }

    public void startAnimations() {
        if (!layout.wizardActive) {
            primaryView.startAnimation(firstAnimation);
        } else {
            // The primary view is not animated; the others start at once
            secondAnimation.setStartOffset(0);
        }
        // One animation object drives both views, and a zeroed offset stays on it for later calls.
        secondaryView.startAnimation(secondAnimation);
        tertiaryView.startAnimation(secondAnimation);
    }

}

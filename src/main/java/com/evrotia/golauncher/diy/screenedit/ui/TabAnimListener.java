package com.evrotia.golauncher.diy.screenedit.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for the tab fade. Any mode locks the tab at start, modes 16 and 17 turn on the
 * pixel overlay of both sub-tabs, and only mode 17 turns the overlay off and unlocks at end.
 */
class TabAnimListener extends AnimatorListenerAdapter {

    final GLEditTab tab;
    final int mode;

    TabAnimListener(GLEditTab tab, int mode) {
        this.tab = tab;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        tab.lock();
        switch (mode) {
            case 16:
            case 17:
                tab.firstTab.setHasPixelOverlayed(true);
                tab.secondTab.setHasPixelOverlayed(true);
                break;
        }
    }

    /**
     * In mode 16 the tab stays locked and overlaid after the animation ends; only a later mode 17
     * animation ends that state.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 17:
                tab.firstTab.setHasPixelOverlayed(false);
                tab.secondTab.setHasPixelOverlayed(false);
                tab.unlock();
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is handled like an end, so a cancelled mode 17 animation still unlocks the tab.
        onAnimationEnd(animation);
    }
}

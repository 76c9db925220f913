package com.evrotia.golauncher.diy.screenedit.ui;

import android.animation.ValueAnimator;

/**
 * Turns each frame's animated value into an alpha offset for both sub-tabs and posts a redraw.
 * Mode 16 fades from 255 at a value of 0 down to 60 at a value of 1, and mode 17 goes from 60 up
 * to 255.
 */
class TabAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    final GLEditTab tab;
    final int mode;

    TabAnimUpdater(GLEditTab tab, int mode) {
        this.tab = tab;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Other modes leave the tabs unchanged.
        int value = 0;
        switch (mode) {
            case 16:
                // The animator has to produce Float values, because otherwise this cast throws.
                value = (int) (255 - (Float) animation.getAnimatedValue() * 195);
                tab.firstTab.setAlphaOffset(value);
                tab.secondTab.setAlphaOffset(value);
                tab.postInvalidate();
                break;
            case 17:
                value = (int) (60 + (Float) animation.getAnimatedValue() * 195);
                tab.firstTab.setAlphaOffset(value);
                tab.secondTab.setAlphaOffset(value);
                tab.postInvalidate();
                break;
        }
    }
}

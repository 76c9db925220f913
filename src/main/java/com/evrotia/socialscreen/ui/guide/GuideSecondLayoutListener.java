/*
 * A one-shot layout listener that waits until scene 4's background knows its drawable size and
 * then lays out scene 4.
 */
package com.evrotia.socialscreen.ui.guide;

import android.view.ViewTreeObserver;

/**
 * 场景4的背景算出图片尺寸后摆放花和惊喜
 */
class GuideSecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    GuideSecondLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // While the drawable width is still 0, the listener stays registered and checks again on
        // the next layout pass.
        if (activity.scene4Background.getRealDrawableWidth() == 0) {
            return;
        }
        // Unregistered first, so any layout caused by layoutScene4 does not run it a second time.
        activity.scene4Background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutScene4();
    }
}

/*
 * A one-shot layout listener that waits until scene 3's background knows its drawable size and
 * then lays scene 3 out.
 */
package com.evrotia.socialscreen.ui.guide;

import android.view.ViewTreeObserver;

/**
 * 场景3的背景算出图片尺寸后摆放动图
 */
class GuideDrawableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    GuideDrawableLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // While the drawable width is still 0, the listener stays registered and checks again on
        // the next layout pass.
        if (activity.scene3Background.getRealDrawableWidth() == 0) {
            return;
        }
        // Unregistered first, so any layout caused by layoutScene3 does not run it a second time.
        activity.scene3Background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutScene3();
    }
}

/*
 * A one-shot layout listener that lays out scene 1 once its background has a width.
 */
package com.evrotia.socialscreen.ui.guide;

import android.view.ViewTreeObserver;

/**
 * 第一屏量好尺寸后摆放场景1，不是恢复时播放入场动画
 */
class GuideFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    GuideFirstLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The width is 0 until measured; the listener stays registered and checks again on the
        // next layout pass.
        if (activity.scene1Background.getWidth() == 0) {
            return;
        }
        activity.scene1Background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutScene1();
        // restoring stays true until GuideStepRunnable has moved to the saved page, so a restored
        // screen does not replay the entrance.
        if (!activity.restoring) {
            activity.animateEntrance();
        }
    }
}

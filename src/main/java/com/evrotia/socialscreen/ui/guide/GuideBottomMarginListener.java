/*
 * A one-shot layout listener that lifts the scene 5 bubble above the second character once that
 * character has a measured height.
 */
package com.evrotia.socialscreen.ui.guide;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 场景5的气泡放在第二个人物正上方
 */
class GuideBottomMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    GuideBottomMarginListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The height is 0 until the character is measured; returning keeps the listener registered
        // for the next pass instead of setting a zero margin.
        if (activity.scene5Character2.getHeight() == 0) {
            return;
        }
        // Removed before the layout params change, because setLayoutParams starts another layout
        // pass that would call this listener again.
        activity.scene5Background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.scene5Bubble.getLayoutParams();
        // For example, a character 300 pixels tall gives the bubble a bottom margin of 300 pixels.
        params.bottomMargin = activity.scene5Character2.getHeight();
        activity.scene5Bubble.setLayoutParams(params);
    }
}

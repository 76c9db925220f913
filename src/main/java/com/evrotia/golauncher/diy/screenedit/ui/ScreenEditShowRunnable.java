package com.evrotia.golauncher.diy.screenedit.ui;

import android.view.View;

/**
 * Posted step that shows the screen edit container in place of the tab.
 */
class ScreenEditShowRunnable implements Runnable {

    final GLScreenEdit screenEdit;

    ScreenEditShowRunnable(GLScreenEdit screenEdit) {
        this.screenEdit = screenEdit;
    }

    @Override
    public void run() {
        // The runnable may run after a hide has started or after the views are gone; in either
        // case it does nothing.
        if (screenEdit.hiding || screenEdit.tab == null || screenEdit.container == null) {
            return;
        }
        if (screenEdit.tab.getAnimation() != null) {
            // Any animation on the tab is cleared before the tab is hidden with GONE.
            screenEdit.tab.clearAnimation();
        }

        screenEdit.container.setVisibility(View.VISIBLE);
        screenEdit.tab.setVisibility(View.GONE);
        // The container becomes visible while its content stays invisible with a pixel overlay on.
        screenEdit.container.setContentVisibility(View.INVISIBLE);
        screenEdit.container.setHasPixelOverlayed(true);
        if (screenEdit.currentTab != null) {
            // The tab height is applied before setEditMode, and only when a current tab exists.
            screenEdit.applyTabHeight();
            screenEdit.container.setEditMode(screenEdit.currentTab);
        }
    }
}

/*
 * Applies the activity's pendingPage once, without animation, then resets the scene for that page
 * and ends the restore.
 */
package com.evrotia.socialscreen.ui.guide;

/**
 * 恢复时回到保存的页，并把场景放到那一页的状态
 */
class GuideStepRunnable implements Runnable {
    final GuideActivity activity;

    GuideStepRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int page = activity.pendingPage;
        // A negative value means no page is waiting; -1 is the cleared value set at the end.
        if (page < 0) {
            return;
        }
        // false jumps straight to the page instead of smooth-scrolling to it.
        activity.pager.setCurrentItem(page, false);
        // Page 0 has no reset here; scene 1 is laid out by GuideFirstLayoutListener.
        if (page == 1) {
            activity.resetScene2();
        } else if (page == 2) {
            activity.resetScene3();
        } else if (page == 3) {
            activity.resetScene4();
        } else if (page == 4) {
            activity.resetScene5();
        }
        // Cleared only after the scene reset, then the pending page is marked as consumed.
        activity.restoring = false;
        activity.pendingPage = -1;
    }
}

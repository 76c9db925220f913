/*
 * Drives the guide's scene animations from ViewPager callbacks. While scrolling, position is the
 * left-hand page and positionOffset runs from 0 to 1 toward the next page; for example, position 1
 * with offset 0.5 moves scene 2 halfway out. Pages 0, 1 and 3 also shift their background's canvas
 * by the offset, and page 2 drives two transitions at once. When scrolling stops, the activity
 * snaps the scenes to the current page's state.
 */
package com.evrotia.socialscreen.ui.guide;

import android.support.v4.view.ViewPager;

/**
 * 滑动时按页面与偏移推进场景动画，停下时把场景放到所在页的状态
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll frame with the pager's current scroll position.
        activity.updateScrollDirection(activity.pager.getScrollX());
        if (position == 0) {
            // 第一个人物的入场动画结束前不动它
            if (Boolean.TRUE.equals(activity.scene1Character.getTag())) {
                activity.scene1Background.setCanvasTranslateX(positionOffset);
                activity.animateScene1Exit(positionOffset);
            }
        } else if (position == 1) {
            activity.scene2Background.setCanvasTranslateX(positionOffset);
            activity.animateScene2Exit(positionOffset);
        } else if (position == 2) {
            activity.animateScene2To3(positionOffset);
            activity.animateScene3To4(positionOffset);
        } else if (position == 3) {
            activity.scene4Background.setCanvasTranslateX(positionOffset);
            activity.animateScene4And5(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Reacts to the newly selected page at once, before scrolling has settled.
        activity.handleGifForPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Set on every state change, so it is false while the pager is dragging or settling and
        // true only when idle.
        activity.pageSettled = state == ViewPager.SCROLL_STATE_IDLE;
        if (activity.pageSettled) {
            activity.applyPageState(activity.pager.getCurrentItem());
        }
    }
}

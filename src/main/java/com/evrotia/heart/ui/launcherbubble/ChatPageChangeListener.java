/*
 * Keeps the chat view in step while its pager scrolls. An empty pager is hidden and the screen
 * bubble is shown again, the page indicator is updated, and doodle messages are re-rendered. Only
 * onPageScrolled does any work.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v4.view.ViewPager;

class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
    final LauncherChatView view;

    ChatPageChangeListener(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.view.pagerAdapter != null && this.view.pagerAdapter.getCount() <= 0) {
            this.view.hidePager();
            if (this.view.bubbleManager != null) {
                this.view.bubbleManager.setScreenBubbleVisible(true);
            }
        }
        if (this.view.pagerAdapter != null) {
            // position is the 0-based index of the leftmost visible page and is shown 1-based, e.g.
            // page 0 of 3 gives "1/3".
            this.view.pageIndicator.setText(String.valueOf(position + 1) + "/" + this.view.pagerAdapter.getCount());
        }
        // Scroll callbacks fire repeatedly during a swipe, so a doodle page that stays leftmost is
        // refreshed many times.
        if (this.view.pagerAdapter != null && this.view.pagerAdapter.isDoodleAt(position)) {
            this.view.pagerAdapter.refreshMessage(position);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

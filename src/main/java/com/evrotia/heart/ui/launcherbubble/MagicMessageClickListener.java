/*
 * Tapping any magic-message page hides the pager and, when a bubble manager is set, shows the
 * floating screen bubble again.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class MagicMessageClickListener implements View.OnClickListener {
    final MagicMessagePagerAdapter adapter;

    MagicMessageClickListener(MagicMessagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.view.hidePager();
        if (adapter.view.bubbleManager != null) {
            adapter.view.bubbleManager.setScreenBubbleVisible(true);
        }
    }
}

/*
 * Passes each page and its offset from the current position to the chat view's applyPageTransform,
 * which does all the work.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.support.v4.view.ViewPager;
import android.view.View;

class ChatPageTransformer implements ViewPager.PageTransformer {
    final LauncherChatView view;

    ChatPageTransformer(LauncherChatView view) {
        this.view = view;
    }

    @Override
    public void transformPage(View page, float position) {
        this.view.applyPageTransform(page, position);

    }
}

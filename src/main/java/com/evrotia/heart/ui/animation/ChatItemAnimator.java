package com.evrotia.heart.ui.animation;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Chat list animator: rows fade in and out as messages come and go, while a row whose send status
 * or progress changes is redrawn in place instead of cross-fading.
 */
public class ChatItemAnimator extends DefaultItemAnimator {
    public ChatItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

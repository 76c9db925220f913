package com.evrotia.heart.ui.livewallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrotia.heart.ui.livewallpaper.AnimationClipLayout.AnimationClipsLayoutPosition;

/**
 * gesture listener for the clip layout.
 */
class ClipLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {

    final AnimationClipLayout layout;

    ClipLayoutGestureListener(AnimationClipLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        // a single tap moves the layout to the other end.
        layout.isDragging = true;

        // Decided by the offset when the gesture began: from the top (0) the layout goes to the
        // bottom, from anywhere else it goes to the top.
        layout.animateTo(layout.startTranslationY ==
                0 ? AnimationClipsLayoutPosition.BOTTOM : AnimationClipsLayoutPosition.TOP);
        return true;
    }
}

package com.evrotia.golauncher.diy.screenedit.ui;

import android.animation.ValueAnimator;

/**
 * Passes each animation frame to the preview together with a fixed item index, so one preview
 * method can serve the animators of many items.
 */
class PreviewAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    
    final GLEditPreview preview;
    final int index;
    
    PreviewAnimUpdater(GLEditPreview preview, int index) {
        this.preview = preview;
        this.index = index;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        preview.onAnimationUpdate(index, animation);
    }
    
}

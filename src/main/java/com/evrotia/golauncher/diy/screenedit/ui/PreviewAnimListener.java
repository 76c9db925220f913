/*
 * Ties a press animation for one preview item to that item's press start and press end. Both end
 * and cancel call onPressEnd, so a cancelled animation still ends the press.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PreviewAnimListener extends AnimatorListenerAdapter {
    
    final GLEditPreview preview;
    final int index;
    
    PreviewAnimListener(GLEditPreview preview, int index) {
        this.preview = preview;
        this.index = index;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        preview.onPressStart(index);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        preview.onPressEnd(index);
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        preview.onPressEnd(index);
    }
    
}

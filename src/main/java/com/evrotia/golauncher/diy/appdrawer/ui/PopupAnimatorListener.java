/*
 * Animator listener for the sort popup. It marks the container as animating while the animator
 * runs. On end it clears that flag, ends the popup layer's show or hide depending on closing, and,
 * if the sort choice changed, re-sorts the apps and refreshes the grid for page 256.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;

class PopupAnimatorListener implements AnimatorListener {

    final boolean closing;
    final GLAppDrawerSortContianer container;
    final GLPopupWindowLayer popupLayer;

    PopupAnimatorListener(GLAppDrawerSortContianer container, boolean closing, GLPopupWindowLayer popupLayer) {
        super();
        this.container = container;
        this.closing = closing;
        this.popupLayer = popupLayer;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        container.animating = false;
        // When closing is true the layer's endShow runs; otherwise endHide runs.
        if (closing) {
            popupLayer.endShow();
        } else {
            popupLayer.endHide();
        }
        if (container.sortChanged) {
            // Sorting happens before the refresh, so the refreshed grid for page 256 shows the new
            // order.
            AppDrawerProvider.getManager().sortApps(true);
            AppDrawerProvider.getController().refreshGrid(256);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        container.animating = true;
    }
}

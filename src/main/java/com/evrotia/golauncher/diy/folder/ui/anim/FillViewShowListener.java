/*
 * Animation listener that sets one view visible when its animation ends. The controller attaches
 * it to the first view of the fill-after pair animation.
 */
package com.evrotia.golauncher.diy.folder.ui.anim;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLView;

class FillViewShowListener extends AnimationListenerAdapter {
    GLView view;
    final FolderAnimationController owner;

    FillViewShowListener(FolderAnimationController owner, GLView v) {
        this.owner = owner;
        view = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(GLView.VISIBLE);
    }
}

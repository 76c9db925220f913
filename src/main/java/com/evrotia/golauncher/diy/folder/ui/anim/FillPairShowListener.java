/*
 * Animation listener that makes both given views visible once its animation ends. The controller
 * attaches it to the second view of the fill-after pair animation, so both views appear together.
 */
package com.evrotia.golauncher.diy.folder.ui.anim;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLView;

class FillPairShowListener extends AnimationListenerAdapter {
    GLView first;
    GLView second;
    final FolderAnimationController owner;

    FillPairShowListener(FolderAnimationController owner, GLView v1, GLView v2) {
        this.owner = owner;
        first = v1;
        second = v2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        first.setVisibility(GLView.VISIBLE);
        second.setVisibility(GLView.VISIBLE);
    }
}

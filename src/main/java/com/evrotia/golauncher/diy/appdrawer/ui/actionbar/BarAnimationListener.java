/*
 * Watches an animation on one view of the preview bar. It cancels the animation at start unless
 * the bar's touchBlocked flag is set, and after it ends marks the view as pixel-overlayed once the
 * next frame renders.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLContentView;
import com.go.gl.view.GLView;

class BarAnimationListener extends AnimationListenerAdapter {

    final GLPreviewBar bar;

    final GLView view;

    BarAnimationListener(GLPreviewBar host, GLView v) {
        bar = host;
        view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!bar.touchBlocked) {
            animation.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GLContentView root = bar.getGLRootView();
        // Without a root view no frame is posted, so the flag is left unset.
        if (root != null) {
            root.postOnFrameRendered(new PixelOverlayRunnable(this));
        }
    }

}

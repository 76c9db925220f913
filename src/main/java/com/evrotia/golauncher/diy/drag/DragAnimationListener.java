/*
 * Listens for the end of the animation DragController starts when a drag begins, then records the
 * dragged view's size as the drop size and clears the controller's animation state.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLView;

class DragAnimationListener extends AnimationListenerAdapter {

    final GLView view;

    final DragController host;

    DragAnimationListener(DragController host, GLView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.dropHeight = view.getHeight();
        host.dropWidth = view.getWidth();
        host.animating = false;
        host.dropAnimation = null;
    }

}

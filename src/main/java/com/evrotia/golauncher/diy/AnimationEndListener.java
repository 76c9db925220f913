/*
 * Handles the end of a page animation by posting an AnimationEndTask on the frame's content view.
 * That task clears the animation, dismisses or removes the view, releases it, schedules a cleanup
 * 500 ms later and hides the protect layer. The other animation callbacks do nothing.
 */
package com.evrotia.golauncher.diy;

import com.go.gl.animation.Animation;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.listener.GLAnimationListener;

class AnimationEndListener implements GLAnimationListener {

    final ShellFrame frame;
    final GLView view;
    final GLViewGroup group;
    final Object[] args;

    AnimationEndListener(ShellFrame frame, GLView view, GLViewGroup group, Object[] args) {
        this.frame = frame;
        this.view = view;
        this.group = group;
        this.args = args;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting moves the removal out of the animation callback and into a later pass of the
        // content view's queue, where AnimationEndTask reads the four fields stored here.
        frame.contentView.post(new AnimationEndTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationProcessing(Animation animation, float ration) {
    }
};

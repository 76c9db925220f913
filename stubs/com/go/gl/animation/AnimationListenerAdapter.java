// Stand-in for the com.go.gl engine (not available): an animation listener doing nothing by default.
package com.go.gl.animation;

public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationProcessing(Animation animation, float interpolatedTime) {
    }
}

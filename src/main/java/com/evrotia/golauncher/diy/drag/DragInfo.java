package com.evrotia.golauncher.diy.drag;

import com.go.gl.animation.Animation;

import java.util.List;

/**
 * How the dragged view flies to its place when it is dropped: the target filled in by the drop
 * target, read by DragController.animateDrop. A duration of 0 (the default) means no animation.
 */
public class DragInfo {
    private int dropType;
    private int duration;
    private int startOffset;
    private float[] dropLocation = new float[3];
    private float alpha = 1.0f;
    private int interpolatorType = -1;
    private int interpolatorFactor = -1;
    private float[] interpolatorCoordinates;
    private List<Animation> extraAnimations;
    private Animation.AnimationListener animationListener;
    private int dropResult;

    public int getDropType() {
        return dropType;
    }

    /**
     * 2 centres the view on the destination, 4 takes the destination as it is.
     */
    public void setDropType(int dropType) {
        this.dropType = dropType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setDelay(int delay) {
        startOffset = delay;
    }

    public float[] getDropLocation() {
        return dropLocation;
    }

    public void setDestination(float x, float y) {
        dropLocation[0] = x;
        dropLocation[1] = y;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getInterpolatorType() {
        return interpolatorType;
    }

    public int getInterpolatorFactor() {
        return interpolatorFactor;
    }

    public float[] getInterpolatorCoordinates() {
        return interpolatorCoordinates;
    }

    public List<Animation> getExtraAnimations() {
        return extraAnimations;
    }

    public Animation.AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public void setDropResult(int result) {
        dropResult = result;
    }
}

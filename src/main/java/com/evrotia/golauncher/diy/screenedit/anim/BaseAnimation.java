/*
 * Runs a value from 0 to 1 over a set duration and reports the start to a callback; subclasses
 * read that value in drawAnimation to paint each frame. A callback must be set before
 * startAnimation, because both the start event and notifyEnd call it. The end event of the
 * underlying animation does nothing here, so the owner calls notifyEnd itself.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import com.go.gl.animation.Animation;
import com.go.gl.animation.InterpolatorValueAnimation;
import com.go.gl.graphics.GLCanvas;

import java.util.ArrayList;
import java.util.List;

public class BaseAnimation implements Animation.AnimationListener {
	protected ScaledDrawable target;
	protected boolean running;
	protected AnimationCallback callback;
	protected List<Object> params;
	protected int type;
	protected long duration;
	protected InterpolatorValueAnimation animation;
	
	public BaseAnimation(int type) {
		this.type = type;
		animation = new InterpolatorValueAnimation(0);
		animation.setAnimationListener(this);
		params = new ArrayList<Object>();
	}
	
	public void startAnimation() {
		// The value runs from 0 to 1; duration stays 0 unless setDuration was called first.
		animation.start(0, 1, duration);
	}
	
	public void reverseAnimation() {
		animation.reverse();
	}
	
	/**
	 * Draws nothing; subclasses override this to paint one frame and return the result of
	 * animate().
	 */
	public boolean drawAnimation(GLCanvas canvas) {
		
		return false;
	}

	public void setTarget(ScaledDrawable target) {
		this.target = target;
	}
	
	public void setCallback(AnimationCallback callback) {
		this.callback = callback;
	}
	
	public void notifyEnd() {
		callback.onEnd(type, params);
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	/**
	 * Only changed from outside; nothing in this class sets it.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public void addParam(Object obj) {
		params.add(obj);
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		callback.onStart(type, params);
	}

	@Override
	public void onAnimationProcessing(Animation animation, float progress) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

}

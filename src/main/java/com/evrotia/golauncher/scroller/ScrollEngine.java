package com.evrotia.golauncher.scroller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.go.gl.view.GLView;

/**
 * Scrolls a view's content along one axis: follows a finger (past the ends at scrollFactor of its
 * speed), flings, springs back into range, and steps a scroll requested by distance. The position is
 * kept as the host view's scroll x or y.
 */
public class ScrollEngine {
	private final ScrollListener2 listener;
	private final Scroller scroller;
	private final int touchSlop;
	private int orientation = 1;
	private float factor = 1f;
	private int step;
	private int stepRemaining;
	private int viewSize;
	private int contentSize;
	private float scroll;
	private float lastPos;
	private float downPos;
	private boolean dragging;
	private boolean moving;
	private VelocityTracker tracker;

	public ScrollEngine(Context context, ScrollListener2 listener) {
		this.listener = listener;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/** Share of the finger's movement applied past either end. */
	public void setScrollFactor(float factor) {
		this.factor = factor;
	}

	/** Pixels per frame for a scroll requested with scrollTo; 0 for a timed scroll. */
	public void setStep(int step) {
		this.step = step;
	}

	public void setSize(int viewWidth, int viewHeight, int contentWidth, int contentHeight) {
		viewSize = orientation == 0 ? viewWidth : viewHeight;
		contentSize = orientation == 0 ? contentWidth : contentHeight;
	}

	public int getScrollRange() {
		return Math.max(0, contentSize - viewSize);
	}

	public boolean isScrollable() {
		return getScrollRange() > 0;
	}

	public boolean isFinished() {
		return !dragging && scroller.isFinished() && stepRemaining == 0;
	}

	public void setScroll(int value) {
		apply(value);
	}

	/** Scrolls by distance, in steps of setOffset's pixels per frame. */
	public void scrollTo(int distance) {
		abortAnimation();
		stepRemaining = distance;
		if (step <= 0) {
			scroller.startScroll(0, (int) scroll, 0, distance);
			stepRemaining = 0;
		}
		start();
	}

	public void abortAnimation() {
		scroller.forceFinished(true);
		stepRemaining = 0;
	}

	public void reset() {
		abortAnimation();
		step = 0;
	}

	public void onTouchEvent(MotionEvent ev, int action) {
		float pos = orientation == 0 ? ev.getX() : ev.getY();
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(ev);
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			abortAnimation();
			downPos = pos;
			lastPos = pos;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && isScrollable() && Math.abs(pos - downPos) > touchSlop) {
				dragging = true;
				start();
			}
			if (dragging) {
				float delta = lastPos - pos;
				if (scroll < 0 || scroll > getScrollRange()) {
					delta *= factor;
				}
				apply(scroll + delta);
			}
			lastPos = pos;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				tracker.computeCurrentVelocity(1000);
				int velocity = (int) -(orientation == 0 ? tracker.getXVelocity() : tracker.getYVelocity());
				int range = getScrollRange();
				if (scroll < 0 || scroll > range) {
					int target = scroll < 0 ? 0 : range;
					scroller.startScroll(0, (int) scroll, 0, target - (int) scroll);
				} else {
					scroller.fling(0, (int) scroll, 0, velocity, 0, 0, 0, range);
				}
			}
			tracker.recycle();
			tracker = null;
			break;
		}
	}

	/** Advances a fling, spring-back or stepped scroll; true while one runs. */
	public boolean computeScrollOffset() {
		if (stepRemaining != 0) {
			int move = Math.abs(stepRemaining) <= step ? stepRemaining
					: (stepRemaining > 0 ? step : -step);
			stepRemaining -= move;
			apply(scroll + move);
			return true;
		}
		if (scroller.computeScrollOffset()) {
			apply(scroller.getCurrY());
			return true;
		}
		return false;
	}

	/** Called after each frame: a scroll that has come to rest is reported stopped. */
	public void afterDraw() {
		if (moving && isFinished()) {
			moving = false;
			listener.onScrollStopped(orientation);
		}
	}

	private void start() {
		if (!moving) {
			moving = true;
			listener.onScrollStarted(orientation);
		}
	}

	private void apply(float value) {
		scroll = value;
		int l = orientation == 0 ? (int) value : 0;
		int t = orientation == 0 ? 0 : (int) value;
		if (listener instanceof GLView) {
			((GLView) listener).scrollTo(l, t);
		}
		listener.onScrollChanged(l, t);
	}
}

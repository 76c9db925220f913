/*
 * Scrolls a single child along one axis by passing touches to a ScrollEngine that is created with
 * this view as its listener. onMeasure leaves the child nearly unbounded along the scroll axis,
 * and onLayout places the child at the origin and reports the viewport and content sizes to the
 * engine. dispatchTouchEvent lets the engine see each event first and passes the event to the
 * child only while the engine is finished, sending the child a cancel when a scroll starts.
 * computeScroll and dispatchDraw advance the engine and redraw until it finishes.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;
import com.evrotia.golauncher.scroller.ScrollEngine;
import com.evrotia.golauncher.scroller.ScrollListener2;

public class GLScrollView extends GLFrameLayout implements ScrollListener2 {
	protected ScrollEngine scroller = null;
	// 0: horizontal, 1: vertical
	protected int orientation = 1;
	private int clipMode = 0;

	public GLScrollView(Context context) {
		super(context);
		initScroller();
	}

	public GLScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	private void initScroller() {
		// The engine gets the orientation only here, so later changes to the field are not passed
		// to it.
		scroller = new ScrollEngine(getContext().getApplicationContext(), this);
		scroller.setOrientation(orientation);
		scroller.setScrollFactor(0.3f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (getChildCount() == 1) {
			int childWidth;
			int childHeight;
			if (orientation == 0) {
				childWidth = getChildAt(0).getMeasuredWidth();
				childHeight = bottom - top;
			} else {
				childWidth = right - left;
				childHeight = getChildAt(0).getMeasuredHeight();
			}
			getChildAt(0).layout(0, 0, childWidth, childHeight);
			// Content height is at least the view height, so a 300-pixel child in an 800-pixel
			// view is reported as 800 tall.
			scroller.setSize(getWidth(), getHeight(), childWidth,
					Math.max(childHeight, getHeight()));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		if (orientation == 0) {
			// Integer.MAX_VALUE >> 1 with AT_MOST lets the child grow along the scroll axis, while
			// the view itself still takes the sizes it was given.
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1,
					View.MeasureSpec.AT_MOST);
		} else {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1,
					View.MeasureSpec.AT_MOST);
		}
		if (getChildCount() == 1) {
			getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// An UP while the engine is idle goes straight to the children and returns their answer;
		// every other event returns true.
		boolean abortDispatching = true;
		boolean wasFinished = scroller.isFinished();
		if (event.getAction() == MotionEvent.ACTION_UP
				&& wasFinished == true) {
			abortDispatching = super.dispatchTouchEvent(event);
		} else {
			scroller.onTouchEvent(event, event.getAction());
			if (scroller.isFinished()) {
				super.dispatchTouchEvent(event);
			} else {
				if (wasFinished) {
					// The engine has just left its finished state, so the children see this event
					// as a cancel. The event's own action is changed in place.
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(event);
				}
				invalidate();
			}
		}
		return abortDispatching;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// Mode 1 clips to the visible area offset by the scroll position; a mode other than 0 or 1
		// draws no children.
		if (clipMode == 0) {
			super.dispatchDraw(canvas);
		} else if (clipMode == 1) {
			int count = canvas.save();
			canvas.clipRect(0.0f, getScrollY(), getWidth() + getScrollX(),
					getHeight() + getScrollY());
			super.dispatchDraw(canvas);
			canvas.restoreToCount(count);
		}
		// Keeps requesting frames while the engine is still moving.
		scroller.afterDraw();
		if (!scroller.isFinished()) {
			invalidate();
		}
	}

	@Override
	public void onScrollChanged(int l, int t) {
	}

	@Override
	public void computeScroll() {
		scroller.computeScrollOffset();
	}

	public void setClipMode(int mode) {
		clipMode = mode;
	}

	@Override
	public void onScrollStarted(int type) {

	}

	@Override
	public void onScrollStopped(int type) {

	}

	public void resetScroll() {
		scroller.abortAnimation();
		scroller.setScroll(0);
	}
}

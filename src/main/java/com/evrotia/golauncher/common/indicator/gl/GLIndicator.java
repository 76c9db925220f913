/*
 * Base for page indicators: holds the count, current index, offset, drag progress and listener
 * used by subclasses, and tracks horizontal swipes. dispatchTouchEvent rejects events outside the
 * view, consumes everything while touch is disabled, and sets gestureState from the raw x distance
 * since the press. Subclasses override the setters and layout.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class GLIndicator extends GLViewGroup {
	protected int offset = 0;
	protected int count;
	protected int currentIndex;
	protected float progress;

	protected IndicatorListener listener;
	
	public static final int swipeThreshold = ScreenMetrics.dipToPx(6.0F);
	protected Point downPoint = new Point(-1, -1);
	// 0: no swipe yet, 1: swiped left, 2: swiped right
	protected int gestureState = 0;
	public boolean touchEnabled = true;

	public GLIndicator(Context context) {
		super(context);
	}

	public GLIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	public void setListener(IndicatorListener listener) {
		this.listener = listener;
	}

	public void setCurrentIndex(int currentIndex) {
	}

	public void setCount(int count) {
	}

	public void setOffset(int x) {
		offset = x;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		// Bounds are checked in scroll-adjusted coordinates; events outside return false.
		if (x < getScrollX() || x > getScrollX() + mWidth) {
			return false;
		}
		if (y < getScrollY() || y > getScrollY() + mHeight) {
			return false;
		}

		if(!touchEnabled){
			return true;
		}
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downPoint.x = (int) ev.getRawX();
				downPoint.y = (int) ev.getRawY();
				gestureState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				final float x2 = ev.getRawX();
				// Only the first swipe past swipeThreshold is recorded; the direction stays fixed
				// until the next press.
				if (gestureState == 0) {
					if (x2 - downPoint.x >= swipeThreshold) {
						gestureState = 2;
					} else if (downPoint.x - x2 >= swipeThreshold) {
						gestureState = 1;
					}
				}
				break;
			default:
				break;
		}			
		return true;
	}
	@Override
	protected void doCleanup() {
		super.doCleanup();
		// Drops the listener so subclasses stop calling it after cleanup.
		listener = null;
	}
}

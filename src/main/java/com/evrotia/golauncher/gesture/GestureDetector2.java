/*
 * Turns raw touch events into scroll, fling, pinch and end callbacks on a GestureListener. Each
 * event goes to a ScaleGestureDetector, then to a platform GestureDetector, and both forward to
 * whichever listener is current. The consumed flag is shared by all callbacks. It is reset on each
 * ACTION_DOWN and ORed with every answer, so one true answer marks the whole gesture consumed
 * until the next down. Pinch callbacks report lastEvent, which onTouchEvent sets before either
 * detector runs.
 */
package com.evrotia.golauncher.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.evrotia.golauncher.diy.ShellHost;

/**
 * 把触摸事件识别为滑动、快速滑动、双指缩放与结束，交给GestureListener
 */
public class GestureDetector2 {
	private GestureListener listener;
	private final GestureDetector detector;
	private final ScaleGestureDetector scaleDetector;
	private boolean consumed;
	private float pinchStartX;
	private float pinchStartY;
	private float pinchStartSpan;

	public GestureDetector2(Context context, ShellHost host) {
		this(context, host, null);
	}

	public GestureDetector2(Context context, ShellHost host, GestureListener listener) {
		this.listener = listener;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Only one-finger scrolls are forwarded. The platform deltas are previous minus
				// current, so they are negated to give the current-minus-previous distances the
				// listener expects.
				return e2.getPointerCount() == 1 && GestureDetector2.this.listener != null
						&& GestureDetector2.this.listener.onGestureStart(new GestureEvent(e2), -dx, -dy);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				return GestureDetector2.this.listener != null
						&& GestureDetector2.this.listener.onGestureFling(new GestureEvent(e2), vx, vy,
								e2.getPointerCount());
			}
		});
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScaleBegin(ScaleGestureDetector d) {
						// The focus and span at the pinch's start are kept so every onScale call
						// can report movement and scale relative to them.
						pinchStartX = d.getFocusX();
						pinchStartY = d.getFocusY();
						pinchStartSpan = d.getCurrentSpan();
						return true;
					}

					@Override
					public boolean onScale(ScaleGestureDetector d) {
						// The listener's answer is ORed into consumed rather than returned,
						// because onTouchEvent ignores the scale detector's own return value.
						consumed |= GestureDetector2.this.listener != null
								&& GestureDetector2.this.listener.onGesturePinch(lastEvent, pinchStartX,
										pinchStartY, d.getFocusX(), d.getFocusY(), d.getCurrentSpan(),
										pinchStartSpan);
						return true;
					}
				});
	}

	/**
	 * Position of the touch being handled, set at the top of onTouchEvent so onScale can pass it
	 * on.
	 */
	private GestureEvent lastEvent;

	public GestureListener getListener() {
		return listener;
	}

	public void setListener(GestureListener listener) {
		this.listener = listener;
	}

	/** 返回true表示本次手势已被消费 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Each new gesture starts unconsumed.
		if (action == MotionEvent.ACTION_DOWN) {
			consumed = false;
		}
		lastEvent = new GestureEvent(event);
		// Both detectors see every event, but only the gesture detector's return counts directly.
		// Pinches count through onScale.
		scaleDetector.onTouchEvent(event);
		consumed |= detector.onTouchEvent(event);
		// onGestureEnd runs for both UP and CANCEL, and its answer can still mark the gesture
		// consumed.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& listener != null) {
			consumed |= listener.onGestureEnd(lastEvent);
		}
		return consumed;
	}
}

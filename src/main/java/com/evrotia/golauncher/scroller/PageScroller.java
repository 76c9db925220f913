package com.evrotia.golauncher.scroller;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.scroller.effector.ScrollEffector;

/**
 * Moves a row of equal screens: follows a finger, settles on a screen with a timed animation and
 * draws the screens in view while it moves. The scroll is kept as the host view's scroll x, so at
 * rest the host draws its current screen where it lies. In cycle mode the last screen is followed
 * by the first.
 */
public class PageScroller {
	private final ScrollListener listener;
	private final int minFlingVelocity;
	ScrollEffector effector;
	private int screenCount;
	private int width;
	private int currentScreen;
	private float scroll;
	private int duration = 500;
	private boolean cycle;
	private float scrollRatio = 1f;
	private float edgeRatio = 1f;
	private Interpolator interpolator = new DecelerateInterpolator(1.5f);
	private boolean finished = true;
	private float startScroll;
	private float endScroll;
	private long startTime;
	private int animDuration;
	private int state;
	private float lastX;
	private VelocityTracker tracker;
	/** Pixels between two screens in the row. */
	public int gap;
	private int height;
	private float touchY;

	public PageScroller(Context context, ScrollListener listener) {
		this.listener = listener;
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setCycleMode(boolean cycle) {
		this.cycle = cycle;
	}

	public void setEffector(ScrollEffector effector) {
		this.effector = effector;
	}

	/** The view this scroller moves and draws. */
	public ScrollListener getHost() {
		return listener;
	}

	/** How far, in percent, a settling scroll swings past its screen before it stops. */
	public void setOvershootPercent(int percent) {
		interpolator = percent > 0 ? new OvershootInterpolator(percent / 25f)
				: new DecelerateInterpolator(1.5f);
	}

	/** Screen pixels moved per finger pixel. */
	public void setScrollRatio(float ratio) {
		scrollRatio = ratio;
	}

	/** Screen pixels moved per finger pixel past the first or last screen. */
	public void setEdgeRatio(float ratio) {
		edgeRatio = ratio;
	}

	public void setScreenCount(int count) {
		screenCount = count;
	}

	/** Keeps the current screen within the screens there are now and puts it in view. */
	public void updateScreens() {
		setCurrentScreen(Math.max(0, Math.min(currentScreen, screenCount - 1)));
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
		setScroll(currentScreen * w);
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setCurrentPage(int page) {
		setCurrentScreen(page);
	}

	public int getPageSize() {
		return width;
	}

	/** 0: the screens lie in a row. */
	public int getOrientation() {
		return 0;
	}

	public int getPageWidth() {
		return width;
	}

	public int getPageHeight() {
		return height;
	}

	public int getScrollOffset() {
		return (int) scroll;
	}

	/** How far, in pixels, the row is past the current screen. */
	public int getScrollDelta() {
		return (int) scroll - currentScreen * width;
	}

	/** The left edge, from the view's left, of the left screen in view (true) or the right one. */
	public int getScreenOffset(boolean left) {
		int d = width == 0 ? 0 : (int) (scroll - (float) Math.floor(scroll / width) * width);
		return left ? -d : width - d;
	}

	public int getLeftIndex() {
		return screenIndex((int) Math.floor(scroll / Math.max(width, 1)));
	}

	public int getRightIndex() {
		return screenIndex((int) Math.floor(scroll / Math.max(width, 1)) + 1);
	}

	/** The least tilt a moving screen takes toward the finger. */
	public float getMinTilt() {
		return 0f;
	}

	/** The finger's height from the middle of the screens. */
	public float getTouchOffsetY() {
		return touchY - height / 2f;
	}

	/** Screens draw their own background; the row has none beneath them. */
	public void drawPageBackground(GLCanvas canvas, int index) {
	}

	private int screenIndex(int i) {
		if (cycle && screenCount > 0) {
			return ((i % screenCount) + screenCount) % screenCount;
		}
		return i >= 0 && i < screenCount ? i : -1;
	}

	public boolean isFinished() {
		return finished && state == 0;
	}

	/** Shows screen at once, ending any scroll. */
	public void setCurrentScreen(int screen) {
		finished = true;
		setState(0);
		changeScreen(screen);
		setScroll(currentScreen * width);
		listener.redraw();
	}

	public void snapToScreen(int screen, boolean animate) {
		gotoScreen(screen, -1, !animate);
	}

	/**
	 * Scrolls to screen over duration ms (the scroller's own duration when negative). In cycle mode
	 * -1 and screenCount stand for the last and the first screen, reached across the seam.
	 */
	public void gotoScreen(int screen, int duration, boolean immediate) {
		if (screenCount == 0) {
			return;
		}
		int min = cycle ? -1 : 0;
		int max = cycle ? screenCount : screenCount - 1;
		screen = Math.max(min, Math.min(screen, max));
		if (immediate || width == 0) {
			setCurrentScreen(screen);
			return;
		}
		if (state != 1) {
			listener.onScrollStart();
		}
		setState(2);
		startScroll = scroll;
		endScroll = screen * width;
		animDuration = duration >= 0 ? duration : this.duration;
		startTime = SystemClock.uptimeMillis();
		finished = false;
		listener.redraw();
	}

	/** Moves the pages to percent (0 to 100) of the way from the first screen to the last. */
	public void setScrollPercent(float percent) {
		if (screenCount > 1) {
			finished = true;
			setState(1);
			setScroll(percent / 100f * (screenCount - 1) * width);
			listener.redraw();
		}
	}

	/** Advances a settling scroll; true while it is still moving. */
	public boolean computeScrollOffset() {
		if (finished) {
			return false;
		}
		float t = animDuration <= 0 ? 1f
				: (SystemClock.uptimeMillis() - startTime) / (float) animDuration;
		if (t >= 1f) {
			finished = true;
			setScroll(endScroll);
			int screen = Math.round(endScroll / width);
			setState(0);
			changeScreen(screen);
			setScroll(currentScreen * width);
			listener.onScrollEnd();
		} else {
			setScroll(startScroll + (endScroll - startScroll) * interpolator.getInterpolation(t));
		}
		listener.redraw();
		return true;
	}

	public void onTouchEvent(MotionEvent ev, int action) {
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(ev);
		touchY = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A settling scroll is caught where it is.
			if (state == 2) {
				setState(1);
			}
			finished = true;
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE: {
			float dx = (lastX - ev.getX()) * scrollRatio;
			lastX = ev.getX();
			if (state != 1) {
				listener.onScrollStart();
				setState(1);
			}
			float next = scroll + dx;
			if (!cycle) {
				float last = (screenCount - 1) * width;
				int edge = listener.getEdgeOffset();
				if (next < 0 || next > last) {
					next = scroll + dx * edgeRatio;
				}
				next = Math.max(-edge, Math.min(next, last + edge));
			}
			setScroll(next);
			listener.redraw();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			tracker.computeCurrentVelocity(1000);
			float velocity = tracker.getXVelocity();
			tracker.recycle();
			tracker = null;
			int nearest = width == 0 ? currentScreen : Math.round(scroll / width);
			int target = nearest;
			if (velocity > minFlingVelocity) {
				target = (int) Math.floor(scroll / Math.max(width, 1));
			} else if (velocity < -minFlingVelocity) {
				target = (int) Math.ceil(scroll / Math.max(width, 1));
			}
			if (state == 1 || !finished) {
				gotoScreen(target, -1, false);
			}
			break;
		}
		}
	}

	/** Draws the one or two screens in view through the effector, or each moved to its place in the row. */
	public void onDraw(GLCanvas canvas) {
		if (width == 0 || screenCount == 0 || effector != null && effector.draw(canvas)) {
			return;
		}
		int left = (int) Math.floor(scroll / width);
		for (int i = left; i <= left + 1; i++) {
			int index = cycle ? ((i % screenCount) + screenCount) % screenCount : i;
			if (index < 0 || index >= screenCount || (i * width) >= scroll + width) {
				continue;
			}
			int save = canvas.save();
			canvas.translate(i * width, 0);
			if (effector != null) {
				effector.drawScreen(canvas, listener, index, i * width - scroll);
			} else {
				listener.drawScreen(canvas, index);
			}
			canvas.restoreToCount(save);
		}
	}

	private void setScroll(float value) {
		scroll = value;
		if (listener instanceof GLView) {
			((GLView) listener).scrollTo((int) value, 0);
		}
		if (width > 0) {
			int screen = (int) Math.floor(value / width);
			listener.onScrollProgress(screen, (int) (value - screen * width));
		}
	}

	private void changeScreen(int screen) {
		if (cycle && screenCount > 0) {
			screen = ((screen % screenCount) + screenCount) % screenCount;
		}
		int old = currentScreen;
		currentScreen = screen;
		if (old != screen) {
			listener.onScreenChanged(screen, old);
		}
	}

	private void setState(int newState) {
		if (state != newState) {
			if (state == 0 && effector != null) {
				// A switch begins: the effector takes the effect it is to run.
				effector.onScrollStart();
			}
			state = newState;
			listener.onScrollStateChanged(newState);
		}
	}
}

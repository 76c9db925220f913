/*
 * Tracks a vertical drag that slides the search panel over the launcher screens. onTouchUpward and
 * onTouchDownward share the same state. Each treats a down event as a new gesture, waits until the
 * pointer passes the touch slop, then uses tracked velocity to decide whether the gesture is a
 * mostly vertical drag in the allowed direction. While dragging, moves set the panel's slide
 * offset; on up or cancel, a fast upward fling or a short drag collapses the panel, and anything
 * else expands it.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class SearchTouchHandler {
	/**
	 * Offset applied at drag start. onTouchUpward subtracts it from moves, and both release tests
	 * compare against 40% of it.
	 */
	public static final float DRAG_THRESHOLD = ScreenMetrics.dpToPx(100f);

	private int touchSlop;
	private int flingThreshold;
	private float downX = 0;
	private float downY = 0;
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;
	private float dragStartY = 0f;
	private boolean dragging = false;
	private boolean touchDown = false;
	private GLSearchMain searchMain;

    SearchTouchHandler(GLSearchMain searchMain) {
		touchSlop = ViewConfiguration.get(AppGlobals.getContext()).getScaledTouchSlop();
		// This is negative because upward motion has negative y velocity. Releases faster than 600
		// dp per second upward count as a fling.
		flingThreshold = -ScreenMetrics.dpToPx(600f);
		velocityTracker = VelocityTracker.obtain();
		maxFlingVelocity = ViewConfiguration.get(AppGlobals.getContext()).getScaledMaximumFlingVelocity();
        this.searchMain = searchMain;
    }

    /**
     * Returns whether a drag is in progress after this event. That is true from the move that
     * starts a drag through the matching up or cancel.
     */
    public boolean onTouchUpward(MotionEvent e) {
        boolean consume = false; 

        ensureVelocityTracker();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                touchDown = true;
                downX = e.getX();
                downY = e.getY();
                // Clearing drops samples from any earlier gesture, so velocity reflects only this
                // one.
                velocityTracker.clear();
                velocityTracker.addMovement(e);
                break;
            case MotionEvent.ACTION_MOVE:
                // touchDown turns false when a move heads the disallowed way, and the rest of that
                // gesture is then ignored until the next down.
                if (touchDown) {
                    if (dragging) {
                        // Continues from the -DRAG_THRESHOLD offset set at drag start. With a 300
                        // px threshold, 30 px below the start gives -270.
                        moveSearchBy(e.getY() - dragStartY - DRAG_THRESHOLD);
                    } else {
                        velocityTracker.addMovement(e);
                        float distance = distance(downX, downY, e.getX(), e.getY());
                        // Smaller moves leave the gesture undecided, and the check repeats on the
                        // next move.
                        if (distance > touchSlop) {
                            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        } else {
                            break;
                        }
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        boolean isResultDivOpen = AppGlobals.getDiyHost().getCurrentScreen() == 4;
                        // With screen 4 current, a downward velocity stops handling for this
                        // gesture; otherwise an upward velocity does.
                        if (isResultDivOpen && vy > 0
                                || !isResultDivOpen && vy < 0) {
                            touchDown = false;
                            break;
                        }

                        // Vertical speed must exceed three times the horizontal speed. With vx
                        // 100, vy 350 starts a drag, while vy 250 does not.
                        if (Math.abs(vy) > 3 * Math.abs(vx)) {
                            dragging = true;
                            dragStartY = e.getY();
                            // When screen 4 is not current, recent apps are loaded, the panel is
                            // placed at -DRAG_THRESHOLD, and screen 4 is switched to.
                            if (!isResultDivOpen) {
                                onDragStart();
                                moveSearchBy(-DRAG_THRESHOLD);
                                AppGlobals.getDiyHost().switchScreen(4, false);
                            }
                            // Any code handling this same event object afterwards sees a cancel
                            // instead of a move.
                            e.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.addMovement(e);
                    // This is computed without the maximum-velocity cap used while deciding the
                    // drag.
                    velocityTracker.computeCurrentVelocity(1000);
                    if (velocityTracker.getYVelocity() < flingThreshold) {
                        collapseSearch();
                    } else {
                        // With a 300 px threshold, releasing 100 px below the drag start collapses
                        // the panel (under 120) and 150 px expands it.
                        if (e.getY() - dragStartY < DRAG_THRESHOLD * 0.4f) {
                            collapseSearch();
                        } else {
                            expandSearch();
                        }
                    }
                    searchMain.invalidate();
                } else {
                    // A tap or undecided gesture while screen 4 is current resets the search.
                    int currentDiv = AppGlobals.getDiyHost().getCurrentScreen();
                    if (currentDiv == 4) {
                        searchMain.resetSearch();
                    }
                }
                releaseVelocityTracker();
                // Reports whether this gesture was a drag, then clears the flag for the next
                // gesture.
                consume = dragging;
                dragging = false;
                return consume;
        }
        consume = dragging;
        return consume;
    }

	/**
	 * Detects drags the same way as onTouchUpward, but applies moves without the DRAG_THRESHOLD
	 * offset and tests the release against -40% of it. A release without a drag does nothing
	 * beyond releasing the tracker.
	 */
	public boolean onTouchDownward(MotionEvent e) {
		boolean consume = false; 

		ensureVelocityTracker();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				touchDown = true;
				downX = e.getX();
				downY = e.getY();
				velocityTracker.clear();
				velocityTracker.addMovement(e);
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchDown) {
					if (dragging) {
						// Only upward movement, which gives a negative value, moves the panel once
						// moveSearchBy caps the offset at 0.
						moveSearchBy(e.getY() - dragStartY);
					} else {
						velocityTracker.addMovement(e);
						float distance = distance(downX, downY, e.getX(), e.getY());
						if (distance > touchSlop) {
							velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
						} else {
							break;
						}
						float vx = velocityTracker.getXVelocity();
						float vy = velocityTracker.getYVelocity();
						boolean isResultDivOpen = AppGlobals.getDiyHost().getCurrentScreen() == 4;
						if (isResultDivOpen && vy > 0
								|| !isResultDivOpen && vy < 0) {
							touchDown = false;
							break;
						}

						if (Math.abs(vy) > 3 * Math.abs(vx)) {
							dragging = true;
							dragStartY = e.getY();
							if (!isResultDivOpen) {
								onDragStart();
								moveSearchBy(-DRAG_THRESHOLD);
								AppGlobals.getDiyHost().switchScreen(4, false);
							}
							e.setAction(MotionEvent.ACTION_CANCEL);
						}
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (dragging) {
					velocityTracker.addMovement(e);
					velocityTracker.computeCurrentVelocity(1000);
					if (velocityTracker.getYVelocity() < flingThreshold) {
						collapseSearch();
					} else {
						// Collapses only when released more than 40% of DRAG_THRESHOLD above the
						// drag start. With 300 px, -130 collapses and -100 expands.
						if (e.getY() - dragStartY < DRAG_THRESHOLD * -0.4f) {
							collapseSearch();
						} else {
							expandSearch();
						}
					}
					searchMain.invalidate();
				}
				releaseVelocityTracker();
				consume = dragging;
				dragging = false;
				return consume;
		} 
		consume = dragging;
		return consume;
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		// Euclidean distance between two points, compared against the touch slop.
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	/**
	 * The tracker is recycled at every gesture end, and ensureVelocityTracker obtains a fresh one
	 * on the next event.
	 */
	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void moveSearchBy(float distance) {
		// Caps the offset at 0, so 50 becomes 0 while -80 stays -80.
		searchMain.setSlideOffset(Math.min(distance, 0));
	}

	private void onDragStart() {
		searchMain.loadRecentApps();
	}

	void expandSearch() {
		searchMain.animateIn();
	}

	void collapseSearch() {
		searchMain.animateOut(null);
	}
}

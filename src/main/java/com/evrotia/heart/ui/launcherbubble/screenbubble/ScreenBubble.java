package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.evrotia.heart.R;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.PhysicsFormulas;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.Trajectory;
import com.evrotia.heart.util.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Screen bubble - moves and animates the bubbles of a {@link DisplayBubbleContainer}.
 */
public class ScreenBubble {

    /**
     * These coordinates are read once, when ScreenBubble is initialized, so BubbleConfig must be
     * set up before the class is first used. Later changes to screenCenter or bottomCenter are not
     * seen here.
     */
    private static final TimedPoint ANCHOR_POINT = new TimedPoint(BubbleConfig.screenCenter.x, BubbleConfig.screenCenter.y);
    private static final TimedPoint DELETE_TARGET = new TimedPoint(BubbleConfig.bottomCenter.x, BubbleConfig.bottomCenter.y);

    // ---- Core ----

    DisplayBubbleContainer bubbleContainer;

    // ---- Touch handling ----
    /** Velocity tracker. */
    private VelocityTracker velocityTracker = null;
    /** Touch history. */
    LinkedBlockingDeque<TimedPoint> touchHistory = new LinkedBlockingDeque<TimedPoint>();
    /** Interpolates positions between recorded touch points. */
    private Trajectory sampler;

    // ---- Animators ----
    /** Fling animator. */
    private ValueAnimator flingAnimator = null;

    // ---- Timing (ms) ----
    private final long stepMs = 50;             // delay between successive bubbles on the touch trail
    /**
     * Initial value only; prepareFling replaces it on every fling.
     */
    private long flingDuration = 10 * stepMs;   // fling animation duration
    /**
     * Long.MAX_VALUE marks these as not yet set by an animation frame.
     */
    long moveStartMs = Long.MAX_VALUE;           // spread: elapsed time when the bubble settled
    long moveEndMs = Long.MAX_VALUE;             // spread: total elapsed time
    long flingElapsedMs = Long.MAX_VALUE; // fling: elapsed time when the edge was reached
    long flingTotalElapsedMs = Long.MAX_VALUE; // fling: total elapsed time
    private long settleDuration = 11 * stepMs;  // post-fling settle duration
    private long moveDuration = 6 * stepMs;     // bubble drift duration
    private long moveTailDuration = 8 * stepMs; // bubble drift tail wait
    private final long spreadDuration = (int) (BubbleConfig.columnCount * stepMs); // bubble spread duration
    private final long returnDuration = 200;         // duration of the short slide and delete animations

    // ---- Fling physics ----
    private float velocityX;          // X-axis velocity (px/s, later px/ms)
    private float velocityY;          // Y-axis velocity (px/s, later px/ms)
    private float accelerationX;      // X-axis acceleration (deceleration)
    private float accelerationY;      // Y-axis acceleration (deceleration)
    private boolean flingToLeft;      // whether fling snaps to left edge
    private TimedPoint lastPoint;     // last touch point

    // ---- Swing/tilt ----
    float currentX;                   // current X velocity of the fling
    float tiltAngleX;                 // X-axis swing angle
    float tiltAngleY;                 // Y-axis swing angle
    private final int maxTilt = 30;  // maximum tilt angle in degrees
    boolean tiltComputed = false;     // whether tilt angles have been computed
    boolean edgeReached = false;      // whether bubble has reached screen edge
    boolean swingStarted = false;     // whether swing animation has started
    int baseY;                        // base Y position when reaching edge
    private int stepsX;
    private int stepsY;

    boolean flinging = false;      // whether bubble is currently flinging
    boolean animating = false;     // whether any animation is playing
    private boolean deleteInitialized = false;
    float projectedX;
    float projectedY;
    float swingAngleX;                // X-axis swing angle after spreading
    float swingAngleY;                // Y-axis swing angle after spreading
    boolean settled = false;  // whether bubble has settled
    private boolean anchorLeft;  // anchor is on left side
    private float pullAccelX;    // X-axis acceleration toward anchor

    // ---- Delete handling ----
    boolean touchLocked = false;
    boolean dragEnabled = false;
    private boolean deleteYes = false;  // whether the touch is inside the delete area
    private float deleteDeltaX;
    private float deleteDeltaY;
    private TimedPoint deleteStart;         // delete start point
    private TimedPoint deleteTarget;         // delete target point
    private ValueAnimator deleteAnimator = null;

    int stackOffset;                   // stack offset
    TimedPoint startPoint;    // position of the last bubble when the animation started
    TimedPoint targetPoint;    // rest position in the stack
    private float deltaXStep;            // precomputed X step per millisecond
    private float deltaYStep;            // precomputed Y step per millisecond
    boolean physicsInit = false; // whether return animation is initialized
    private ValueAnimator slideAnimator = null; // slide animator
    int lastY;           // last Y position


    /**
     * Constructor.
     * @param container display bubble container
     */
    public ScreenBubble(DisplayBubbleContainer container) {
        bubbleContainer = container;
        sampler = new Trajectory();
        // Computed from the initial 500 ms flingDuration, before any fling replaces it. With
        // screenWidth 1080 this gives 2.
        stepsX = (int) (BubbleConfig.screenWidth / flingDuration);
        stepsY = (int) (BubbleConfig.screenHeight / flingDuration);
    }

    /**
     * Handle ACTION_DOWN event.
     * @param event touch event
     */
    public void onDown(MotionEvent event) {
        deleteYes = false;
        // Starts a fresh trail so the lag interpolation never reaches into the previous gesture.
        if (touchHistory.size() > 0) {
            touchHistory.clear();
        }
        recordTouch(event);
    }

    /**
     * Handle ACTION_MOVE event.
     * @param event touch event
     */
    public void onMove(MotionEvent event) {
        recordTouch(event);

        // Re-layout bubbles
        for (int i = bubbleContainer.getBubbleViewList().size() - 1; i >= 0; i--) {
            TimedPoint positionToUse = bubblePositionAt(i);
            if (positionToUse != null) {
                bubbleContainer.moveBubble(i, positionToUse);
            }
        }

        // Check whether entering delete area
        if (!touchLocked && dragEnabled) {
            deleteYes = isInDeleteArea(event);
        }

        if (deleteYes) {
            bubbleContainer.getDeleteView().setImageResource(R.drawable.bubble_delete_ready);
        } else {
            bubbleContainer.getDeleteView().setImageResource(R.drawable.bubble_delete_icon);
        }
    }

    /**
     * Check whether touch point is inside delete area.
     * @param event touch event
     * @return true if inside delete area
     */
    private boolean isInDeleteArea(MotionEvent event) {
        BubbleView deleteView = bubbleContainer.getDeleteView();
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        int deltaX = eventX - deleteView.getCurX();
        int deltaY = eventY - deleteView.getCurY();
        // The touch counts as inside within a radius of sqrt(2) bubble sizes of the delete view
        // centre. With bubbleSize 100 that is about 141 px.
        return deltaX * deltaX + deltaY * deltaY < 2 * BubbleConfig.bubbleSize * BubbleConfig.bubbleSize;
    }

    /**
     * Handle ACTION_UP event.
     * @param event touch event
     */
    public void onUp(MotionEvent event) {
        recordTouch(event);
        if (deleteYes) { // touch ended in delete area
            deleteYes = false;
            showStage6();
        }
        // Perform fling animation
        startFling();
        // Recycle velocity tracker resources
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Reset all bubbles to rest position.
     */
    public void recoverBubbles() {
        animateToRest();
    }

    /**
     * Track velocity.
     * @param event touch event
     */
    public void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Record touch point.
     * @param event touch event
     */
    private void recordTouch(MotionEvent event) {
        // Uses raw screen coordinates and the wall clock, the same clock the fling frames stamp on
        // their points. This keeps the stepMs lag comparable across real and animated points.
        TimedPoint point = new TimedPoint((int) event.getRawX(), (int) event.getRawY(), System.currentTimeMillis());
        touchHistory.add(point);
    }

    /**
     * Get interpolation point for the bubble at the specified index.
     * @param index bubble index
     * @return interpolation point, or null if not covered in history
     */
    private TimedPoint bubblePositionAt(int index) {
        TimedPoint positionToUse = null;
        // Only the last bubble follows the newest point; each lower index lags stepMs more. With 4
        // bubbles, index 0 lags 150 ms and index 3 lags 0 ms.
        long offset = stepMs * ((bubbleContainer.getBubbleViewList().size() - 1) - index);
        // touchHistory must hold at least one point here, because peekLast returns null on an
        // empty deque.
        long time = touchHistory.peekLast().pointId - offset;

        // Touch history points around the delayed time
        TimedPoint bubbleStart = null;
        TimedPoint bubbleEnd = null;

        // Find start and end points in touch history
        if (touchHistory.size() > 1) {
            Iterator<TimedPoint> iterator = touchHistory.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // No point reaches the time: keep only the last one as start
                    bubbleEnd = null;
                    break;
                }
                bubbleEnd = iterator.next();
                if (bubbleEnd.pointId >= time) {
                    break;
                }
                bubbleStart = bubbleEnd;
            }
        } else {
            bubbleStart = touchHistory.peek();
            bubbleEnd = bubbleStart;
        }

        // Clear expired touch history, only once per pass (index 0)
        if (index == 0) {
            sampler.removeExpired(time, touchHistory);
        }

        if (bubbleStart != null && bubbleEnd != null) {
            positionToUse = sampler.interpolate(bubbleStart, bubbleEnd, time);
            int maxDragIndex = bubbleContainer.getBubbleViewList().size() - 1;
            // Fans the trail out toward the edge on the same half: each bubble sits spacing
            // further out per position behind the last one. With 3 bubbles and spacing 10, index 0
            // at x 200 on the left half ends at 180.
            if (positionToUse.x < BubbleConfig.screenWidth / 2) { // approaching left edge
                positionToUse.x = (-1) * (maxDragIndex - index) * BubbleConfig.spacing + positionToUse.x;
            } else { // approaching right edge
                positionToUse.x = (maxDragIndex - index) * BubbleConfig.spacing + positionToUse.x;
            }
        } else if (bubbleStart != null && bubbleEnd == null) {
            // Nothing in the history reaches the lagged time, so the newest point before it is
            // used as is.
            positionToUse = bubbleStart;
        }
        return positionToUse;
    }

    /**
     * Fling animation.
     */
    public void startFling() {
        flingAnimator = ValueAnimator.ofFloat(0, 1);
        prepareFling();
        flingAnimator.setDuration(flingDuration + spreadDuration + settleDuration);
        flingAnimator.addUpdateListener(new BubbleUpdateListener(this));
        flingAnimator.addListener(new TimedAnimatorListener(this));
        flingAnimator.start();
    }

    /**
     * Calculate position during fling animation.
     * @param animation animator
     * @return current point
     */
    TimedPoint flingPosition(ValueAnimator animation) {
        float currentFraction = (Float) animation.getAnimatedValue();
        // Stretches the fraction so the fling physics finish within the first
        // flingDuration/(flingDuration+spreadDuration) of the animator. With 500 and 200 ms, an
        // animator value of 0.5 becomes 0.7; after 1 it is clamped and the position holds.
        currentFraction = currentFraction * (flingDuration + spreadDuration) / flingDuration;
        if (currentFraction > 1) {
            currentFraction = 1;
        }
        long flingMs = (long) PhysicsFormulas.proportionalValue(0, 1, currentFraction, flingDuration);

        // Total elapsed time of the whole animation
        flingTotalElapsedMs = (long) PhysicsFormulas.proportionalValue(0, 1, (Float) animation.getAnimatedValue(), flingDuration + spreadDuration + settleDuration);

        int currentX = 0;
        int currentY = 0;
        if (!edgeReached) {
            // Calculate current position using physics
            currentX = (int) PhysicsFormulas.displacementAt(lastPoint.x, velocityX, accelerationX, flingMs);
            this.flingElapsedMs = flingMs;
            // this.currentX is the float velocity field (px/ms at time flingMs), not the local int
            // position.
            this.currentX = velocityX + (accelerationX * flingMs);

            // Boundary check
            if (currentX < BubbleConfig.leftLimit) {
                currentX = BubbleConfig.leftLimit;
                edgeReached = true;
            }
            if(currentX > BubbleConfig.rightLimit) {
                currentX = BubbleConfig.rightLimit;
                edgeReached = true;
            }
            currentY = (int) PhysicsFormulas.displacementAt(lastPoint.y, velocityY, accelerationY, flingMs);
            // Keeps the bubble centre half a bubble below the status bar and half a bubble above
            // the screen bottom.
            if (currentY < (BubbleConfig.bubbleSize / 2 + BubbleConfig.statusBarHeight)) {
                currentY = BubbleConfig.bubbleSize / 2 + BubbleConfig.statusBarHeight;
            }
            if (currentY > (BubbleConfig.screenHeight - BubbleConfig.bubbleSize / 2)) {
                currentY = BubbleConfig.screenHeight - BubbleConfig.bubbleSize / 2;
            }
            // Y where the bubble meets the edge; the wobble oscillates around it.
            baseY = currentY;
            // Overwrites the value set above, so on the frame the edge is hit, flingElapsedMs
            // equals the total elapsed time. The wobble below therefore starts from 0 ms.
            flingElapsedMs = flingTotalElapsedMs;
        }

        if (edgeReached) {
            if (flingToLeft) {
                if (!tiltComputed) {
                    tiltComputed = true;
                    // The tilt comes from the edge-hit velocity times 80/π. For example, -0.5
                    // px/ms gives about -12.7°. On the left only the negative bound is clamped,
                    // and the angles are computed once per fling.
                    tiltAngleX = (float) ((this.currentX * 80) / Math.PI);
                    if (tiltAngleX < -maxTilt) {
                        tiltAngleX = -maxTilt;
                    }
                    tiltAngleY = (float) ((this.velocityY * 80) / Math.PI);
                    if (tiltAngleY > 0) {
                        if (tiltAngleY > maxTilt) {
                            tiltAngleY = maxTilt;
                        }
                    } else if (tiltAngleY < 0) {
                        if (tiltAngleY < -maxTilt) {
                            tiltAngleY = -maxTilt;
                        }
                    }
                }
                // The wobble input stops growing after 500 ms.
                long duration = flingTotalElapsedMs - flingElapsedMs;
                if (duration >= 500) {
                    duration = 500;
                }
                currentX = BubbleConfig.leftLimit + (int) PhysicsFormulas.wobbleLeft(tiltAngleX, duration);
                currentY = baseY + (int) PhysicsFormulas.wobbleLeft(tiltAngleY, duration);
            } else {
                if (!tiltComputed) {
                    tiltComputed = true;
                    tiltAngleX = (float) ((this.currentX * 80) / Math.PI);
                    if (tiltAngleX > maxTilt) {
                        tiltAngleX = maxTilt;
                    }
                    tiltAngleY = (float) ((this.velocityY * 80) / Math.PI);
                    if (tiltAngleY > 0) {
                        if (tiltAngleY > maxTilt) {
                            tiltAngleY = maxTilt;
                        }
                    } else if (tiltAngleY < 0) {
                        if (tiltAngleY < -maxTilt) {
                            tiltAngleY = -maxTilt;
                        }
                    }
                }
                long duration = flingTotalElapsedMs - flingElapsedMs;
                if (duration >= 500) {
                    duration = 500;
                }
                currentX = BubbleConfig.rightLimit + (int) PhysicsFormulas.wobbleLeft(tiltAngleX, duration);
                currentY = baseY + (int) PhysicsFormulas.wobbleLeft(tiltAngleY, duration);

            }

        }

        TimedPoint positionToUse = new TimedPoint(currentX, currentY);
        positionToUse.pointId = System.currentTimeMillis();
        return positionToUse;
    }

    /**
     * Prepare fling parameters.
     */
    private void prepareFling() {
        // Yields px/s with each axis capped at maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, BubbleConfig.maxFlingVelocity);
        velocityX = velocityTracker.getXVelocity();
        velocityY = velocityTracker.getYVelocity();
        float remainingDx = 0; // remaining movement distance
        lastPoint = touchHistory.peekLast();

        // Must run before velocityX is converted to px/ms below, because shouldSnapLeft compares
        // velocityX against minFlingVelocity in px/s. It also reads flingDuration from the
        // previous fling (500 ms on the first fling), since flingDuration is replaced only further
        // down.
        boolean flingToLeft = shouldSnapLeft();

        if (flingToLeft) { // snap to left
            // Signed distance to the chosen edge. With a screen width of 1080 and x 300, the right
            // edge gives 780 and the left gives -300.
            remainingDx = 0 - lastPoint.x;
        } else { // snap to right
            remainingDx = BubbleConfig.screenWidth + 0 - lastPoint.x;
        }

        velocityX = velocityX / 1000; // px per ms
        this.flingToLeft = flingToLeft;
        // Calculate direction acceleration
        accelerationX = flingToLeft ? (-PhysicsFormulas.acceleration) : PhysicsFormulas.acceleration;
        // Estimate fling duration required based on speed and distance
        flingDuration = (int) PhysicsFormulas.timeToReach(remainingDx, accelerationX, velocityX);

        if (Math.abs(velocityY) >= BubbleConfig.maxFlingVelocity) { // speed exceeds limit
            velocityY = velocityY > 0 ? BubbleConfig.maxFlingVelocity : (-BubbleConfig.maxFlingVelocity);
        }
        velocityY = velocityY / 1000; // px per ms
        // Chosen so that Y velocity v + a*t is 0 exactly at flingDuration. For example, 0.8 px/ms
        // over 400 ms gives -0.002 px/ms². A flingDuration of 0 makes this and the fraction
        // scaling in flingPosition infinite or NaN.
        accelerationY = -velocityY / flingDuration;
    }

    /**
     * Pick the nearer edge from the start point and the matching acceleration.
     */
    private void prepareEdgeAnchor() {
        // The anchor side comes from where the last bubble started, not from any velocity.
        anchorLeft = startPoint.x < BubbleConfig.screenWidth / 2;
        pullAccelX = anchorLeft ? -PhysicsFormulas.acceleration : PhysicsFormulas.acceleration;
    }

    /**
     * Determine whether to snap to left edge.
     * @return true to snap to left edge
     */
    private boolean shouldSnapLeft() {
        boolean snapToLeft = true;
        boolean nearRight = velocityX > 0 ?
                (lastPoint.x >= (BubbleConfig.screenWidth - BubbleConfig.bubbleSize) / 2) :
                (lastPoint.x < (BubbleConfig.screenWidth - BubbleConfig.bubbleSize) / 2);

        // Already on the half the velocity points to: follow the velocity
        if (nearRight) {
            // Moving right while already on the right half snaps right. Moving left on the left
            // half keeps the default left.
            if (velocityX > 0) {
                snapToLeft = false;
            }
        } else {
            // Fling speed not high enough - snap to nearest edge
            if (Math.abs(velocityX) <= BubbleConfig.minFlingVelocity) {
                // Determine snap direction based on current position
                if (lastPoint.x < (BubbleConfig.screenWidth - BubbleConfig.bubbleSize) / 2) {
                    // Snap to left edge
                    snapToLeft = true;
                } else {
                    // Snap to right edge
                    snapToLeft = false;
                }
            } else {
                float remainingDx;
                if (velocityX > 0) {
                    // Only compared with flingDuration below to decide whether the far edge is
                    // reachable.
                    remainingDx = (BubbleConfig.screenWidth - lastPoint.x) / velocityX * 1000;
                } else {
                    remainingDx = (0 - lastPoint.x) / velocityX * 1000;
                }
                // If the far edge takes longer than flingDuration to reach, the bubble snaps back
                // to the half it is on. Otherwise it follows the velocity. With velocityX 0 on the
                // right half, the minFlingVelocity branch above snaps right.
                if (remainingDx > flingDuration) {
                    snapToLeft = velocityX > 0;
                } else {
                    if (velocityX <= 0) {
                        snapToLeft = true;
                    } else {
                        snapToLeft = false;
                    }
                }
            }
        }
        return snapToLeft;
    }

    /**
     * Add TimedPoint to history, trigger UI repaint.
     * @param point point containing bubble X and Y
     */
    void addAndRelayout(TimedPoint point) {
        if (point != null) {
            // Animated points join the touch history, so the trailing bubbles follow the lead
            // bubble with the same stepMs lag. A null point is ignored.
            touchHistory.add(point);
            // Re-layout bubbles
            for (int i = bubbleContainer.getBubbleViewList().size() - 1; i >= 0; i--) {
                TimedPoint positionToUse = bubblePositionAt(i);
                if (positionToUse != null) {
                    bubbleContainer.moveBubble(i, positionToUse);
                }
            }
        }
    }

    /**
     * Whether any animation is playing.
     * @return true if playing
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Spread bubbles.
     * @param targetIndex target index of moving bubble
     */
    public void spreadBubbles(int targetIndex) {
        ArrayList<BubbleView> bubbles = bubbleContainer.getBubbleViewList();
        // Does nothing for an empty container.
        if (bubbles.size() >= 1) {
            // startPoint is kept from an earlier spread or rest animation and is only taken from
            // the last bubble when it has never been set.
            if (startPoint == null) {
                // Start from the last bubble position
                BubbleView lastBubble = bubbles.get(bubbles.size() - 1);
                startPoint = new TimedPoint(lastBubble.getCurX(), lastBubble.getCurY());
            }
            // Rest slot for targetIndex, counted from the left margin. With margin 10, bubbleSize
            // 100, gap 20 and 3 bubbles, targetIndex 0 lands at x 10 + 50 + 2*120 = 300.
            targetPoint = new TimedPoint(BubbleConfig.margin + BubbleConfig.bubbleSize / 2 + (bubbles.size() - 1 - targetIndex) * (BubbleConfig.gap + BubbleConfig.bubbleSize), BubbleConfig.bubbleSize + DisplayMetricsUtil.dipToPx(3));

            // Needs startPoint, which is set just above.
            prepareEdgeAnchor();
            settled = false;
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(500 + spreadDuration + settleDuration);
            animator.addUpdateListener(new PathUpdateListener(this, targetIndex, bubbles));
            animator.addListener(new BubbleStopListener(this));
            animator.start();
        }
    }

    /**
     * Calculate position during spread animation.
     * @param animation animator
     * @param animIndex index of the bubble being placed
     * @param targetIndex target index of moving bubble
     * @return current point
     */
    final TimedPoint spreadPosition(ValueAnimator animation, int animIndex, int targetIndex) {
        float currentFraction = (Float) animation.getAnimatedValue();
        // The moving bubble completes its path in the first
        // moveDuration/(moveDuration+moveTailDuration) of the animator. With 300 and 400 ms, an
        // animator value of 0.5 already clamps to 1.
        currentFraction = (currentFraction * (moveDuration + moveTailDuration)) / ((float) moveDuration);
        if (currentFraction > 1) {
            currentFraction = 1;
        }
        long moveTimeMs = (long) PhysicsFormulas.proportionalValue(0, 1, currentFraction, moveDuration);
        float fraction = (Float) animation.getAnimatedValue();
        moveEndMs = (long) PhysicsFormulas.proportionalValue(0, 1, fraction,
                moveDuration + moveTailDuration);
        ArrayList<BubbleView> bubbles = bubbleContainer.getBubbleViewList();
        float currentX = 0;
        float currentY = 0;
        boolean leftEdge = true;
        if (startPoint.x < BubbleConfig.screenWidth / 2) { // approaching left edge
            leftEdge = true;
        } else {
            leftEdge = false;
        }
        if (!settled) { // bubble not yet settled
            // While unsettled, moveStartMs ends each frame equal to moveEndMs. Once settled it
            // freezes, so swingDuration counts from 0 at the settling frame.
            moveStartMs = moveTimeMs;
            if (animIndex >= 0 && animIndex <= bubbles.size() - 1 && animIndex == targetIndex) {
                // Yields targetPoint at currentFraction 0 and startPoint at 1.
                currentX = targetPoint.x + currentFraction * (startPoint.x - targetPoint.x);
                currentY = targetPoint.y + currentFraction * (startPoint.y - targetPoint.y);
            } else {
                Point interPosition = interpolatedPoint(animIndex, targetIndex, leftEdge, fraction);
                currentX = interPosition.x;
                currentY = interPosition.y;
            }

            // projectedX and projectedY are only read on the first settled frame, to derive the
            // swing angles.
            projectedX = startPoint.x + (moveTimeMs * pullAccelX);
            projectedY = (Math.abs(this.startPoint.y - this.targetPoint.y) * projectedX) / BubbleConfig.screenHeight;
            // Boundary check
            if (currentFraction == 1 && animIndex == targetIndex) { // moving bubble reached its end position
                // The bubble settles only on a frame where its path is complete and x is at or
                // beyond a horizontal limit. Otherwise settled stays false for the rest of the
                // animation.
                if ((int) currentX <= BubbleConfig.leftLimit) {
                    currentX = BubbleConfig.leftLimit;
                    settled = true;
                    swingStarted = false;
                }
                if ((int) currentX >= BubbleConfig.rightLimit) {
                    currentX = BubbleConfig.rightLimit;
                    settled = true;
                    swingStarted = false;
                }
            }
            lastY = (int) currentY;
            moveStartMs = moveEndMs;
        } else { // bubble settled
            // When startPoint, less one bubble height, lies above targetPoint, Y is pinned to
            // startPoint.y instead of swinging.
            boolean yDirection = startPoint.y - BubbleConfig.bubbleSize - targetPoint.y < 0 ? false : true;
            if (anchorLeft) { // anchored at left edge
                if (!swingStarted) { // first frame of the swing
                    swingStarted = true;
                    // For example, projectedX 60 gives about 19.1°, within the ±maxTilt clamp.
                    swingAngleX = (float) (projectedX / Math.PI);
                    // Limit swing angle
                    if (swingAngleX < 0 && swingAngleX < -maxTilt) {
                        swingAngleX = -maxTilt;
                    } else {
                        if (swingAngleX > 0 && swingAngleX > maxTilt) {
                            swingAngleX = maxTilt;
                        }
                    }

                    swingAngleY = (float) (projectedY / Math.PI);
                    if (swingAngleY > 0) {
                        if (swingAngleY > maxTilt) {
                            swingAngleY = maxTilt;
                        }
                    } else if (swingAngleY < 0) {
                        if (swingAngleY < -maxTilt) {
                            swingAngleY = -maxTilt;
                        }
                    }
                }
                long swingDuration = moveEndMs - moveStartMs;
                if (swingDuration >= 500) {
                    swingDuration = 500;
                }
                currentX = BubbleConfig.leftLimit - (int) PhysicsFormulas.wobbleRight(swingAngleX, swingDuration);
                if (yDirection) {
                    currentY = lastY + (int) PhysicsFormulas.wobbleRight(swingAngleY, swingDuration);
                } else {
                    currentY = startPoint.y;
                }

                // Bubbles other than the moving one always take the interpolated position,
                // discarding the swing values computed above.
                if (animIndex >= 0 && animIndex <= bubbles.size() - 1 && animIndex != targetIndex) {
                    Point interPosition = interpolatedPoint(animIndex, targetIndex, leftEdge, fraction);
                    currentX = interPosition.x;
                    currentY = interPosition.y;
                }
            } else { // anchored at right edge
                if (!swingStarted) { // first frame of the swing
                    swingStarted = true;
                    swingAngleX = (float) (projectedX / Math.PI);
                    // Limit swing angle
                    if (swingAngleX < 0 && swingAngleX < -maxTilt) {
                        swingAngleX = -maxTilt;
                    } else {
                        if (swingAngleX > 0 && swingAngleX > maxTilt) {
                            swingAngleX = maxTilt;
                        }
                    }

                    swingAngleY = (float) (projectedY / Math.PI);
                    if (swingAngleY > 0) {
                        if (swingAngleY > maxTilt) {
                            swingAngleY = maxTilt;
                        }
                    } else if (swingAngleY < 0) {
                        if (swingAngleY < -maxTilt) {
                            swingAngleY = -maxTilt;
                        }
                    }
                }
                long swingDuration = moveEndMs - moveStartMs;
                if (swingDuration >= 500) {
                    swingDuration = 500;
                }
                currentX = BubbleConfig.rightLimit + (int) PhysicsFormulas.wobbleRight(swingAngleX, swingDuration);
                if (yDirection) {
                    currentY = lastY + (int) PhysicsFormulas.wobbleRight(swingAngleY, swingDuration);
                } else {
                    currentY = startPoint.y;
                }
                if (animIndex >= 0 && animIndex <= bubbles.size() - 1 && animIndex != targetIndex) {
                    Point interPosition = interpolatedPoint(animIndex, targetIndex, leftEdge, fraction);
                    currentX = interPosition.x;
                    currentY = interPosition.y;
                }
            }
        }
        TimedPoint positionToUse = new TimedPoint((int) currentX, (int) currentY);
        positionToUse.pointId = System.currentTimeMillis();
        return positionToUse;
    }

    /**
     * Interpolate point.
     * @param animIndex index of the bubble being placed
     * @param targetIndex target index of moving bubble
     * @param currentIsTarget true when the bubbles gather at the left edge
     * @param currentFraction current play completion
     * @return target point
     */
    private Point interpolatedPoint(int animIndex, int targetIndex, boolean currentIsTarget, float currentFraction) {
        Point positionToUse = null;
        float startDx, startDy, endDx, endDy;
        ArrayList<BubbleView> bubbles = bubbleContainer.getBubbleViewList();
        startDx = bubbles.get(animIndex).getCurX();
        startDy = bubbles.get(animIndex).getCurY();
        // Each branch picks a neighbour index that exists whenever animIndex differs from
        // targetIndex and is in range. animIndex + 2 is used only when targetIndex sits right
        // after animIndex, so that the moving bubble is skipped.
        if (targetIndex == bubbles.size() - 1) {
            endDx = bubbles.get(animIndex + 1).getCurX();
            endDy = bubbles.get(animIndex + 1).getCurY();
        } else if (animIndex > targetIndex && animIndex == bubbles.size() - 1) {
            endDx = bubbles.get(targetIndex).getCurX();
            endDy = bubbles.get(targetIndex).getCurY();
        } else if (animIndex < targetIndex && targetIndex - animIndex == 1) {
            endDx = bubbles.get(animIndex + 2).getCurX();
            endDy = bubbles.get(animIndex + 2).getCurY();
        } else {
            endDx = bubbles.get(animIndex + 1).getCurX();
            endDy = bubbles.get(animIndex + 1).getCurY();
        }
        // Adds one spacing outward toward the side in use. With start 100, end 220, spacing 10,
        // left side and fraction 0.5, the result is 100 + (120 - 10) * 0.5 = 155.
        float dx = ((endDx - startDx) + (currentIsTarget ? -BubbleConfig.spacing : BubbleConfig.spacing)) * currentFraction;
        float dy = (endDy - startDy) * currentFraction;
        int curDx = (int) (startDx + dx);
        int curDy = (int) (startDy + dy);
        positionToUse = new Point(curDx, curDy);
        return positionToUse;
    }

    /**
     * Calculate position during return animation.
     * @param animation animator
     * @return current point
     */
    TimedPoint returnPosition(ValueAnimator animation) {
        int currentX = 0;
        int currentY = 0;
        if (!physicsInit) {
            physicsInit = true;
            // Linear path from DELETE_TARGET to ANCHOR_POINT over returnDuration. The per-ms steps
            // are computed once and then latched by physicsInit.
            deltaXStep = (ANCHOR_POINT.x - DELETE_TARGET.x) * 1.0f / returnDuration;
            deltaYStep = (ANCHOR_POINT.y - DELETE_TARGET.y) * 1.0f / returnDuration;
        }
        long milliseconds = (long) PhysicsFormulas.proportionalValue(0, 1, ((Float) animation.getAnimatedValue()).floatValue(), returnDuration);
        // For example, if DELETE_TARGET.y is 1800 and ANCHOR_POINT.y is 960, the step is -4.2
        // px/ms, and y is 1380 at 100 ms.
        currentX = (int) (deltaXStep * milliseconds + DELETE_TARGET.x);
        currentY = (int) (milliseconds * deltaYStep + DELETE_TARGET.y);
        return new TimedPoint(currentX, currentY);
    }

    /**
     * Start the short slide animation.
     */
    protected void startSlide() {
        slideAnimator = ValueAnimator.ofFloat(0, 1);
        slideAnimator.setDuration(returnDuration);
        slideAnimator.addUpdateListener(new PositionUpdateListener(this));
        slideAnimator.addListener(new BubbleStateListener(this));
        slideAnimator.start();
    }

    /**
     * Cancel bubble slide animation.
     */
    protected void cancelSlide() {
        // Requires startSlide to have run first; slideAnimator is null until then.
        slideAnimator.cancel();
    }

    /**
     * Calculate position during delete animation.
     * @param animation animator
     * @return current point
     */
    TimedPoint deletePosition(ValueAnimator animation) {
        // The start is taken from the delete view's position on the first frame. The target reads
        // bottomCenter at that moment, unlike the static DELETE_TARGET.
        if (!deleteInitialized) { // calculate delete coordinates
            deleteInitialized = true;
            BubbleView hoverView = bubbleContainer.getDeleteView();
            deleteStart = new TimedPoint(hoverView.getCurX(), hoverView.getCurY());
            deleteTarget = new TimedPoint(BubbleConfig.bottomCenter.x, BubbleConfig.bottomCenter.y);
            deleteDeltaX = (deleteTarget.x - deleteStart.x) * 1.0f / returnDuration;
            deleteDeltaY = (deleteTarget.y - deleteStart.y) * 1.0f / returnDuration;
        }


        int currentX = 0;
        int currentY = 0;

        long milliseconds = (long) PhysicsFormulas.proportionalValue(0, 1, ((Float) animation.getAnimatedValue()).floatValue(), returnDuration);

        currentX = (int) (deleteDeltaX * milliseconds + deleteStart.x);
        currentY = (int) (milliseconds * deleteDeltaY + deleteStart.y);

        return new TimedPoint(currentX, currentY);
    }


    /**
     * Start the delete animation.
     */
    protected void startDeleteAnimation() {
        deleteInitialized = false;
        deleteAnimator = ValueAnimator.ofFloat(0, 1);
        deleteAnimator.setDuration(returnDuration);
        deleteAnimator.addUpdateListener(new TrackUpdateListener(this));
        deleteAnimator.addListener(new BubbleAnimatorListener(this));
        deleteAnimator.start();
    }

    /**
     * Reset all bubbles to rest position.
     */
    private void animateToRest() {
        ArrayList<BubbleView> bubbles = bubbleContainer.getBubbleViewList();
        // Does nothing for an empty container.
        if (bubbles.size() >= 1) {
            // Rest slot of the last bubble: the same formula as in spreadBubbles with no slot
            // offset.
            targetPoint = new TimedPoint(BubbleConfig.margin + BubbleConfig.bubbleSize / 2, DisplayMetricsUtil.dipToPx(3) + BubbleConfig.bubbleSize);
            // Distance between neighbouring rest slots.
            stackOffset = BubbleConfig.bubbleSize + BubbleConfig.gap;
            BubbleView lastBubble = bubbles.get(bubbles.size() - 1);
            startPoint = new TimedPoint(lastBubble.getCurX(), lastBubble.getCurY());
            // Animates from 0 to the vertical distance between the last bubble and its rest slot.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, targetPoint.y - lastBubble.getCurY());
            animator.setDuration(500);
            animator.addUpdateListener(new BubbleAnimatorUpdateListener(this));
            animator.addListener(new BubbleResetListener(this));
            animator.start();
        }
    }

    /**
     * The numbers passed to notifyAnimation do not follow the method names. For example,
     * showStage1 sends 2 and showStage3 sends 1.
     */
    final void showStage1() {
        bubbleContainer.notifyAnimation(2);
    }

    final void showStage2() {
        bubbleContainer.notifyAnimation(3);
    }

    final void showStage3() {
        bubbleContainer.notifyAnimation(1);
    }

    final void showStage4() {
        bubbleContainer.notifyAnimation(4);

    }

    final void showStage5() {
        bubbleContainer.notifyAnimation(5);
    }

    private void showStage6() {
        bubbleContainer.notifyAnimation(6);

    }
}

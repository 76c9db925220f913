/*
 * Coordinates drag and drop of GL views. The beginDrag methods find the view's scale and position
 * and hand off to startDragSession, which hides the source view, creates a floating DragView and
 * sorts the registered drop targets. interceptTouch records the down point and finishes the drag
 * on up or cancel. handleTouch moves the drag view, tracks entering and leaving targets, runs
 * edge-scroll timers and measures fling velocity. On release, dropAt lets the fling listener or
 * the target under the point decide, tells the source through onDropRequested, and animateDrop
 * moves the drag view to the location given in DragInfo; deferred or suspended drops finish later
 * through completeDrop or dropWithResult.
 */
package com.evrotia.golauncher.diy.drag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.InterpolatorFactory;
import com.go.gl.view.GLContentView;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewParent;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.gesture.GestureDetector2;
import com.evrotia.golauncher.gesture.GestureEvent;
import com.evrotia.golauncher.gesture.GestureListener;
import com.evrotia.golauncher.utils.PositionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class for initiating a drag within a view or across multiple views.
 *
 */
public class DragController implements GestureListener {

    /**
     * scrollState becomes SCROLL_PENDING when the drag point enters an edge zone and a delayed
     * scroll may be posted. It returns to SCROLL_NONE when the point leaves every zone, at a drop,
     * or on a new down, after which a new edge entry can post again.
     */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_PENDING = 1;

    /**
     * Action codes handed to scrollRunnable.setAction, one for each edge zone that can trigger a
     * scroll.
     */
    static final int SCROLL_ACTION_LEFT = 0;
    static final int SCROLL_ACTION_RIGHT = 1;
    static final int SCROLL_ACTION_UP = 2;
    static final int SCROLL_ACTION_DOWN = 3;

    /**
     * The context we're running in.
     */
    private Context context;

    private final int dragSlop;

    /**
     * Who can receive drop events
     */
    private ArrayList<DropTargetView> dropTargets = new ArrayList<DropTargetView>();

    /**
     * Rectangle we use for bounds checking.
     */
    private Rect tmpRect = new Rect();

    /**
     * Temporary array to hold coordinates to get rid of heap allocations.
     */
    private int[] tmpLocation = new int[2];

    /**
     * Filled by clampToView with how far the raw point lay outside the drag layer's visible rect;
     * for example, x = 1090 on a rect ending at 1080 clamps to 1079 and leaves 11 here.
     */
    private float[] tmpOffset = new float[2];

    /**
     * Used to set scroll state.
     */
    private int scrollState = SCROLL_NONE;

    /**
     * Floating copy of the dragged view in the host's drag layer. It is non-null from
     * startDragSession until cleanupDragView removes it or hands it to a posted cleanup.
     */
    private DragView dragView;

    /**
     * Each listener gets onDragStart when a session starts and onDragFinished in endDrag; null
     * entries are skipped.
     */
    private ArrayList<DragEndListener> dragListeners = new ArrayList<DragEndListener>();

    /**
     * Caller-supplied payload of the current drag, passed unchanged to every target and source
     * callback and cleared with the drag view.
     */
    private Object dragInfo;

    /**
     * Used to scroll the current edit screen.
     */
    final EdgeScrollRunnable scrollRunnable = new EdgeScrollRunnable(this);

    /**
     * Indicates the drag source.
     */
    private DropHandler dragSource;

    /**
     * Target under the drag point at the last update, compared with each new hit to detect moving
     * from one target to another.
     */
    private DropTargetView dropTarget;

    /**
     * The view the drag started from. It is hidden during the drag, shown again in endDrag, and
     * used to post the deferred drag view cleanup.
     */
    private GLView sourceView;

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private InputMethodManager inputMethodManager;

    /**
     * Built with the host and this controller as its listener; handleTouch consults it only when a
     * fling listener is set.
     */
    private GestureDetector2 gestureDetector;

    /**
     * Fed every event handleTouch processes and read on release to tell a fling from a plain drop.
     */
    private VelocityTracker velocityTracker;

    /**
     * Platform cap in pixels per second; it is converted to pixels per millisecond when computing
     * velocity.
     */
    private int maxFlingVelocity;

    /**
     * Minimum speed on either axis, in pixels per second, for a release to count as a fling. It
     * comes from a dimension resource, so it is in pixels.
     */
    private int flingThreshold;

    private int activePointerId = 0;

    /**
     * Down point clamped to the display; startDragSession measures offsetX and offsetY from it to
     * the source view's center.
     */
    private float downX;

    private float downY;

    /**
     * Set by the first ACTION_MOVE of a drag. It decides whether release drops at lastX/lastY with
     * fling detection, or at the release point.
     */
    private boolean moved;

    private float flingVelocityX;

    private float flingVelocityY;

    /**
     * Set on release when the velocity passes flingThreshold; dropAt consumes and resets it.
     */
    private boolean flinging;

    /**
     * Last drag point reported to targets; reset to -1 when a touch finishes.
     */
    int lastX;

    int lastY;

    /**
     * While true, dropAt leaves the drop open with dropping set until completeDrop reports the
     * result; completeDrop clears it.
     */
    private boolean deferDrop = false;

    /**
     * Optional receiver of multi-touch, gesture and fling-drop events. When null, handleTouch
     * skips the gesture detector and dropAt never takes the fling path.
     */
    private DragEventListener flingListener;

    private boolean dragging;

    private ShellHost host;

    /**
     * Sequence started by startDropAnimation when a drag begins. DragAnimationListener clears it
     * when the animation ends, and cancelDropAnimation clears it when the animation is stopped.
     */
    AnimationSequence dropAnimation;

    boolean armed = false;

    /**
     * Source view size, recorded when the start animation ends; animateDrop uses half of each
     * value to find the drag view's center. Both stay 0 until such an animation has ended once.
     */
    int dropHeight = 0;

    int dropWidth = 0;

    /**
     * True while the start animation runs. Each drop path cancels that animation and clears this
     * flag before it drops.
     */
    boolean animating;

    private int edgeSize;

    /**
     * Full-screen edge strips built in the constructor. setDragScroller replaces them with the
     * scroller's zones, keeping either left/right or up/down and using empty rects for the others,
     * which contain no point.
     */
    Rect leftEdge;

    Rect rightEdge;

    Rect topEdge;

    Rect bottomEdge;

    /**
     * While true, handleTouch ignores events, drops are stored in pendingDrop instead of animated,
     * and finishTouch does not end the drag; dropWithResult clears it.
     */
    private boolean suspended;

    /**
     * Drop result saved while suspended; dropWithResult animates it when it is called with null.
     */
    private DragInfo pendingDrop;

    private boolean dragEnterNotified;

    /**
     * True while a drop is deferred or its animation runs. It blocks move handling and keeps
     * finishTouch, completeDrop and dropWithResult from ending the drag early.
     */
    private boolean dropping;
    /**
     * Set when the drag view's content is to have its GL resources released once the drag ends.
     */
    boolean needsCleanUp;

    /**
     * Optional host that scrolls when the drag point hovers over an edge zone; null turns off edge
     * scrolling.
     */
    DragScrollHost dragScroller;

    /**
     * Distance from the source view's scaled center to the down point; for example, down at (300,
     * 500) with the center at (280, 470) gives (20, 30). It is passed to every target callback.
     */
    int offsetX, offsetY;

    /**
     * Latest clamped touch point, set to -1 after up or cancel; startDragSession refuses to start
     * while both are -1.
     */
    int touchX, touchY;

    public DragController(ShellHost host) {
        dragSlop = 5;
        this.host = host;
        context = AppGlobals.getContext();
        Resources res = context.getResources();
        edgeSize = res.getDimensionPixelSize(R.dimen.drag_switch_edege);

        int screenHeight = DeviceUtils.getScreenHeight();
        int screenWidth = DeviceUtils.getScreenWidth();

        // Each strip is edgeSize pixels deep along one side; for example, a 1080-wide screen with
        // edgeSize 40 gives a right edge from x 1040 to 1080.
        leftEdge = new Rect(0, 0, edgeSize, screenHeight);
        rightEdge = new Rect(screenWidth - edgeSize, 0, screenWidth, screenHeight);
        topEdge = new Rect(0, 0, screenWidth, edgeSize);
        bottomEdge = new Rect(0, screenHeight - edgeSize, screenWidth, screenHeight);

        gestureDetector = new GestureDetector2(context, host, this);
        velocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        flingThreshold = res.getDimensionPixelSize(R.dimen.fling_threshold);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // The app list hears of each drop, to clear the dropped app's new flag.
        addDragListener(AppGlobals.getAppManager());
    }

    public GLView getTargetView() {
        // Prefers the source view and falls back to the drag view once cleanupDragView has cleared
        // the source.
        return sourceView != null ? sourceView : dragView;
    }

    /**
     * Starts a drag.
     *
     * @param v The view that is being dragged
     * @param source An object representing where the drag originated
     * @param dragInfo The data associated with the object that is being dragged
     * @param animationConfig The sourece view shrinks animation
     * @return whether drag is started successfully
     */
    public boolean beginDrag(GLView v, DropHandler source, Object dragInfo,
            DragAnimationConfig animationConfig) {
        // Uses a zeroed five-element offset and no tilt.
        return beginDragInView(v, source, dragInfo, null, new float[5], 0, animationConfig);
    }

    /**
     * Starts a drag
     *
     * @param v The view that is being dragged
     * @param source An object representing where the drag originated
     * @param dragInfo The data associated with the object that is being dragged
     * @param offset The original offset of the drag view
     * @param animationConfig The sourece view shrinks animation
     * @return whether drag is started successfully
     */
    public boolean beginDragAt(GLView v, DropHandler source, Object dragInfo, float[] offset,
            DragAnimationConfig animationConfig) {
        return beginDragInView(v, source, dragInfo, null, offset, 0, animationConfig);
    }

    /**
     * Starts a drag
     *
     * @param v The view that is being dragged
     * @param source An object representing where the drag originated
     * @param dragInfo The data associated with the object that is being dragged
     * @param offset The original offset of the drag view
     * @param tiltAngle The angle for the drag view
     * @param animationConfig The sourece view shrinks animation
     * @return whether drag is started successfully
     */
    public boolean beginDragScaled(GLView v, DropHandler source, Object dragInfo, float[] offset,
            float tiltAngle, DragAnimationConfig animationConfig) {
        return beginDragInView(v, source, dragInfo, null, offset, tiltAngle, animationConfig);
    }

    /**
     * Starts a drag within a specific view.
     *
     * @param v The view that is being dragged
     * @param source An object representing where the drag originated
     * @param dragInfo The data associated with the object that is being dragged
     * @param dragRect The rectangle of drag view
     * @param offset The original offset of the drag view
     * @param tiltAngle The angle for the drag view
     * @param animationConfig The sourece view shrinks animation configuration
     * @return whether drag is started successfully
     */
    private boolean beginDragInView(GLView v, DropHandler source, Object dragInfo, Rect dragRect,
            float[] offset, float tiltAngle, DragAnimationConfig animationConfig) {
        int[] xy = new int[2];
        // Fills xy with the view's location in the main container and returns its scale;
        // startDragSession uses both to find the view's on-screen center.
        float scale = host.getMainContainer().getScaleAndLocation(v, xy);
        int x = xy[0];
        int y = xy[1];

        return startDragSession(host, v, scale, x, y, source, dragInfo, null, dragRect, offset,
                tiltAngle, animationConfig);
    }

    private void startDropAnimation(GLView v, int x, int y, float[] offset,
            DragAnimationConfig animationConfig, Object info) {
        // Builds a DragAnimation from the config's enabled flag and scale and uses the config's
        // type as its duration. When it ends, DragAnimationListener records the source size and
        // clears animating.
        DragAnimation dropAnim = new DragAnimation(true, animationConfig.isEnabled(),
                animationConfig.getScale(), dragView);
        dropAnim.setDuration(animationConfig.getType());
        dropAnim.setFillAfter(true);
        dropAnimation = new AnimationSequence(dragView, dropAnim, new DragAnimationListener(this,
                v), true, 0);
        animating = true;
        GLViewRegistry.activate(dropAnimation);
    }

    private void cancelDropAnimation() {
        // Stops the start animation if it is still registered; callers clear animating themselves.
        if (dropAnimation != null) {
            GLViewRegistry.deactivate(dropAnimation);
            dropAnimation = null;
        }
    }

    private boolean startDragSession(ShellHost host, GLView originator, float scale, int x, int y,
            DropHandler source, Object dragInfo, Point dragOffset, Rect dragRect, float[] offset,
            float tiltAngle, DragAnimationConfig animationConfig) {
        // Only one drag runs at a time: a begin call while dragging returns false and changes
        // nothing.
        if (isDragging()) {
            return false;
        }
        sourceView = originator;
        // Any drag view still held from an earlier session is discarded, and the dragging and
        // dropping flags are reset.
        if (dragView != null) {
            dragView.cleanup();
            dragView.removeFromLayer();
            dragView = null;
            clearDragging();
            dropping = false;
        }

        if (touchX == -1 && touchY == -1) {
            // There's no place to start the drag.
            return false;
        }
        // The input method manager is fetched once, cached, and used to hide any soft keyboard
        // before the drag begins.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(
                    android.content.Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(null, 0);
        int centerX;
        int centerY;
        if (sourceView != null) {
            // The center uses the scaled size; for example, x 100, width 120 and scale 0.5 give
            // centerX 100 + 30 = 130.
            centerX = x + (int) (sourceView.getWidth() * scale / 2);
            centerY = (int) (sourceView.getHeight() * scale / 2) + y;
        } else {
            centerX = x + originator.getWidth() / 2;
            centerY = originator.getHeight() / 2 + y;
        }
        offsetX = (int) (downX - centerX);
        offsetY = (int) (downY - centerY);

        markDragging();

        // The first target is looked up at the down point, so the first move can tell whether the
        // point is still inside it.
        dropTarget = findDropTarget((int) downX, (int) downY);

        this.dragSource = source;
        this.dragInfo = dragInfo;

        if (dragSource == null) {
            throw new IllegalArgumentException("mDragSource == null");
        }

        // notify listeners of the new drag
        for (DragEndListener l : dragListeners) {
            if (l != null) {
                l.onDragStart(source, dragInfo);
            }
        }

        // Reset so that the first move over the starting target sends onDragEnter.
        dragEnterNotified = false;
        if (host == null) {
            return false;
        }
        dragView = new DragView(this.host.getDragLayer(), context, originator, offsetX, offsetY);

        dragView.setTiltAngle(tiltAngle);

        if (dragRect != null) {
            dragView.setDragRect(new Rect(dragRect));
        }

        // 隐藏被拖动的原图标
        if (originator instanceof GLIconView) {
            // An expanded icon releases its expanded view before the original is hidden.
            GLIconView dragIcon = (GLIconView) originator;
            if (dragIcon.isExpanded()) {
                dragIcon.recycleExpandedView();
            }
        }
        originator.setVisible(false);
        // 显示拖动的图标动画
        if (animationConfig != null && animationConfig.getType() > 0
                && (animationConfig.isEnabled() || animationConfig.isReverse())) {
            // Both branches show the drag view at the touch point the same way. The start
            // animation runs only when the config has a positive type and either the enabled or
            // the reverse flag is set.
            dragView.showAt(touchX, touchY, offset, x, y, true);
            startDropAnimation(originator, x, y, offset, animationConfig, dragInfo);
        } else {
            dragView.showAt(touchX, touchY, offset, x, y, true);
        }
        // findDropTarget scans from the end of this order, so where targets overlap the last one
        // in comparator order wins.
        sortDropTargets();
        return true;
    }

    private void sortDropTargets() {
        Collections.sort(dropTargets, new ViewOrderComparator(this));
    }

    /**
     * Drop the drag object onto the current drop target.
     */
    public void drop() {
        // Forces a drop onto the last target without calling acceptDrop. The target gets
        // onChildDropped, the source gets onDropRequested with success false, and the drag ends
        // with no drop animation.
        if (animating) {
            cancelDropAnimation();
            animating = false;
        }
        if (dropTarget != null) {
            dropTarget.onChildDropped(dragSource, dropTarget, lastX, lastY, offsetX, offsetY,
                    dragView, dragInfo);
            if (dragSource != null) {
                dragSource.onDropRequested(dropTarget, dragInfo, false, null);
                dragSource = null;
            }
            dropTarget = null;
        }
        endDrag();
    }

    /**
     * Call onDragFinished on the listeners registered with
     * {@link #addDragListener(DragEndListener)} and clean up.
     */
    final void endDrag() {
        // When no drag is active, only dropping is cleared, so a repeated call does nothing more.
        if (isDragging()) {
            if (dragScroller != null && scrollRunnable != null) {
                removeScrollCallbacks();
            }
            if (sourceView != null) {
                sourceView.setVisible(true);
            }
            for (DragEndListener l : dragListeners) {
                if (l != null) {
                    l.onDragFinished();
                }
            }
            // cleanupDragView also clears dragInfo and, when a source view exists, sourceView.
            cleanupDragView();
            dropTarget = null;
            dragSource = null;
            pendingDrop = null;
            clearDragging();
        }
        dropping = false;
    }

    private void cleanupDragView() {
        // With no source view the drag view is removed at once. Otherwise it is hidden and its
        // animation cleared now, and DragViewCleanup is posted to the source view's queue to
        // remove it later.
        if (dragView != null) {
            if (sourceView == null) {
                // 没有源视图时直接删除拖动图标
                dragView.cleanup();
                dragView.removeFromLayer();
                dragView = null;
                dragInfo = null;
            } else {
                final DragView dragView = this.dragView;
                sourceView.post(new DragViewCleanup(this, dragView));
                dragView.setVisible(false);
                dragView.clearAnimation();
                this.dragView = null;
                dragInfo = null;
                sourceView = null;
            }
        }
    }

    /**
     * Handle an intercepted touch event.
     */
    public boolean interceptTouch(final MotionEvent event) {
        // Sees every touch, dragging or not. It records the down point a later beginDrag measures
        // from, finishes any drag on up or cancel, and returns whether a drag is active.
        int action = event.getAction();
        int x, y;

        if (action == MotionEvent.ACTION_DOWN) {
            // Display size is refreshed only on down, so the clamping below uses the size from the
            // start of the touch.
            updateDisplayMetrics();
        }

        // Keeps the point on the display; for example, x = -5 becomes 0.
        x = clamp((int) event.getX(), 0, displayMetrics.widthPixels);
        y = clamp((int) event.getY(), 0, displayMetrics.heightPixels);

        touchX = x;
        touchY = y;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                // Clears the previous target so none carries into the next drag.
                dropTarget = null;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                finishTouch(event, x, y, true);
                moved = false;
                touchX = -1;
                touchY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                finishTouch(event, x, y, true);
                moved = false;
                touchX = -1;
                touchY = -1;
                break;
        }

        return isDragging();
    }

    /**
     * Handle a drag event.
     */
    public boolean handleTouch(final MotionEvent event) {
        // Returns false without handling the event when no drag is active or the drag is
        // suspended.
        int x, y;
        int action = event.getAction();

        if (!isDragging() || suspended) {
            return false;
        }

        // With a fling listener, two-finger events are forwarded, and if the gesture detector
        // consumes the event the drag point is not updated.
        if (hasFlingListener()) {
            if (event.getPointerCount() >= 2 && flingListener != null) {
                flingListener.onDragTouch(dragSource, event);
            }
            if (gestureDetector.onTouchEvent(event)) {
                // Gesture's consumed.
                return false;
            }
        }
        // pointer index is the active index.
        int pointerIndex = event.findPointerIndex(activePointerId);
        // Falls back to the first pointer when the tracked id is not in this event.
        if (pointerIndex == MotionEvent.INVALID_POINTER_ID) {
            pointerIndex = 0;
        }
        // coordinates are clipped to the active pointer.
        int[] coords = clampToView(event.getX(pointerIndex), event.getY(pointerIndex));
        x = coords[0];
        y = coords[1];
        touchX = x;
        touchY = y;
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                scrollState = SCROLL_NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // After movement, release checks for a fling and drops at the last point reported
                // to targets rather than the release point; a release without movement drops where
                // it lands.
                if (moved) {
                    flingVelocityX = 0;
                    flingVelocityY = 0;
                    // Velocity is measured in pixels per millisecond, with maxFlingVelocity
                    // converted to that unit as the cap. It is then scaled to pixels per second
                    // for isFling, so 1.5 px/ms becomes 1500.
                    velocityTracker.computeCurrentVelocity(1, maxFlingVelocity / 1000f);
                    flingVelocityX = velocityTracker.getXVelocity() * 1000;
                    flingVelocityY = velocityTracker.getYVelocity() * 1000;
                    flinging = isFling(flingVelocityX, flingVelocityY);
                    // drop at last coordinates.
                    finishTouch(event, lastX, lastY, false);
                } else {
                    finishTouch(event, x, y, true);
                }
                moved = false;
                touchX = -1;
                touchY = -1;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!dropping) {
                    moved = true;
                    // The raw pointer position moves the drag view, while the clamped x and y are
                    // used for hit testing and edge zones.
                    updateDragPosition((int) event.getX(pointerIndex),
                            (int) event.getY(pointerIndex), x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                activePointerId = 1;
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                activePointerId = 0;
                break;
        }
        // Every event handled during an active drag is consumed.
        return true;
    }

    private void finishTouch(final MotionEvent event, int x, int y, boolean click) {
        // Stops edge scrolling, then drops at (x, y) unless a drop is already open. Unless
        // suspended, it also cancels the start animation, ends the drag when nothing keeps
        // dropping set, and resets the touch state.
        GLContentView.removeCallbacksStatic(scrollRunnable);
        if (isDragging() && !dropping && dragView != null) {
            dropAt(x, y);
        }
        if (!suspended) {
            if (animating) {
                cancelDropAnimation();
                animating = false;
            }
            if (!dropping) {
                endDrag();
            }
            lastX = -1;
            lastY = -1;
            activePointerId = 0;
        }
    }

    private synchronized void updateDragPosition(int x, int y, int touchX, int touchY) {
        // Stops when there is no drag view or moveTo returns false, so targets and edge zones
        // update only on a successful move.
        if (dragView != null && dragView.moveTo(x, y)) {
        } else {
            return;
        }
        // Hit testing and lastX/lastY use the clamped touch point, not the raw position passed to
        // moveTo.
        final DropTargetView target = findDropTarget(touchX, touchY);
        lastX = touchX;
        lastY = touchY;

        if (dragScroller != null) {
            int dragX = touchX;
            int dragY = touchY;
            // Subtracting the offset tests the point that was the source view's center relative to
            // the finger; for example, a finger at x 30 with offsetX -20 tests x 50.
            if (dragScroller.isOffsetEnabled()) {
                dragX -= offsetX;
                dragY -= offsetY;
            }
            if (leftEdge.contains(dragX, dragY)) {
                // Each zone posts at most one delayed scroll, on entry. While the state is
                // pending, later moves in any zone post nothing.
                if (scrollState == SCROLL_NONE) {
                    scrollState = SCROLL_PENDING;
                    scrollRunnable.setAction(SCROLL_ACTION_LEFT);
                    // On the left edge no delayed scroll is posted when canAutoScrollWorkspace is
                    // true, but the state still becomes pending.
                    if (!canAutoScrollWorkspace()) {
                        GLContentView.postDelayedStatic(scrollRunnable, dragScroller.getHoverDelay());
                        dragScroller.onDragAnimationEnd();
                    }
                }
            } else if (rightEdge.contains(dragX, dragY)) {
                if (scrollState == SCROLL_NONE) {
                    scrollState = SCROLL_PENDING;
                    scrollRunnable.setAction(SCROLL_ACTION_RIGHT);
                    GLContentView.postDelayedStatic(scrollRunnable, dragScroller.getHoverDelay());
                    dragScroller.showDropZones();
                }
            } else if (topEdge.contains(dragX, dragY)) {
                if (scrollState == SCROLL_NONE) {
                    scrollState = SCROLL_PENDING;
                    scrollRunnable.setAction(SCROLL_ACTION_UP);
                    GLContentView.postDelayedStatic(scrollRunnable, dragScroller.getHoverDelay());
                    dragScroller.hideDropZones();
                }
            } else if (bottomEdge.contains(dragX, dragY)) {
                if (scrollState == SCROLL_NONE) {
                    scrollState = SCROLL_PENDING;
                    scrollRunnable.setAction(SCROLL_ACTION_DOWN);
                    GLContentView.postDelayedStatic(scrollRunnable, dragScroller.getHoverDelay());
                    dragScroller.onEdgeEnter();
                }
            } else if (scrollState == SCROLL_PENDING) {
                scrollState = SCROLL_NONE;
                GLContentView.removeCallbacksStatic(scrollRunnable);
                if (dragScroller != null) {
                    dragScroller.onEdgeExit();
                }
            }
        }

        // On a new target, the old target first gets onChildDropped with the new target as
        // argument, then the new one gets onDragEnter. On the same target, onDragEnter is sent
        // once and onDragExit on each later move.
        if (target != null) {
            if (dropTarget == target) {
                if (!dragEnterNotified) {
                    target.onDragEnter(dragSource, touchX, touchY, offsetX, offsetY, dragView,
                            dragInfo);
                    dragEnterNotified = true;
                } else {
                    target.onDragExit(dragSource, touchX, touchY, offsetX, offsetY, dragView,
                            dragInfo);
                }
            } else {
                if (dropTarget != null) {
                    dropTarget.onChildDropped(dragSource, target, touchX, touchY, offsetX, offsetY,
                            dragView, dragInfo);
                }
                target.onDragEnter(dragSource, touchX, touchY, offsetX, offsetY, dragView, dragInfo);
            }
        } else {
            if (dropTarget != null) {
                dropTarget.onChildDropped(dragSource, target, touchX, touchY, offsetX, offsetY,
                        dragView, dragInfo);
            }
        }
        dropTarget = target;
    }

    final boolean canAutoScrollWorkspace() {
        // True only for a workspace scroller while the screen manager reports state 1.
        if (dragScroller instanceof GLWorkspace
                && ScreenProvider.getScreenManager().getState() == 1) {
            return true;
        }
        return false;
    }

    private boolean hasFlingListener() {
        return flingListener != null;
    }

    public void removeScrollCallbacks() {
        GLContentView.removeCallbacksStatic(scrollRunnable);
    }

    /**
     * Drop arbitrarily.
     * 
     * @param x Coordinate in GL view.
     * @param y Coordinate in GL view.
     * @return Whether drop successfully.
     */
    private boolean dropAt(int x, int y) {
        // Resolves the drop at (x, y): a change of target is reported as on a move, then the fling
        // listener or the target decides. Returns true only when a target exists and a drop
        // animation was started while not suspended.
        if (animating) {
            cancelDropAnimation();
            animating = false;
        }
        int[] coords = {
                x, y
        };
        DropTargetView dropTarget = findDropTarget(x, y);
        lastX = coords[0];
        lastY = coords[1];
        if (dropTarget != this.dropTarget) {
            if (this.dropTarget != null) {
                this.dropTarget.onChildDropped(dragSource, dropTarget, coords[0], coords[1],
                        offsetX, offsetY, dragView, dragInfo);
            }
            if (dropTarget != null) {
                Log.i("Test", "DragControler drop onDragEnter----dropTarget: " + dropTarget.getClass().getSimpleName());
                dropTarget.onDragEnter(dragSource, coords[0], coords[1], offsetX, offsetY, dragView, dragInfo);
            }
        }
        boolean result = false;
        if (dropTarget != null) {
            boolean success = false;
            boolean endDrag = false;
            // The fling listener or the source fills this with where and how the drag view should
            // animate.
            DragInfo dragInfo = new DragInfo();
            if (flinging && hasFlingListener()) {
                flinging = false;
                // The dominant axis picks the direction code; for example, velocities (-1800, 400)
                // give 1 and (300, 2500) give 4.
                if (Math.abs(flingVelocityX) > Math.abs(flingVelocityY)) {
                    endDrag = flingListener.onDragDrop(dragSource, coords[0], coords[1], offsetX,
                            offsetY, dragView, this.dragInfo, dragInfo, flingVelocityX > 0 ? 2 : 1,
                            (int) flingVelocityX, (int) flingVelocityY);
                    if (endDrag) {
                        if (!suspended) {
                            success = true;
                            animateDrop(dragInfo);
                        } else {
                            pendingDrop = dragInfo;
                        }
                    }
                } else {
                    endDrag = flingListener.onDragDrop(dragSource, coords[0], coords[1], offsetX,
                            offsetY, dragView, this.dragInfo, dragInfo, flingVelocityY > 0 ? 4 : 3,
                            (int) flingVelocityX, (int) flingVelocityY);
                    if (endDrag) {
                        if (!suspended) {
                            success = true;
                            animateDrop(dragInfo);
                        } else {
                            pendingDrop = dragInfo;
                        }
                    }
                }
            }
            // When the fling listener did not end the drag, the target decides, and onDragOver
            // must return true before acceptDrop is asked.
            if (!endDrag) {
                if (dropTarget.onDragOver(dragSource, coords[0], coords[1], offsetX, offsetY,
                        dragView, this.dragInfo)) {
                    boolean succ = dropTarget.acceptDrop(dragSource, coords[0], coords[1], offsetX,
                            offsetY, dragView, this.dragInfo, dragInfo);
                    // With deferDrop set the source is not told yet, and dropping stays true until
                    // completeDrop reports the result.
                    if (!deferDrop) {
                        if (dragSource != null) {
                            dragSource.onDropRequested(dropTarget, this.dragInfo, succ, dragInfo);
                        }
                        if (!suspended) {
                            success = true;
                            animateDrop(dragInfo);
                        } else {
                            pendingDrop = dragInfo;
                        }
                    } else {
                        dropping = true;
                    }
                } else {
                    // A target that refuses onDragOver still leads to the source filling DragInfo
                    // and the drag view animating from it.
                    if (dragSource != null) {
                        dragSource.onDropRequested(dropTarget, this.dragInfo, false, dragInfo);
                    }
                    success = true;
                    animateDrop(dragInfo);
                }
            }
            // The target gets onChildDropped after the decision, whichever path was taken.
            dropTarget.onChildDropped(dragSource, dropTarget, coords[0], coords[1], offsetX,
                    offsetY, dragView, this.dragInfo);
            result = success;
        } else if (!deferDrop) {
            // With no target, the source is told the drop failed, the drag view animates as the
            // source's DragInfo says, and the result stays false.
            DragInfo dragInfo = new DragInfo();
            dragSource.onDropRequested(dropTarget, this.dragInfo, false, dragInfo);
            animateDrop(dragInfo);
        } else {
            dropping = true;
        }
        // Any pending edge scroll is cancelled so that it cannot fire after the drop.
        if (scrollState == SCROLL_PENDING) {
            scrollState = SCROLL_NONE;
            GLContentView.removeCallbacksStatic(scrollRunnable);
            if (dragScroller != null) {
                dragScroller.onEdgeExit();
            }
        }
        return result;
    }

    /**
     * Clamp the given coordinate to the GLView.
     * 
     * @return The clamped coordinate.
     */
    private int[] clampToView(float x, float y) {
        // Clamps to the drag layer's visible rect with right and bottom exclusive; for example, x
        // 1200 on a rect from 0 to 1080 gives 1079. The returned array is shared and overwritten
        // on each call, so callers read it at once.
        host.getDragLayer().getLocalVisibleRect(tmpRect);
        tmpLocation[0] = (int) Math.max(tmpRect.left, Math.min(x, tmpRect.right - 1));
        tmpLocation[1] = (int) Math.max(tmpRect.top, Math.min(y, tmpRect.bottom - 1));
        tmpOffset[0] = x - tmpLocation[0];
        tmpOffset[1] = y - tmpLocation[1];
        return tmpLocation;
    }

    /**
     * Determine whether the drop target is visible.
     * 
     * @param target The drop target to check.
     * @return Whether the target is visible.
     */
    public boolean isTargetVisible(DropTargetView target) {
        // A target is visible when it and the host's view for its drag type are visible and each
        // GL ancestor below that view is visible. The walk stops at that view, at the first hidden
        // ancestor, or at a parent that is not a GLView.
        boolean visible = target.getVisibility() == View.VISIBLE;
        GLViewParent parent;
        if (visible) {
            visible = host.isViewVisible(target.getDragType());
            if (visible) {
                parent = target.getGLParent();
                while (parent instanceof GLView) {
                    if (!host.isViewAt(target.getDragType(), (GLView) parent) && visible) {
                        visible = ((GLView) parent).isVisible();
                        parent = ((GLView) parent).getGLParent();
                    } else {
                        return visible;
                    }
                }
            }
        }
        return visible;
    }

    /**
     * Find the drop target on specific location.
     * 
     * @param x The x offset in the GLView.
     * @param y The y offset in the GLView.
     * @return The drop target on specific location.
     */
    private DropTargetView findDropTarget(int x, int y) {
        // Scans from the last registered target to the first and returns the first visible one
        // whose hit rect, shifted to its location, contains the point; returns null if none does.
        ArrayList<DropTargetView> targets = dropTargets;
        for (int i = (targets.size() - 1); i >= 0; i--) {
            DropTargetView target = targets.get(i);
            if (!isTargetVisible(target)) {
                continue;
            }
            final Rect r = new Rect();
            target.getHitRect(r);

            int[] location = new int[2];
            if (target instanceof GLView) {
                GLView gl = (GLView) target;
                host.getMainContainer().getScaleAndLocation(gl, location);
            } else {
                target.getLocationOnScreen(location);
            }

            // The hit rect is in parent coordinates, so it is shifted by location minus left/top;
            // for example, left 10 and location 200 move a hit rect starting at 10 to 200.
            r.offset(
                    location[0] - (target.getLeft()),
                    location[1] - target.getTop());

            if (r.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private void updateDisplayMetrics() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
    }

    /**
     * Max is exclusive, so clamp(1080, 0, 1080) gives 1079.
     */
    private static int clamp(int val, int min, int max) {
        if (val < min) {
            return min;
        } else if (val >= max) {
            return max - 1;
        } else {
            return val;
        }
    }

    /**
     * Sets the drag scroll controller.
     * 
     * @param dragScroller The scroller.
     */
    public void setDragScroller(DragScrollHost dragScroller) {
        // The previous scroller is told the drag left its edges before it is replaced.
        if (this.dragScroller != null) {
            this.dragScroller.onEdgeExit();
        }
        this.dragScroller = dragScroller;
        // Setting null keeps the current zones. Otherwise any zone the scroller returns as null
        // becomes an empty rect, which never matches a point.
        if (dragScroller != null) {
            if (dragScroller.getPageCount() == 0) {
                // Only the left and right zones are used
                leftEdge = dragScroller.getLeftZone();
                rightEdge = dragScroller.getRightZone();
                if (leftEdge == null) {
                    leftEdge = new Rect();
                }
                if (rightEdge == null) {
                    rightEdge = new Rect();
                }
                topEdge = new Rect();
                bottomEdge = new Rect();
            } else {
                topEdge = dragScroller.getUpZone();
                bottomEdge = dragScroller.getDownZone();
                if (topEdge == null) {
                    topEdge = new Rect();
                }
                if (bottomEdge == null) {
                    bottomEdge = new Rect();
                }
                leftEdge = new Rect();
                rightEdge = new Rect();
            }
        }
    }

    /**
     * 添加拖拽监听
     */
    public void addDragListener(DragEndListener listener) {
        // Duplicates are ignored.
        if (!dragListeners.contains(listener)) {
            dragListeners.add(listener);
        }
    }

    /**
     * Remove a previously installed drag listener.
     */
    public void removeDragListener(DragEndListener l) {
        dragListeners.remove(l);
    }

    /**
     * Add a DropTargetView as a target of drag events.
     * 
     * @param target The target.
     * @param dragType The drag type supported by the target.
     */
    public void addDropTarget(DropTargetView target, int dragType) {
        // The drag type is applied only when the target is new; adding an existing target again
        // leaves its type unchanged.
        if (!dropTargets.contains(target)) {
            target.setDragState(dragType);
            dropTargets.add(target);
        }
    }

    /** Remove a previously installed DropTargetView. */
    public void removeDropTarget(DropTargetView target) {
        dropTargets.remove(target);
    }

    private Animation createDropAnimation(float xOffset, float yOffset, int duration, float scale,
            float alpha, int interType, int factor, float[] interCoordinates, int startOffset,
            List<Animation> list) {
        // The y offset is negated for DropAnimation. With extra animations, everything is grouped
        // in an AnimationSet that takes the duration and start offset; otherwise the DropAnimation
        // takes them itself.
        DropAnimation a = new DropAnimation(true, 0, xOffset, 0, -yOffset, 0, 0, scale, alpha, dragView);
        AnimationSet set = a;

        // A custom interpolator is set when either the type or the factor is not -1.
        if (interType > -1 || factor > -1) {
            a.setInterpolator(InterpolatorFactory.getInterpolator(interType, factor,
                    interCoordinates));
        }
        if (list != null) {
            set = new AnimationSet(false);
            set.addAnimation(a);
            set.setDuration(duration);
            set.setStartOffset(startOffset);
            for (Animation anim : list) {
                set.addAnimation(anim);
            }
        } else {
            a.setDuration(duration);
            a.setStartOffset(startOffset);
        }

        return set;
    }

    private void animateDrop(final DragInfo dragInfo) {
        // dropping is cleared first and set again only when a timed animation starts, so a null
        // DragInfo or a zero duration lets the caller end the drag at once.
        dropping = false;
        if (dragInfo != null) {
            float[] deliveryCoordinates = dragInfo.getDropLocation();
            int duration = dragInfo.getDuration();
            int interpolatorType = dragInfo.getInterpolatorType();
            int interpolatorFactor = dragInfo.getInterpolatorFactor();
            float[] interpolatorCoordinates = dragInfo.getInterpolatorCoordinates();
            int startOffset = dragInfo.getStartOffset();
            List<Animation> extraAnim = dragInfo.getExtraAnimations();
            if (duration > 0) {
                dropping = true;
                final GLDragLayer.LayoutParams lp = dragView.getDragParams();
                // The drag view's center is its layout position plus half the recorded drop size;
                // while that size is still 0, this is the top-left corner.
                int halfHeight = dropHeight / 2;
                int halfWidth = dropWidth / 2;
                float centerY = lp.top + halfHeight;
                float centerX = lp.left + halfWidth;
                if (sourceView instanceof GLIconView && dragInfo.getDropType() == 4) {
                    float[] pos = PositionUtils.convertPosition(centerX, centerY, sourceView
                            .getClass());
                    centerX = pos[0];
                    centerY = pos[1];
                }
                // Calculate final position
                float dragDepth = dragView.getDepth();
                float dropX = deliveryCoordinates[0];
                float dropY = deliveryCoordinates[1];
                float dropZ = deliveryCoordinates[2];
                GLContentView glRootView = host.getDragLayer().getGLRootView();
                float[] cameraPos = new float[3];
                glRootView.getCameraWorldPosition(cameraPos);
                // Ratio of the drag view's and the drop point's distances from the camera; for
                // example, camera z 10, drag depth 0 and drop z 5 give (0 - 10) / (5 - 10) = 2.
                float scale = (dragDepth - cameraPos[2]) / (dropZ - cameraPos[2]);
                float refX;
                float refY;
                float[] refPosition = glRootView.getRefPosition();
                // Drop type 2 and any value other than 4 subtract half the target view's size from
                // the mapped center, and type 2 also shifts the drop point back by half the
                // recorded size. Type 4 keeps the mapped center as it is.
                if (dragInfo.getDropType() == 2) {
                    refX = (centerX + refPosition[0]) / scale - refPosition[0]
                            - getTargetView().getWidth() / 2;
                    refY = (centerY - refPosition[1]) / scale + refPosition[1]
                            - getTargetView().getHeight() / 2;
                    dropX -= halfWidth;
                    dropY -= halfHeight;
                } else if (dragInfo.getDropType() == 4) {
                    refX = (centerX + refPosition[0]) / scale - refPosition[0];
                    refY = (centerY - refPosition[1]) / scale + refPosition[1];
                } else {
                    refX = (centerX + refPosition[0]) / scale - refPosition[0]
                            - getTargetView().getWidth() / 2;
                    refY = (centerY - refPosition[1]) / scale + refPosition[1]
                            - getTargetView().getHeight() / 2;
                }
                // Calculate offset to final position
                float offsetX = dropX - refX;
                float offsetY = dropY - refY;
                Animation dropAnim = createDropAnimation(offsetX, offsetY, duration, scale
                        * dragView.getScale(), dragInfo.getAlpha(), interpolatorType, interpolatorFactor,
                        interpolatorCoordinates, startOffset, extraAnim);
                dropAnim.setFillAfter(true);
                final Animation.AnimationListener l = dragInfo.getAnimationListener();
                DragAnimationListener2 dropEndListener = new DragAnimationListener2(this, l);
                GLViewRegistry.activate(new AnimationSequence(dragView, dropAnim, dropEndListener,
                        true, 0));
            }
        }
    }

    /**
     * Returns the current drag source
     */
    public DropHandler getDragSource() {
        return dragSource;
    }

    /**
     * @param deferDrop Whether drop should be deferred.
     */
    public void setDeferDrop(boolean deferDrop) {
        // Read by dropAt, so it must be set before the release reaches dropAt; completeDrop clears
        // it.
        this.deferDrop = deferDrop;
    }

    /**
     * @return Whether drop was deferred.
     */
    public boolean isDeferDrop() {
        return deferDrop;
    }

    /**
     * Complete last drop action.
     * 
     * @param dropTargetView The current drop target.
     * @param animated Whether to animate or not.
     * @param success Whether the drop succeeded.
     */
    public void completeDrop(DropTargetView dropTargetView, boolean animated, boolean success) {
        // Finishes a drop left open by deferDrop. It asks the source for the result and drop info,
        // then ends the drag unless the resulting animation keeps dropping set; with animated
        // false it ends the drag at once.
        if (animating) {
            cancelDropAnimation();
            animating = false;
        }
        deferDrop = false;
        DragInfo dragInfo = new DragInfo();
        dragSource.onDropRequested(dropTargetView, this.dragInfo, success, dragInfo);
        if (animated) {
            animateDrop(dragInfo);
            if (!dropping) {
                endDrag();
            }
        } else {
            dropping = false;
            endDrag();
        }
    }

    @Override
    public boolean onGestureStart(GestureEvent event, float x, float y) {
        // Gesture start and end are never consumed.
        return false;
    }

    @Override
    public boolean onGestureFling(GestureEvent event, float velocityX, float velocityY, int direction) {
        // Fling and pinch gestures go to the fling listener with the drag source; without a
        // listener they are not consumed.
        if (flingListener != null) {
            return flingListener.onDragFling(dragSource, event, velocityX, velocityY, direction);
        }
        return false;
    }

    @Override
    public boolean onGesturePinch(GestureEvent event, float startX, float startY, float focusX,
            float focusY, float span, float startSpan) {
        if (flingListener != null) {
            return flingListener.onDragMove(dragSource, event, startX, startY, focusX, focusY,
                    span, startSpan);
        }
        return false;
    }

    @Override
    public boolean onGestureEnd(GestureEvent event) {
        return false;
    }

    public DragView getDragView() {
        return dragView;
    }

    private void markDragging() {
        dragging = true;
    }

    private void clearDragging() {
        dragging = false;
    }

    /**
     * @return Whether dragging.
     */
    public boolean isDragging() {
        // True from startDragSession until endDrag runs; while dropping is set, finishTouch,
        // completeDrop and dropWithResult leave it true.
        return dragging;
    }

    /**
     * Suspends drag, but doesn't clean up.<br>
     * {@link #endDrag} or {@link #dropWithResult} should be called
     * after drag was resumed.
     */
    public void suspendDrag() {
        // Sets only the flag, leaving the drag view and targets as they are.
        suspended = true;
    }

    /**
     * @return Whether drag was suspend.
     */
    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Drop at last position with result.
     * 
     * @param result The drag info.
     */
    public void dropWithResult(DragInfo result) {
        // Resumes a suspended drag. It animates the given result, or the drop saved while
        // suspended when given null, ends the drag unless that animation keeps dropping set, and
        // resets the touch state that finishTouch skipped.
        suspended = false;
        if (result != null) {
            animateDrop(result);
        } else {
            animateDrop(pendingDrop);
        }
        if (animating) {
            cancelDropAnimation();
            animating = false;
        }
        if (!dropping) {
            endDrag();
        }
        lastX = -1;
        lastY = -1;
        activePointerId = 0;
    }

    /**
     * Sets the callback to listen on fling drag events.
     */
    public void setFlingListener(DragEventListener flingListener) {
        this.flingListener = flingListener;
    }

    /**
     * Determine whether the fling velocity is effective.
     * 
     * @return Whether the fling velocity is effective.
     */
    private boolean isFling(float xVelocity, float yVelocity) {
        // Either axis beyond flingThreshold, in either direction, counts; with a threshold of
        // 1000, a velocity of (-1200, 0) is a fling and exactly 1000 is not.
        if ((xVelocity < -flingThreshold) || (xVelocity > flingThreshold)) {
            return true;
        }
        if ((yVelocity < -flingThreshold) || (yVelocity > flingThreshold)) {
            return true;
        }
        return false;
    }

    /**
     * @return Current drag info.
     */
    public Object getDragInfo() {
        return dragInfo;
    }
}

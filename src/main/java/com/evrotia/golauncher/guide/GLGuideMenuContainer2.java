/*
 * Shows a menu image near the middle of the screen that bobs up and down until the user swipes
 * upward. It then plays a leaving animation and asks the host's popup layer to show the menu.
 * dispatchTouchEvent watches raw touches to decide whether a gesture is vertical and to track
 * vertical velocity. attachTo makes this object the main container's gesture listener, so
 * onGestureStart receives scroll distances and starts the leaving animation once a swipe is long
 * and fast enough. Animated values reach dispatchDraw through currentY and alpha, which the
 * listeners built with this container can set.
 */
package com.evrotia.golauncher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.go.gl.animator.ValueAnimator;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.scroller.FastVelocityTracker;
import com.go.gl.view.GLFrameLayout;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.gesture.GestureEvent;
import com.evrotia.golauncher.gesture.GestureListener;
import com.evrotia.golauncher.common.TrigConstants;
import com.evrotia.golauncher.common.ui.gl.GLMainContainer;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class GLGuideMenuContainer2 extends GLFrameLayout implements GestureListener,
        GuideMessageSource {
    private ValueAnimator swingAnimator;
    private ValueAnimator returnAnimator;
    private boolean landscape;
    private float menuX;
    float baseY;
    float currentY;
    GuideMessage params;
    GuideMessageListener listener;
    private GLDrawable menuDrawable;
    private float initialOffset = ScreenMetrics.dipToPx(-10);
    ShellHost diyScreen;
    int alpha = 255;
    private int touchSlop;
    private int minFlingVelocity;
    private int flingThreshold;
    private float totalDx;
    private float totalDy;
    private boolean moved;
    private float yVelocity;
    private float downX;
    private float downY;
    private FastVelocityTracker velocityTracker;
    private boolean swiping;
    /**
     * Running sum of gesture distanceY, kept in whole pixels; it is reset on each down and after a
     * swipe has been decided.
     */
    private int swipeDistance;
    boolean enabled = true;
    private int swipeThreshold;
    /**
     * The main container's earlier gesture dispatcher, saved in attachTo before this object
     * replaces it.
     */
    GestureListener gestureListener;

    public GLGuideMenuContainer2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMenu(context);
    }

    public GLGuideMenuContainer2(Context context) {
        this(context, null);
    }

    private void initMenu(Context context) {
        velocityTracker = new FastVelocityTracker();
        menuDrawable = GLDrawable.getDrawable(getResources().getDrawable(R.drawable.guide_menu2));
        // Centres the image vertically and then moves it 25 dp lower; the swing animation moves
        // between this y and 18 dp below it.
        baseY = (ScreenMetrics.screenHeight - menuDrawable.getIntrinsicHeight()) / 2
                + ScreenMetrics.dipToPx(25);
        menuX = (ScreenMetrics.screenWidth - menuDrawable.getIntrinsicWidth()) / 2;
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        // A swipe must be faster than four times the platform's minimum fling velocity; a minimum
        // of 50 px/s gives a threshold of 200 px/s.
        flingThreshold = 4 * minFlingVelocity;
        touchSlop = conf.getScaledTouchSlop();
        initAnimators();
    }

    private void initAnimators() {
        swingAnimator = new Menu2SlideAnimator(this);
        returnAnimator = new Menu2FadeAnimator(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking strips the pointer-index bits, so the comparisons below see the plain action
        // code.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        final int slop = touchSlop;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Each new touch clears the swipe state and records where the touch began.
            swipeDistance = 0;
            swiping = false;
            downX = ev.getX();
            downY = ev.getY();
            totalDx = 0;
            totalDy = 0;
            moved = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float x = 0;
            float y = 0;
            // Velocity is computed in pixels per second (units of 1000 ms) on every move, even
            // before the touch slop has been passed.
            velocityTracker.addMovement(ev);
            velocityTracker.computeCurrentVelocity(1000);
            yVelocity = velocityTracker.getYVelocity();
            // Once the finger leaves the slop square, moved stays true and totalDx and totalDy
            // stop updating for the rest of the touch.
            if (!moved) {
                x = ev.getX();
                y = ev.getY();
                totalDx = Math.abs(x - downX);
                totalDy = Math.abs(y - downY);
                if (totalDx > slop || totalDy > slop) {
                    moved = true;
                }
            }

            if (moved) {
                // Counts as vertical when dy reaches TAN_70_DEG times dx; swiping then stays true
                // until the next down or a decided swipe resets it.
                if (totalDy >= totalDx * TrigConstants.TAN_70_DEG) {
                    // swiped up/down
                    swiping = true;
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            break;
        }
        // Children see the event first; their result matters only in the tap case below.
        boolean handled = super.dispatchTouchEvent(ev);
        // the event is consumed unless an unhandled up/cancel stays within the touch slop
        boolean consumed = true;

        // An unhandled up or cancel that ends within the slop of its down point, which is a tap,
        // is reported as not consumed; every other event is reported as consumed.
        if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) && !handled) {
            final float x = ev.getX();
            final float y = ev.getY();

            final float deltaX = Math.abs(downX - x);
            final float deltaY = Math.abs(downY - y);

            if (deltaX < slop && deltaY < slop) {
                consumed = false;
            }
        }
        return consumed;
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        if (shouldDraw()) {
            canvas.save();
            // The drawing position is currentY, not baseY, so the menu sits wherever an animation
            // listener last put it, and at y 0 before any update.
            canvas.translate(menuX, currentY);
            canvas.setAlpha(alpha);
            menuDrawable.draw(canvas);
            canvas.restore();
        }
    }

    private boolean shouldDraw() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        // Claims every touch that reaches it.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key press as handled, so none reach the default handling.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        landscape = dm.widthPixels > dm.heightPixels;
    }

    private void startReturnAnimation() {
        if (swingAnimator != null) {
            // The endless swing is cancelled first so that only the leaving animation drives the
            // menu.
            swingAnimator.cancel();
        }
        clearAnimation();
        
        float startY = currentY;
        // Ends 30 dp above the top edge, which takes the menu off screen; the update listener is
        // also given startY.
        float targetY = -ScreenMetrics.dipToPx(30);
        returnAnimator = ValueAnimator.ofFloat(startY, targetY);
        returnAnimator.setDuration(400);
        returnAnimator.setTarget(this);
        returnAnimator.addUpdateListener(new Menu2AlphaUpdateListener(this, startY));
        returnAnimator.addListener(new Menu2EndListener(this));
        returnAnimator.start();
    }

    private void startSwingAnimation() {
        // Bobs between 18 dp below baseY and baseY, 500 ms each way, reversing direction; the very
        // large repeat count keeps it going until startReturnAnimation cancels it.
        float startY = baseY + ScreenMetrics.dipToPx(18);
        float endY = baseY;
        swingAnimator = ValueAnimator.ofFloat(startY, endY);
        swingAnimator.setDuration(500);
        swingAnimator.setTarget(this);
        swingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        swingAnimator.setRepeatCount(10000000);
        swingAnimator.addUpdateListener(new Menu2OffsetUpdateListener(this));
        swingAnimator.addListener(new Menu2SwingListener(this));
        swingAnimator.start();
    }

    @Override
    public void setMessageListener(GuideMessageListener listener) {
        this.listener = listener;

    }

    @Override
    public void setShown(boolean visible, boolean animate, Object... params) {
        if (params != null && params.length > 0) {
            this.params = (GuideMessage) params[0];
        }

        if (visible && swingAnimator != null) {
            startSwingAnimation();
        }
    }

    @Override
    public void attachTo(ShellHost host) {
        this.diyScreen = host;
        // Takes over the main container's gesture callbacks and keeps the earlier dispatcher in
        // gestureListener. This must run before any swipe reaches onGestureStart, which uses
        // diyScreen.
        GLMainContainer container = diyScreen.getMainContainer();
        gestureListener = container.getGestureDispatcher();
        container.setGestureListener(this);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }

    @Override
    public int getViewId() {
        return 0;
    }

    @Override
    public boolean onGestureEnd(GestureEvent e) {
        return false;
    }

    @Override
    public boolean onGestureFling(GestureEvent e, float velocityX, float velocityY, int fingers) {
        return false;
    }

    @Override
    public boolean onGesturePinch(GestureEvent e, float startX, float startY, float focusX,
            float focusY, float span, float startSpan) {
        return false;
    }

    @Override
    public boolean onGestureStart(GestureEvent e, float distanceX, float distanceY) {
        // Only gestures that dispatchTouchEvent marked as vertical are counted. The decision needs
        // both |swipeDistance| above swipeThreshold and the last measured |yVelocity| above
        // flingThreshold. For example, distances of -30 and -40 sum to -70; with a threshold of 50
        // and yVelocity -900 against 200, the upward branch runs.
        if (swiping) {
            swipeDistance = (int) (swipeDistance + distanceY);

            if (Math.abs(swipeDistance) > swipeThreshold && Math.abs(yVelocity) > flingThreshold) {
                if (swipeDistance < -swipeThreshold ) {
                    swiping = false;
                    swipeDistance = 0;
                    if(this != null){
                        Log.d("guide", "swipe up----");
                        startReturnAnimation();
                        // Asks the host's popup layer to show the real menu as the guide moves
                        // away.
                        diyScreen.getPopupWindowLayer().showMenu(true);
                    }
                }
                // A swipe past the threshold in the other direction only resets the state.
                if(swipeDistance > swipeThreshold){
                    swiping = false;
                    swipeDistance = 0;
                }
            }

        }
        // Always returns false, whether or not a swipe was acted on.
        return false;
    }

}

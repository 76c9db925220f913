/*
 * A LinearLayout that the user drags up and down. It follows the finger while dragging and then
 * animates to a top resting position, a bottom resting position, or off screen. handleTouch first
 * passes every event to a GestureDetectorCompat whose ClipLayoutGestureListener is given this
 * layout. It then records the drag start on DOWN, moves the layout on MOVE, and snaps it on UP or
 * CANCEL. animateTo also decides whether the layout takes touches away from its children: children
 * get touches at TOP, and the layout takes them all at BOTTOM.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evrotia.heart.util.DisplayMetricsUtil;

public class AnimationClipLayout extends LinearLayout{

    /**
     * A quarter of the screen width, for example 270 px on a 1080 px screen. It is part of how far
     * the layout stays visible in the BOTTOM position.
     */
    public int bottomOffset = DisplayMetricsUtil.getScreenWidth(getContext()) / 4;
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new ClipLayoutGestureListener(this));
    private boolean interceptTouchEvents = true;

    public AnimationClipLayout(Context context) {
        super(context);
    }

    public AnimationClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setInterceptTouchEvent(boolean interceptTouchEvents) {
        this.interceptTouchEvents = interceptTouchEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While this returns true, the whole touch stream goes to this layout's onTouchEvent
        // instead of its children.
        return interceptTouchEvents;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    private float startRawY;
    /**
     * Package-visible, so other classes in this package can read or change the drag state.
     */
    float startTranslationY;
    boolean isDragging;

    private boolean handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // Raw screen Y is used instead of getY because the view itself moves while it is
                // translated, which would shift view-relative coordinates under the finger.
                startTranslationY = getTranslationY();
                startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap to the nearer position unless the gesture listener already handled it
                if (!isDragging) {
                    // Compares the release position with half the height. For example, with height
                    // 1000, a start translation of 600 and a finger that moved up 150, the result
                    // is 450 < 500, so the layout goes to TOP.
                    if (startTranslationY + event.getRawY() - startRawY < getHeight() / 2) {
                        animateTo(AnimationClipsLayoutPosition.TOP);
                    } else {
                        animateTo(AnimationClipsLayoutPosition.BOTTOM);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslationY + event.getRawY() - startRawY;
                // Clamped at 0 so the layout can't be dragged above its TOP position. There is no
                // lower limit.
                setTranslationY(translation < 0 ? 0 : translation);
                break;
        }
        // Always returns true so that this view keeps receiving the rest of the gesture.
        return true;
    }

    public void animateTo(AnimationClipsLayoutPosition position) {
        switch (position) {
            case TOP:
                animate().translationY(0);
                // At TOP, touches go to the children again, so the list inside can be used.
                setInterceptTouchEvent(false);
                break;
            case BOTTOM:
                // Leaves a strip visible at the bottom. For example, height 1800 − 270 offset − 72
                // (24dp at 3x density) − 144 navigation bar = 1314.
                animate().translationY(getHeight() - bottomOffset - DisplayMetricsUtil.dipToPxWithInit(getContext(), 24.0F) - DisplayMetricsUtil.getNavigationBarHeight(getContext()));
                setInterceptTouchEvent(true);
                break;
            case HIDE:
                // Moves the layout down by its full height and does not change the interception
                // flag.
                animate().translationY(getHeight());
                break;
        }
    }

    public enum AnimationClipsLayoutPosition {
        TOP,
        BOTTOM,
        HIDE
    }
}

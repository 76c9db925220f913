/*
 * Records and replays animated touch shapes. Every TouchBean in touchBeans is drawn on each frame,
 * and onDraw keeps invalidating the view until the last bean has outlived TouchBean.LIFE_TIME,
 * then fires onEnd. Input is handled only while the view is editable and goes through a gesture
 * detector built on a TouchGestureListener that receives this view. setTouchBeanList instead loads
 * a saved list and restarts the shared clock so the list plays back from the beginning.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.socialscreen.ui.common.TimerView;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;
import com.evrotia.socialscreen.ui.magicmessage.TouchBean.Shape;

import java.util.ArrayList;
import java.util.List;

import static com.evrotia.heart.util.DisplayMetricsUtil.dipToPxWithInit;

public class TouchView extends View {

    Shape currentShape = Shape.Circle;

    TimerView timerView;

    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(),
            new TouchGestureListener(this));

    /**
     * onDraw treats the last element as the newest bean when it decides whether the animation is
     * over.
     */
    List<TouchBean> touchBeans = new ArrayList<TouchBean>();

    MagicMessageListener listener;

    private boolean editable = false;
    private Paint paint = new Paint();

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @SuppressLint("NewApi") public TouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TouchView(Context context) {
        super(context);
        initPaint();
    }

    public void setMagicMessageListener(MagicMessageListener listener) {
        this.listener = listener;
    }

    public void setTimerView(TimerView timerView) {
        this.timerView = timerView;
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dipToPxWithInit(getContext(), 8));
    }

    public void setCurrentShape(Shape shape) {
        currentShape = shape;
    }

    public Shape getCurrentShape() {
        return currentShape;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTouchBeanList(List<TouchBean> list) {
        touchBeans.clear();
        // Copies the elements so that later changes to the caller's list do not affect what is
        // drawn, then restarts the clock so the stored times count from now.
        touchBeans.addAll(list);
        TouchBean.start();
        invalidate();
    }

    /**
     * Returns the live list, not a copy, so reset and setTouchBeanList also change what the caller
     * holds.
     */
    public List<?> getTouchBeanList() {
        return touchBeans;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (editable) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning false while the view is not editable leaves the touch for the parent view to
        // handle.
        return editable;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchBeans == null || touchBeans.isEmpty()) {
            return;
        }
        for (TouchBean bean : touchBeans) {
            bean.draw(canvas, paint);
        }
        // Listeners receive the same live list on every frame, not only when it changes.
        notifyTouchData();
        // Once the last bean has passed its lifetime, onEnd fires instead of invalidate, so no
        // further frame is requested; otherwise invalidate schedules the next frame.
        if (isExpired(getLastTime())) {
            notifyFinished();
        } else {
            invalidate();
        }
    }

    private boolean isExpired(long time) {
        return System.currentTimeMillis() - TouchBean.getStartTime() - time > TouchBean.LIFE_TIME;
    }

    private long getLastTime() {
        return touchBeans == null || touchBeans.isEmpty() ? 0 : touchBeans.get(touchBeans.size() - 1).getTime();
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onEnd(MagicType.TOUCH);
        }
    }

    private void notifyTouchData() {
        if (listener != null) {
            listener.onData(MagicType.TOUCH, touchBeans);
        }
    }

    public void reset() {
        // Expects setTimerView to have been called first, since the timer is reset without any
        // check.
        timerView.reset();
        if (touchBeans != null) {
            touchBeans.clear();
            invalidate();
        }
    }

}

/*
 * Records finger strokes as doodle paths and replays them as a timed animation. While editing is
 * enabled and the TimerView is counting, touches add dots in size-relative coordinates to the
 * current DoodlePathBean. onDraw has every path draw itself, and while animating it reports the
 * list to the MagicMessageListener, then invalidates again until the newest dot's life has passed.
 * The shared start time in DoodleDotBean links recording and replay, so applyPathList and the
 * first touch both reset it. setTimerView must be called before editable touches or clearDoodles,
 * since both use timerView without a null check.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.TimerView;

import java.util.ArrayList;
import java.util.List;

/**
 * doodle widget
 *
 */
public class DoodleView extends View {

    /**
     * listener for call back event
     */
    private MagicMessageListener mListener;

    /**
     * doodle path
     */
    private DoodlePathBean mCurrentDoodlePath;

    /**
     * animation playing doodle
     */
    private boolean mAnimating = true;

    /**
     * editable can edit doodle, not can't draw doodle
     */
    private boolean mEditable = false;

    /**
     * doodle color
     */
    private int mColor = Color.parseColor("#FFC159");

    /**
     * draw the doodle
     */
    private Paint mPaint = new Paint();

    /**
     * all doodle path
     */
    private List<DoodlePathBean> mDoodlePathList = new ArrayList<DoodlePathBean>();

    /**
     * timer for animation time update
     */
    TimerView timerView;

    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DoodleView(Context context) {
        super(context);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoodleView(Context context, AttributeSet attrs,
                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public void setTimerView(TimerView timerView) {
        this.timerView = timerView;
    }

    public void setMagicMessageListener(MagicMessageListener listener) {
        this.mListener = listener;
    }

    /**
     * initialize doodle paint
     */
    private void initPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DisplayMetricsUtil.dipToPxWithInit(getContext()
                , 8.0F));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // CornerPathEffect with a 20dp radius rounds the joints between the straight segments a
        // path builds from its dots.
        mPaint.setPathEffect(new CornerPathEffect(DisplayMetricsUtil
                .dipToPxWithInit(getContext(), 20.0F)));
        setOnTouchListener(null);
    }

    /**
     * for preview, mark as not animating
     *
     * @param pathList
     *            doodle path list
     */
    public void setDoodlePathList(List<DoodlePathBean> pathList) {
        // Preview entry point: with animating false every path draws all its dots, and onDraw
        // stops scheduling new frames.
        applyPathList(pathList, false);
    }

    /**
     * set doodle path
     *
     * @param pathList
     *            doodle path list
     * @param animating
     *            whether animating, or just preview
     */
    public void applyPathList(List<DoodlePathBean> pathList, boolean animating) {
        mAnimating = animating;
        // The list is kept by reference, so later touches and clearDoodles change the caller's
        // list.
        mDoodlePathList = pathList;
        // Restarting the shared clock replays the dots from now, because each dot's time is an
        // offset from the start of its recording.
        DoodlePathBean.DoodleDotBean.start();
        invalidate();
    }

    public List<?> getDoodlePathList() {
        return mDoodlePathList;
    }

    /**
     * set doodle can edit
     *
     * @param editable
     *            whether can edit doodle
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // if current doodle can't edit, don;t deal the touch event
        if (mEditable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // An empty list marks the first stroke, and only then do the dot clock and the
                    // timer start and the listener receive onStart.
                    if (mDoodlePathList.isEmpty()) {
                        DoodlePathBean.DoodleDotBean.start();
                        timerView.start();
                        if (mListener != null) {
                            mListener.onStart(EnumInterface.MagicType.DOODLE);
                        }
                    }
                    // Strokes are recorded only while the timer counts, and later touches add
                    // nothing.
                    if (timerView.isCounting()) {
                        // create a new doodle path
                        mCurrentDoodlePath = new DoodlePathBean(mColor);
                        // Dividing by the view size stores fractions. For example, x 540 in a
                        // 1080-wide view becomes 0.5, and DoodlePathBean scales it back by the
                        // drawing width.
                        mCurrentDoodlePath.addDot(new DoodlePathBean.DoodleDotBean(event
                                .getX() / getWidth(), event.getY()
                                / getHeight()));
                        mDoodlePathList.add(mCurrentDoodlePath);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // finish add a dot to the path
                    if (timerView.isCounting()) {
                        mCurrentDoodlePath.addDot(new DoodlePathBean.DoodleDotBean(event
                                .getX() / getWidth(), event.getY()
                                / getHeight()));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // add a dot to the path
                    if (timerView.isCounting()) {
                        mCurrentDoodlePath.addDot(new DoodlePathBean.DoodleDotBean(event
                                .getX() / getWidth(), event.getY()
                                / getHeight()));
                    }
                    break;
                default:
                    break;
            }
            invalidate();
        }
        // Returning mEditable consumes the gesture only when editing; otherwise Android stops
        // sending the later events of that gesture here.
        return mEditable;
    }

    int drawCount;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mAnimating) {
            mPaint.setStrokeWidth(DisplayMetricsUtil.dipToPxWithInit(
                    getContext(), 4.0F));
        }
        // draw all doodle
        for (DoodlePathBean doodlePath : mDoodlePathList) {
            // mAnimating is passed as fading, so each path draws only dots whose time has come and
            // whose life has not ended. For example, 5000 ms after start a dot at 1500 ms is 3500
            // ms old, which exceeds the 3000 ms life, so it is dropped.
            doodlePath.onDraw(canvas, getWidth(), getHeight(), mPaint,
                    mAnimating);
        }
        SupLog.debug("onDraw count : "+(drawCount++));
        if (mAnimating) {
            notifyListenerUpdate();
            // The animation ends once the last path's last dot is more than 3000 ms past its
            // offset. For example, a final dot at 4000 ms ends it after 7000 ms.
            if (isPastLifeTime(getLastTime())) {
                notifyListenerFinished();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Both notifications skip a null or empty list and a missing listener. An empty animating list
     * therefore stops after 3000 ms without sending onEnd.
     */
    private void notifyListenerUpdate() {
        if (mDoodlePathList != null && !mDoodlePathList.isEmpty()
                && mListener != null) {
            mListener.onData(EnumInterface.MagicType.DOODLE, mDoodlePathList);
        }
    }

    private void notifyListenerFinished() {
        if (mDoodlePathList != null && !mDoodlePathList.isEmpty()
                && mListener != null) {
            mListener.onEnd(EnumInterface.MagicType.DOODLE);
        }
    }

    /**
     * just remove all doodle, including the path details
     */
    public void clearDoodles() {
        // The timer is reset first, so the next touch down on the emptied list starts a fresh
        // recording. DoodlePathBean.reset clears the shared Path.
        timerView.reset();
        if (mDoodlePathList != null) {
            mDoodlePathList.clear();
            DoodlePathBean.reset();
            invalidate();
        }
    }

    private boolean isPastLifeTime(long time) {
        return System.currentTimeMillis() - DoodlePathBean.DoodleDotBean.getStartTime()
                - time > DoodlePathBean.DoodleDotBean.LIFE_TIME;
    }

    /**
     * Only the last path's last dot is read; a null or empty list gives 0.
     */
    private long getLastTime() {
        return mDoodlePathList == null || mDoodlePathList.isEmpty() ? 0
                : mDoodlePathList.get(mDoodlePathList.size() - 1)
                        .getLastTime();
    }
}

/*
 * Small 30-second countdown badge drawn on a TextView, made of two pie arcs with a white number in
 * the centre. start runs a 30-second linear ValueAnimator whose TimerUpdateListener receives this
 * view, and onDraw reads sweepAngle and secondsShown from package-visible fields. reset hides the
 * view, clears the arc and cancels the animator, so start can run again.
 */
package com.evrotia.socialscreen.ui.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.evrotia.heart.Color2;
import com.evrotia.heart.util.DisplayMetricsUtil;

import java.math.BigDecimal;

public class TimerView extends TextView {

    public TimerView(Context context) {
        super(context);
        init(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("NewApi")
    public TimerView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private Paint trackPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * A fixed 20 dp square set in init; the arcs and the label are placed inside it whatever the
     * view's own size.
     */
    private RectF arcBounds;

    private void init(Context context, AttributeSet attrs) {
        trackPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        arcBounds = new RectF(0, 0, DisplayMetricsUtil.dipToPxWithInit(context, 20),
                DisplayMetricsUtil.dipToPxWithInit(context, 20));

        // The view starts hidden, and reset hides it again.
        setVisibility(INVISIBLE);
        setTextSize(10);
    }

    float sweepAngle = 0;

    public void reset() {
        setVisibility(INVISIBLE);
        sweepAngle = 0;
        invalidate();
        // elapsedMs is cleared together with the animator, so both conditions in start hold again
        // afterwards.
        if (animator != null) {
            elapsedMs = 0;
            animator.cancel();
            animator = null;
        }
    }

    ValueAnimator animator;

    public void start() {
        // Repeated calls do nothing while an animator exists.
        if (elapsedMs == 0 && animator == null) {
            animator = ValueAnimator.ofInt(0, 30000).setDuration(30000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new TimerUpdateListener(this));
            animator.start();
        }
    }

    int elapsedMs;
    int secondsShown;

    public boolean isCounting() {
        // Also true before start is called, since elapsedMs begins at 0.
        return elapsedMs < 30000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArcs(canvas);

        drawLabel(canvas);
    }

    /**
     * 绘制圆弧
     * 
     * @param canvas canvas
     */
    private void drawArcs(Canvas canvas) {
        // Rounded half-up to four decimals, so 12.345678 becomes 12.3457.
        sweepAngle = new BigDecimal(sweepAngle).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        trackPaint.setColor(getResources().getColor(Color2.timer_view));
        // Both arcs start at the top (-90°). The track sweeps counter-clockwise over the remaining
        // angle and the progress arc sweeps clockwise over sweepAngle, so at a sweepAngle of 90
        // the track covers 270° and together they close the circle.
        canvas.drawArc(arcBounds, -90, -360f + sweepAngle, true, trackPaint);

        progressPaint.setColor(getResources().getColor(Color2.timer));
        // 0x33 is 51 out of 255, about 20% opacity for the progress arc.
        progressPaint.setAlpha(0x33);
        canvas.drawArc(arcBounds, -90, sweepAngle, true, progressPaint);
    }

    /**
     * 绘制文本
     * 
     * @param canvas canvas
     */
    private void drawLabel(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size follows the view width: a 30-pixel-wide view gets 20-pixel text.
        textPaint.setTextSize(getWidth() / 1.5f);

        // Calculate text vertical location, since the y coordinate denotes
        // the baseline, and is not the text's Y center
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float labelY = arcBounds.bottom / 2 + fm.bottom;

        canvas.drawText(secondsShown + "", arcBounds.centerX(), labelY, textPaint);
    }

}

/*
 * Draws a ring with a filled pie wedge inside it whose sweep follows a progress value from 0 to
 * 100, and animates that value toward a target. setProgress reuses one ValueAnimator that runs for
 * 1000 ms from the drawn value to the target, with ProgressAnimatorListener attached for updates.
 * setCurrentProgress stores the drawn value, shows the view only strictly between 0 and 100, and
 * redraws. onLayout derives the stroke width, ring radius and wedge bounds from the view size, and
 * onDraw uses them, so drawing relies on layout having run first.
 */
package com.evrotia.heart.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

  private Paint paint;
  private int strokeWidth;// stroke width of outer ring
  private int radius;// radius of outer ring
  private int arcRadius;// radius of inner fan
  private int progress;
  private int targetProgress;
  private ValueAnimator progressAnimator;
  private RectF arcBounds;// bounding of inner fan

  public CircleProgressBar(Context context) {
    super(context);
  }

  public CircleProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * set target progress with animation.
   * 
   * @param newProgress in [0,100]
   */
  public void setProgress(int newProgress) {
    targetProgress = newProgress;
    if (null == progressAnimator) {
      progressAnimator = new ValueAnimator();
      progressAnimator.setDuration(1000);
      progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
    }
    // Starting from the drawn value, not from the old target, keeps a retarget smooth: drawn 30
    // with a new target of 80 animates from 30 to 80. start() restarts an animator that is already
    // running.
    progressAnimator.setIntValues(progress, targetProgress);
    progressAnimator.start();
  }

  public void setCurrentProgress(int currentProgress) {
    progress = currentProgress;
    // Hidden at 0 and at 100 or more, so an unstarted or finished bar takes no space.
    setVisibility(progress > 0 && progress < 100 ? VISIBLE : GONE);
    invalidate();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (null == arcBounds) {
      arcBounds = new RectF();
    }
    int width = right - left;
    int height = bottom - top;
    int radius = Math.min(width, height) / 2;
    // All integer math: a 200 x 100 view gives radius 50, stroke 50 / 20 = 2, ring radius 48 and
    // wedge radius 44, so the wedge bounds are 56, 6, 144, 94 around the centre 100, 50.
    strokeWidth = Math.round(radius / 20);// stroke width = 1/20 of half the smaller side
    this.radius = radius - strokeWidth;// inset by one stroke width from boundary
    this.arcRadius = radius - 3 * strokeWidth;// inset by three stroke widths from boundary
    arcBounds.set(width / 2 - arcRadius, height / 2 - arcRadius, width / 2 + arcRadius, height / 2
        + arcRadius);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (null == paint) {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(0x7FFFFFFF);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
    }
    paint.setStyle(Paint.Style.FILL);
    // The sweep is in whole degrees from angle 0, so progress 25 gives 90. useCenter true closes
    // the arc to the centre as a wedge. The style switches to FILL for the wedge and back to
    // STROKE for the ring on every draw.
    canvas.drawArc(arcBounds, 0, 360 * progress / 100, true, paint);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
  }
}

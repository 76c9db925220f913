/*
 * Replaces the ImageView's normal drawing with two concentric circles in the colour taken from its
 * ColorDrawable: a translucent halo whose radius follows scale, and a solid circle at scale 1.
 * selectWithAnimation animates scale toward 1.25 when selected or 1 when not, attaching a
 * ColorAnimatorListener to each animator, and returns the colour. The paint is created in the
 * instance initializer, which runs after the super constructor and before initPaint.
 */
package com.evrotia.heart.ui.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ColorSelectorView extends ImageView {
  private Paint paint;
  float scale;

  {
    paint = new Paint();
    scale = 1.0f;
  }

  public ColorSelectorView(Context context) {
    super(context);
    initPaint();
  }

  public ColorSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public ColorSelectorView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  @SuppressLint("NewApi")
  public ColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaint();
  }

  private void initPaint() {
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(getColor());
    // Below Lollipop the background is removed, so only the circles show.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      setBackgroundDrawable(null);
    }
  }

  /**
   * @param selected
   * @return current color
   */
  public int selectWithAnimation(boolean selected) {
    // A selection already at 1.25 starts no animation. A deselection always starts one, even at
    // scale 1.
    if (!selected || scale != 1.25f) {
      ValueAnimator animator =
          ValueAnimator.ofFloat(new float[] { scale, selected ? 1.25f : 1f });
      animator.setDuration(200).setInterpolator(new DecelerateInterpolator());
      animator.addUpdateListener(new ColorAnimatorListener(this));
      animator.start();
    }
    return getColor();
  }

  public int getColor() {
    Drawable d = getDrawable();
    // The fallback colour applies whenever the drawable is not a ColorDrawable, including when
    // there is no drawable.
    return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0xFF49D9CA;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The mask keeps RGB and caps alpha: 0xFF49D9CA becomes 0x5549D9CA. The halo is drawn first so
    // the solid circle covers its centre.
    paint.setColor(getColor() & 0x55FFFFFF);
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getRadius(scale), paint);
    paint.setColor(getColor());
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getRadius(1f), paint);
  }

  private float getRadius(float scale) {
    // Halves the content size in integer math before scaling: content 50 gives 25, and 25 times
    // 1.25 is 31.25, which can extend into the padding.
    return Math.min(getSrcWidth(), getSrcHeight()) / 2 * scale;
  }

  private int getSrcHeight() {
    return getHeight() - getPaddingTop() - getPaddingBottom();
  }

  private int getSrcWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }
}

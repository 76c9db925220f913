package com.evrotia.heart.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrotia.heart.Color2;
import com.evrotia.heart.DimenRes;
import com.evrotia.heart.Styleable;

/**
 * FrameLayout whose background is a bitmap, the size of the view, holding a rounded-rectangle drop
 * shadow.
 */
public class ShadowLayout extends FrameLayout {
  private int shadowColor;
  private float shadowRadius;
  private float cornerRadius;
  /** The amount the shadow is offset along the x axis. */
  private float shadowDx;
  /** The amount the shadow is offset along the y axis. */
  private float shadowDy;
  /** Whether or not the view should invalidate because of a `onSizeChanged` event. */
  private boolean invalidateOnSizeChanged = true;
  /** Whether an update is pending or not. */
  private boolean needsRedraw = false;

  public ShadowLayout(Context context) {
    super(context);
    initShadow(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initShadow(context, attrs);
  }

  public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initShadow(context, attrs);
  }

  /**
   * Returning 0 keeps the shadow bitmap's size from becoming the view's minimum size.
   */
  @Override
  protected int getSuggestedMinimumWidth() {
    return 0;
  }

  @Override
  protected int getSuggestedMinimumHeight() {
    return 0;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Zero sizes are skipped because Bitmap.createBitmap rejects a width or height of 0.
    if (w > 0 && h > 0 && (getBackground() == null || invalidateOnSizeChanged || needsRedraw)) {
      // Needs a background, a redraw was forced, or the size changed.
      needsRedraw = false;
      applyShadowBackground(w, h);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (needsRedraw) {
      // A redraw was forced.
      needsRedraw = false;
      applyShadowBackground(right - left, bottom - top);
    }
  }

  public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
    this.invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
  }

  private void initShadow(Context context, AttributeSet attrs) {
    readStyleAttributes(context, attrs);

    int xPadding = (int) (shadowRadius + Math.abs(shadowDx));
    int yPadding = (int) (shadowRadius + Math.abs(shadowDy));
    // Only bottom padding is set, to the shadow radius plus |dy|. For example, radius 8 and dy -3
    // give 11 px.
    setPadding(0, 0, 0, yPadding);
  }

  /**
   * Sets the background of the view to a shadow that is custom to this view.
   */
  private void applyShadowBackground(int width, int height) {
    Bitmap shadowBitmap =
        createShadowBitmap(width, height, cornerRadius, shadowRadius, shadowDx, shadowDy,
            shadowColor, Color.TRANSPARENT);
    BitmapDrawable drawable = new BitmapDrawable(getResources(), shadowBitmap);
    // The deprecated setter is used through API 16 and setBackground after that.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
      setBackgroundDrawable(drawable);
    } else {
      setBackground(drawable);
    }
  }

  private void readStyleAttributes(Context context, AttributeSet attrs) {
    // The TypedArray is recycled in finally, even if a lookup throws. dx and dy default to 0.
    TypedArray a = obtainAttributes(context, attrs, Styleable.ShadowLayout);

    if (null != a) {
      try {
        cornerRadius =
            a.getDimension(Styleable.ShadowLayout_sl_cornerRadius, getResources().getDimension(
                DimenRes.default_corner_radius));
        shadowRadius =
            a.getDimension(Styleable.ShadowLayout_sl_shadowRadius, getResources().getDimension(
                DimenRes.default_shadow_radius));
        shadowDx = a.getDimension(Styleable.ShadowLayout_sl_dx, 0);
        shadowDy = a.getDimension(Styleable.ShadowLayout_sl_dy, 0);
        shadowColor =
            a.getColor(Styleable.ShadowLayout_sl_shadowColor,
                getResources().getColor(Color2.default_shadow_color));
      } finally {
        a.recycle();
      }
    }
  }

  private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] attrSet) {
    return context.obtainStyledAttributes(attrs, attrSet, 0, 0);
  }

  /**
   * Draws a bitmap of a shadow that is behind this view.
   * 
   * @param width The width of the view.
   * @param height The height of the view.
   * @param cornerRadius The size of the corner radius.
   * @param shadowRadius The radius of the shadow.
   * @param dx The x offset of the shadow.
   * @param dy The y offset of the shadow.
   * @param shadowColor The color of the shadow.
   * @param fillColor The color to fill the shadow bitmap with.
   * 
   * @return A bitmap of a drawn shadow.
   */
  private Bitmap createShadowBitmap(int width, int height, float cornerRadius, float shadowRadius,
      float dx, float dy, int shadowColor, int fillColor) {
    // Create the bitmap and draw on it. The bitmap is at the width and
    // height of the target.
    final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
    final Canvas canvas = new Canvas(output);

    // Draw the background shape.
    final RectF shadowRect =
        new RectF(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius);
    // Either sign of dy shrinks both edges by |dy|. For example, with height 100, radius 8 and dy
    // 4, top is 12 and bottom is 88.
    if (dy > 0) {
      shadowRect.top += dy;
      shadowRect.bottom -= dy;
    } else if (dy < 0) {
      shadowRect.top += Math.abs(dy);
      shadowRect.bottom -= Math.abs(dy);
    }

    if (dx > 0) {
      shadowRect.left += dx;
      shadowRect.right -= dx;
    } else if (dx < 0) {
      shadowRect.left += Math.abs(dx);
      shadowRect.right -= Math.abs(dx);
    }

    // Draw the drop shadow
    final Paint shadowPaint = new Paint();
    shadowPaint.setAntiAlias(true);
    // The fill is transparent, so only the shadow layer shows.
    shadowPaint.setColor(fillColor);
    shadowPaint.setStyle(Paint.Style.FILL);
    // In the layout editor preview no shadow layer is set.
    if (!isInEditMode()) {
      shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    }

    canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

    return output;
  }
}

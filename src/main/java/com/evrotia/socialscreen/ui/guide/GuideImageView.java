/*
 * An ImageView that draws its drawable shifted sideways by canvasTranslate, saving and restoring
 * the canvas around the normal draw. On its first layout with a usable drawable it scales the
 * drawable's intrinsic size to the view height and derives a centring offset. setCanvasTranslateX
 * then moves the picture by a fraction of the view width and fades the view as it goes.
 * GuideActivity reads the real drawable size to place views over the picture.
 */
package com.evrotia.socialscreen.ui.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class GuideImageView extends ImageView {
    private float drawableWidth;
    private float drawableHeight;
    private float realDrawableWidth;
    private float realDrawableHeight;
    private float centerOffset;
    private float currentOffset;
    private float minOffset = 1;
    private float canvasTranslate;

    public GuideImageView(Context context) {
        super(context);
        initOffsets(context);
    }

    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOffsets(context);
    }

    public GuideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOffsets(context);
    }

    private void initOffsets(Context context) {
        // Both offsets become 1 dp in pixels, the lowest offset setCanvasTranslateX allows.
        minOffset = currentOffset = dpToPx(context, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(canvasTranslate, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs once: after the sizes are stored the zero check fails on later layouts. Example: a
        // 1200 by 1000 drawable in a 900 by 2000 view gives a real size of 2400 by 2000 and a
        // centre offset of (2400 - 900) / 2 = 750.
        if (realDrawableHeight == 0 && drawableHeight == 0) {
            if (getDrawable() != null) {
                drawableWidth = getDrawable().getIntrinsicWidth();
                drawableHeight = getDrawable().getIntrinsicHeight();

                if (drawableHeight != 0) {
                    realDrawableWidth = drawableWidth * getHeight() / drawableHeight;
                    realDrawableHeight = getHeight();
                    centerOffset = (realDrawableWidth - getWidth()) / 2;

                    canvasTranslate = centerOffset - currentOffset;
                } else {
                    Log.e(toString(), "Drawable height can not be 0");
                }
            } else {
                Log.e(toString(), "Drawable can not be null");
            }
        }
    }

    public void setCanvasTranslateX(float progress) {
        // Progress 0.4 on a 900 px view gives an offset of 360 and, with a centre offset of 750, a
        // translation of 390; alpha is 1 - 0.4 / 0.8 = 0.5. The alpha reaches 0 at 0.8 and stays
        // there.
        currentOffset = getWidth() * progress;

        if (currentOffset < minOffset) {
            currentOffset = minOffset;
        }

        // Alpha and redraw change only when the translation changes, so repeated calls with the
        // same progress do no work.
        if (canvasTranslate != centerOffset - currentOffset) {
            canvasTranslate = centerOffset - currentOffset;
            if (progress <= 0.8) {
                float alpha = 1.0f - (1 * progress) / 0.8f;
                setAlpha(alpha);
            } else {
                setAlpha(0.0f);
            }
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.
        return (int) (dp * scale + 0.5f);
    }

    public float getDrawableWidth() {
        return drawableWidth;
    }

    public float getRealDrawableWidth() {
        return realDrawableWidth;
    }

    public float getRealDrawableHeight() {
        return realDrawableHeight;
    }
}

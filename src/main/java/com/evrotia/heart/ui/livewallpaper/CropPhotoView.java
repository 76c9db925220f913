/*
 * A PhotoView with a rectangular crop guide. onDraw draws a translucent dark band around the
 * view's edges, a white border inside them, and faint guide lines splitting it into 3 columns and
 * 5 rows. The band's thickness comes from the view's layout margins. getVisibleRectangleBitmap
 * renders the view into a bitmap without any of these.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evrotia.heart.util.DisplayMetricsUtil;

import uk.co.senab.photoview.PhotoView;

public class CropPhotoView extends PhotoView {
    private Paint paint = new Paint();
    private float borderWidth = DisplayMetricsUtil.dipToPxWithInit(getContext(), 2.0F);
    private float outerWidth;
    private float gridLineWidth = DisplayMetricsUtil.dipToPxWithInit(getContext(), 1.0F);

    public CropPhotoView(Context context) {
        super(context);
        initPaint();
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CropPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Requires MarginLayoutParams; other layout params would make the cast throw.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams != null) {
            // For example, margins left 40 and top 60 give outerWidth 120. Centring the stroke at
            // 60 outside the edge then covers 0 to 120 px beyond the view.
            outerWidth = Math.max(layoutParams.leftMargin, layoutParams.topMargin) * 2;
        }
    }

    private boolean drawOverlay = true;

    // Renders the view without the crop overlay
    @Override
    public Bitmap getVisibleRectangleBitmap() {
        // The overlay is switched off only for this synchronous draw and switched back on right
        // after.
        drawOverlay = false;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        canvas.setBitmap(null);
        drawOverlay = true;
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawOverlay) {

            paint.setColor(0x7f000000);
            paint.setStrokeWidth(outerWidth);

            // Coordinates outside 0..size place the stroke's centre line half its width beyond the
            // edge, so the band lies outside the view.
            canvas.drawRect(-outerWidth / 2, -outerWidth / 2, getWidth() + outerWidth / 2, getHeight() + outerWidth / 2, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(borderWidth);
            // Inset by half the border width so the whole white border stays inside the view.
            canvas.drawRect(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2, paint);

            paint.setStrokeWidth(gridLineWidth);
            // Set after setColor, which also resets alpha. Each onDraw calls setColor first, so
            // the next draw starts fully opaque again.
            paint.setAlpha(100);
            for (int i = 1;i < 3;i ++) {
                // For example, width 900 gives lines at x=300 and 600.
                int x = getWidth() * i / 3;
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (int i = 1;i < 5;i ++) {
                // For example, height 1000 gives lines at y=200, 400, 600 and 800.
                int y = getHeight() * i / 5;
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }
    }
}

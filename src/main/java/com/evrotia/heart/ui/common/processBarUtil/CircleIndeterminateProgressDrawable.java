/*
 * Draws an indeterminate spinner: a 270-degree arc inside the bounds, turned by the time elapsed
 * since start. While running, draw invalidates itself, so every frame takes its angle from the
 * clock. stop only clears the flag; the next draw shows the arc at rest and asks for no further
 * frames.
 */
package com.evrotia.heart.ui.common.processBarUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 转圈的加载进度：一段圆弧绕中心旋转，一圈1秒
 */
public class CircleIndeterminateProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean running;
    private long startTime;

    public CircleIndeterminateProgressDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        // A 3dp stroke, converted to pixels by the display density.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** An RGB color; the arc is drawn opaque. */
    public void setPaintColor(int color) {
        // Forcing the alpha byte to 0xFF drops any alpha that was passed in: 0x80FF0000 becomes
        // 0xFFFF0000.
        paint.setColor(0xFF000000 | color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by the full width keeps it inside the
        // bounds.
        float inset = paint.getStrokeWidth();
        arc.set(getBounds());
        arc.inset(inset, inset);
        // Elapsed ms modulo 1000, times 0.36, gives degrees. At 250 ms the angle is 90, so the arc
        // starts at three o'clock instead of twelve (the -90 below).
        float angle = running ? (SystemClock.uptimeMillis() - startTime) % 1000 * 0.36f : 0;
        canvas.drawArc(arc, angle - 90, 270, false, paint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

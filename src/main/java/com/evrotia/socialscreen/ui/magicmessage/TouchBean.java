/*
 * One animated shape drawn where the user touched, with its spawn time measured from a shared
 * static clock that start() sets. Each draw recomputes how long the bean has lived, grows it along
 * a fourth-root curve, fades it in and then out, and stops drawing it once LIFE_TIME has passed.
 * The static paths give each Shape its outline in pixels around the origin.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.Serializable;
import java.util.Random;

import static com.evrotia.heart.util.DisplayMetricsUtil.dipToPx;

public class TouchBean implements Serializable {

    public static final int LIFE_TIME = 3000;
    /**
     * The raw scale at the end of a bean's life, (2*3000)^0.25/5 ≈ 1.76, which getScale uses to
     * bring alpha back to 0 at that moment.
     */
    private static final float MAX_RAW_SCALE = getRawScale(LIFE_TIME);

    private float mX;
    private float mY;
    private float mScale;
    private float mAlpha;
    private Shape mShape;
    private long mTime;

    static final Path PATH_CIRCLE = new Path();

    static final Path PATH_HEART = new Path();

    static final Path PATH_STAR = new Path();

    static {
        // Every outline is centred on the origin, so draw can place and size it with a single
        // translate and a single scale.
        PATH_CIRCLE.addCircle(0, 0, dipToPx(48), Path.Direction.CCW);

        PATH_HEART.moveTo(dipToPx(0), dipToPx(-31));
        PATH_HEART.cubicTo(dipToPx(-17), dipToPx(-70), dipToPx(-67), dipToPx(-62), dipToPx(-67), dipToPx(-15));
        PATH_HEART.quadTo(dipToPx(-67), dipToPx(18), dipToPx(0), dipToPx(61));
        PATH_HEART.quadTo(dipToPx(67), dipToPx(18), dipToPx(67), dipToPx(-15));
        PATH_HEART.cubicTo(dipToPx(67), dipToPx(-62), dipToPx(17), dipToPx(-70), dipToPx(0), dipToPx(-31));
        PATH_HEART.close();

        PATH_STAR.moveTo(dipToPx(-67), dipToPx(-15));
        PATH_STAR.lineTo(dipToPx(-22), dipToPx(-24));
        PATH_STAR.lineTo(dipToPx(0), dipToPx(-64));
        PATH_STAR.lineTo(dipToPx(22), dipToPx(-24));
        PATH_STAR.lineTo(dipToPx(67), dipToPx(-15));
        PATH_STAR.lineTo(dipToPx(35), dipToPx(18));
        PATH_STAR.lineTo(dipToPx(41), dipToPx(63));
        PATH_STAR.lineTo(dipToPx(0), dipToPx(44));
        PATH_STAR.lineTo(dipToPx(-41), dipToPx(63));
        PATH_STAR.lineTo(dipToPx(-35), dipToPx(18));
        PATH_STAR.close();
    }

    public enum Shape {
        Circle(0xFF49D9CA), Heart(0xFFFF6262), Star(0xFFFFC600);

        final int mColor;

        Shape(int color) {
            mColor = color;
        }

        public Path getPath() {
            switch (this) {
                case Heart:
                    return PATH_HEART;
                case Star:
                    return PATH_STAR;
                default:
                    return PATH_CIRCLE;
            }
        }

        public Paint.Style getStyle() {
            switch (this) {
                case Circle:
                    return Paint.Style.STROKE;
                default:
                    return Paint.Style.FILL;
            }
        }

        public void configPaint(Paint paint) {
            paint.setColor(mColor);
            paint.setStyle(getStyle());
        }
    }

    public TouchBean(float x, float y, Shape shape) {
        mX = x;
        mY = y;
        mShape = shape;
        // The time is relative to the last start() call, so beans captured together replay with
        // the same spacing once start() runs again.
        mTime = System.currentTimeMillis() - sStartTime;
        mScale = RANDOM.nextFloat() * 0.8f + 0.2f;
    }

    public long getTime() {
        return mTime;
    }

    public Shape getShape() {
        return mShape;
    }

    private static long sStartTime = -1;

    public static long getStartTime() {
        return sStartTime;
    }

    public static void start() {
        sStartTime = System.currentTimeMillis();
    }

    public void draw(Canvas canvas, Paint paint) {
        long currentTime = System.currentTimeMillis() - sStartTime - mTime;
        if (currentTime > LIFE_TIME) {
            return;
        }
        canvas.save();
        // Both coordinates are multiplied by the canvas width, so stored positions are fractions
        // of the width rather than absolute pixels.
        canvas.translate(mX * canvas.getWidth(), mY * canvas.getWidth());
        // getScale must run before setAlpha because it is the call that updates mAlpha for the
        // current moment, and that alpha replaces the one set by configPaint's color.
        float s = getScale();
        canvas.scale(s, s);
        mShape.configPaint(paint);
        paint.setAlpha((int) (mAlpha * 255));
        canvas.drawPath(mShape.getPath(), paint);
        canvas.restore();
    }

    private static float getRawScale(long time) {
        return (float) (Math.pow(2 * time, 0.25) / 5);
    }

    private float getScale() {
        long currentTime = System.currentTimeMillis() - sStartTime - mTime;
        float rawScale = getRawScale(currentTime);
        // Alpha equals rawScale while rawScale is below 1, which lasts until (2t)^0.25 reaches 5,
        // at t = 312.5 ms. After that, alpha falls linearly from 1 to 0 as rawScale goes from 1 to
        // MAX_RAW_SCALE; for example, rawScale 1.38 near t ≈ 1133 ms gives 1 - 0.38/0.76 = 0.5.
        mAlpha = rawScale < 1f ? rawScale : 1f - (rawScale - 1f) / (MAX_RAW_SCALE - 1f);
        return mScale * rawScale;
    }

    private static final Random RANDOM = new Random();
}

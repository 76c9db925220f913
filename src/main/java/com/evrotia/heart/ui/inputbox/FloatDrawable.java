/*
 * Draws a crop-frame overlay: a white border around the bounds and a faint white grid inside it.
 * Columns split the width into thirds. Horizontal lines use the same spacing and spread up and
 * down from the vertical centre, so the spacing between rows follows the width rather than the
 * height.
 */
package com.evrotia.heart.ui.inputbox;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FloatDrawable extends Drawable {
    private Paint borderPaint = new Paint();
    private float strokeWidth = 3;
    private Paint gridPaint = new Paint();

    public FloatDrawable() {
        borderPaint.setARGB(200, 50, 50, 50);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);

        gridPaint.setARGB(200, 50, 50, 50);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setAlpha(80);
    }

    @Override
    public void draw (Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;


        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawRect(rect, borderPaint);
        // Worked example, bounds 0,0,300,400: xOffset is 100, giving vertical lines at x 100 and
        // 200.
        int xOffset = (right - left)/3;
        for(int j=1; j<3; j++){
            canvas.drawLine(left+xOffset*j, top, left+xOffset*j, bottom, gridPaint);
        }
        // Horizontal lines are spaced like the vertical ones, starting from the vertical center
        int yOffset = (bottom-top)/2;
        int middle = top + yOffset;
        // Same example: middle is 200 and (200-0)/100 is 2, so j runs 0 to 2 and lines fall at y
        // 200, 100 and 0. The j=0 pass draws the centre line, which the lower loop skips by
        // starting at 1.
        for(int j=0; j<=(middle-top)/xOffset; j++){
            canvas.drawLine(left, middle - xOffset*j, right, middle - xOffset*j, gridPaint);
        }
        // Lower half of the same example gives lines at y 300 and 400; a leftover gap smaller than
        // xOffset at either edge gets no line.
        for(int j=1; j<=(bottom - middle)/xOffset; j++){
            canvas.drawLine(left, middle + xOffset*j, right, middle + xOffset*j, gridPaint);
        }


    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Hands the superclass a new Rect with the same edges instead of the caller's object.
     */
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom));
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Exposes the border stroke width, fixed at 3 pixels.
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }
}

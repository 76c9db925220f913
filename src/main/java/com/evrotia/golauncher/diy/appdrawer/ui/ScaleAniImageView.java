/*
 * Image view that scales its own drawing around its horizontal centre and pivotY, keeping the
 * scale inside a canvas save and restore so siblings are unaffected.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.widget.GLImageView;

public class ScaleAniImageView extends GLImageView {

    private float scaleX = 1f;
    private float scaleY = 1f;
    private float pivotX;
    private float pivotY;

    public ScaleAniImageView(Context context) {
        super(context);
    }

    public ScaleAniImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleAniImageView(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
    }

    @Override
    public void draw(GLCanvas canvas) {
        canvas.save();
        // The x pivot is half the width by integer division, e.g. width 101 gives 50.
        canvas.scale(scaleX, scaleY, getWidth() / 2, pivotY);
        super.draw(canvas);
        canvas.restore();
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    /**
     * Does not invalidate, so a new pivot shows on the next draw.
     */
    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setScale(float x, float y) {
        // Redraws only when a factor actually changes, so repeating the current scale costs
        // nothing.
        boolean needUpdate = false;
        if (scaleX != x) {
            scaleX = x;
            needUpdate = true;
        }
        if (scaleY != y) {
            scaleY = y;
            needUpdate = true;
        }
        if (needUpdate) {
            invalidate();
        }
    }

}

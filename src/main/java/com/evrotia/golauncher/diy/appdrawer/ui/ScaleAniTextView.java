/*
 * Text view that draws itself scaled about its right edge and pivotY inside a canvas save and
 * restore, and redraws only when setScale changes a factor.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;

public class ScaleAniTextView extends ShadowTextView {

    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * Has no setter here, so it stays 0 and scaling pulls toward the top edge.
     */
    private float pivotY;

    public ScaleAniTextView(Context context) {
        super(context, null);
    }

    public ScaleAniTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ScaleAniTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(GLCanvas canvas) {
        canvas.save();
        // Pivot x is the full width, so e.g. scale 0.5 on a 200-wide view draws the text across
        // 100 to 200.
        canvas.scale(scaleX, scaleY, getWidth(), pivotY);
        super.draw(canvas);
        canvas.restore();
    }

    public void setScale(float x, float y) {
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

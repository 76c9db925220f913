/*
 * Busy overlay: show makes it visible and every touch is consumed. Each dispatchDraw draws the
 * progress mark over the children, then invalidates, so it keeps redrawing.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;

/**
 * Full-screen busy layer: while shown it takes every touch and draws the moving progress mark.
 */
public class GLProgressBar extends GLFrameLayout {

    private GLProgressBarDrawer drawer;

    public GLProgressBar(Context context) {
        super(context);
    }

    public GLProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisible(true);
        invalidate();
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every touch keeps touches from reaching the views beneath.
        return true;
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        super.dispatchDraw(canvas);
        // The drawer is made on the first draw and kept after that.
        if (drawer == null) {
            drawer = new GLProgressBarDrawer(this);
        }
        drawer.draw(canvas);
        // Asking for a new frame on every draw is what keeps the mark moving.
        invalidate();
    }
}

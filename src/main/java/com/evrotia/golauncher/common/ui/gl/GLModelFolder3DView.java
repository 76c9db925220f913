package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

import com.go.gl.graphics.GLCanvas;

import java.util.ArrayList;

/**
 * Face of a folder icon: the folder background with previews of up to four of its items in a
 * 2x2 grid. The open, close and drop animations of the folder icon run as timed states: the state
 * is the end state of the animation last started (1 open, 2 closed, 4 dropped in, 5 opening), and
 * the callback hears when the time is up.
 */
public class GLModelFolder3DView extends GLModel3DMultiView {
    private final ArrayList<BitmapDrawable> previews = new ArrayList<BitmapDrawable>();
    private int previewSize;
    private boolean frameVisible = true;
    private float offsetX;
    private float offsetY;
    private int animationState;
    private boolean animating;
    private int animationSerial;

    public GLModelFolder3DView(Context context) {
        super(context);
    }

    /**
     * Which sides (left, top, right, bottom) the previews keep clear of.
     */
    public void setEdges(boolean left, boolean top, boolean right, boolean bottom) {
        int pad = Math.max(1, getResources().getDisplayMetrics().densityDpi / 80);
        setPadding(left ? pad : 0, top ? pad : 0, right ? pad : 0, bottom ? pad : 0);
    }

    public void setFrameVisible(boolean visible) {
        frameVisible = visible;
        invalidate();
    }

    /**
     * The folder background under the previews.
     */
    public void setShadowVisible(boolean visible) {
        if (getBackground() != null) {
            getBackground().setAlpha(visible ? 255 : 0);
        }
        invalidate();
    }

    public void setPreviewBitmaps(ArrayList<Bitmap> bitmaps, int size) {
        previews.clear();
        for (int i = 0; i < bitmaps.size() && i < 4; i++) {
            previews.add(new BitmapDrawable(getResources(), bitmaps.get(i)));
        }
        previewSize = size;
        invalidate();
    }

    public int getItemCount() {
        return previews.size();
    }

    public int getAnimationState() {
        return animationState;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void reset() {
        animating = false;
        animationState = 0;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /**
     * Where the dropped icon starts, relative to this view.
     */
    public void setOffset(float x, float y, boolean preview) {
        offsetX = x;
        offsetY = y;
    }

    public float[] getPreviewOffsets() {
        return new float[] {offsetX, offsetY};
    }

    public void fillOffset(int[] offset) {
        offset[0] = (int) offsetX;
        offset[1] = (int) offsetY;
    }

    public void startAnimation(final int endState, long duration, int itemIndex, Interpolator interpolator,
            final FolderAnimationCallback callback) {
        animationState = endState;
        animating = true;
        final int serial = ++animationSerial;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (serial == animationSerial && animationState == endState && animating) {
                    animating = false;
                    if (callback != null) {
                        callback.onAnimationFinished();
                    }
                    invalidate();
                }
            }
        }, duration);
    }

    public void animateFolder(int endState, long duration, int itemIndex, Interpolator interpolator,
            FolderAnimationCallback callback) {
        startAnimation(endState, duration, itemIndex, interpolator, callback);
    }

    /**
     * Ends the opening animation where it is.
     */
    public void finishOpen() {
        animating = false;
        invalidate();
    }

    public void refresh(boolean animate, FolderAnimationCallback callback) {
        invalidate();
        if (callback != null) {
            callback.onAnimationFinished();
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        super.dispatchDraw(canvas);
        if (!frameVisible || previews.isEmpty()) {
            return;
        }
        int cell = previewSize > 0 ? previewSize : (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        for (int i = 0; i < previews.size(); i++) {
            int left = getPaddingLeft() + (i % 2) * cell;
            int top = getPaddingTop() + (i / 2) * cell;
            BitmapDrawable preview = previews.get(i);
            preview.setBounds(left, top, left + cell, top + cell);
            canvas.drawDrawable(preview);
        }
    }
}

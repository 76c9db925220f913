/*
 * Shows a loaded image grid as a frame animation. setFrameGrid sets the frame size and grid
 * counts, and ImageLoader is told the size of the whole grid. Each bitmap, given directly or
 * inside a BitmapDrawable, becomes an AnimationGLDrawable split into rows by columns, set on the
 * view and started at once.
 */
package com.evrotia.socialscreen.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.go.gl.widget.GLImageView;

/**
 * 把加载到的帧网格图切成逐帧动画放到GLImageView上
 */
public class ClipHelper extends GLImageViewAware {
    private int frameWidth;
    private int frameHeight;
    private int columns = 1;
    private int rows = 1;

    public ClipHelper(GLImageView view) {
        super(view);
    }

    /** Frame size in pixels and the grid's column and row counts. */
    public void setFrameGrid(int frameWidth, int frameHeight, int columns, int rows) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Counts below one become one, so the reported size and the frame split never use a zero
        // or negative count.
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
    }

    /** The whole grid is decoded, so each frame keeps the frame size. */
    @Override
    public int getWidth() {
        // For example, frames of 64 by 64 in 4 columns and 2 rows report 256 by 128.
        return frameWidth * columns;
    }

    @Override
    public int getHeight() {
        return frameHeight * rows;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
        // Other drawables reach the view unchanged, with no frame split.
        return super.setImageDrawable(drawable);
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        GLImageView view = viewRef.get();
        if (view == null) {
            // A collected view gets nothing, and the loader is told the set failed.
            return false;
        }
        AnimationGLDrawable frames = new AnimationGLDrawable(view.getResources(), bitmap, rows, columns);
        view.setImageDrawable(frames);
        frames.start();
        return true;
    }
}

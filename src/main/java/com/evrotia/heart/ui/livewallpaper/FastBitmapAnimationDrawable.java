/*
 * A Drawable that cycles through the cells of a sprite-grid bitmap in row-major order, one cell
 * every frameDuration ms. start sets frame 0 and calls run. run picks the source rectangle for the
 * current frame, advances the frame and invalidates. draw draws that rectangle and, after an
 * invalidation while running, schedules the next run relative to the time the last run happened.
 * invalidateSelf and scheduleSelf act through the Drawable's callback, so the cycle advances only
 * while a callback such as a host view is attached.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class FastBitmapAnimationDrawable extends Drawable implements Runnable{
    private int rows = 3;
    private int columns = 2;
    private Bitmap bitmap;
    /**
     * -1 means not running. isRunning relies on this value.
     */
    private int currentFrame = -1;
    private boolean needsUpdate;
    private Rect srcRect = new Rect();
    /**
     * Holds the whole bitmap's width, not one cell's. Cell edges are derived by dividing it by
     * columns.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameDuration = 100;
    private long startTime = 0;

    public FastBitmapAnimationDrawable(Bitmap gridBitmap, int rows, int columns) {
        initFrames(gridBitmap, rows, columns);
    }

    private void initFrames(Bitmap gridBitmap, int rows, int columns) {
        bitmap = gridBitmap;
        frameWidth = bitmap.getWidth();
        frameHeight = bitmap.getHeight();
        setGrid(rows, columns);
    }

    private void setGrid(int rows, int columns) {
        if (rows <= 0 || columns <= 0) {
            throw new IllegalArgumentException("rows and columns must be >0");
        }
        this.rows = rows;
        this.columns = columns;
    }

    public void start() {
        if (!isRunning()) {
            currentFrame = 0;
            run();
        }
    }

    public boolean isRunning() {
        return currentFrame > -1;
    }

    // Selects the current cell of the sprite grid and advances to the next frame
    @Override
    public void run() {
        startTime = SystemClock.uptimeMillis();
        // For example, with 3 rows and 2 columns, frame 3 gives y=1 and x=1, so the source
        // rectangle is (w/2, h/3, w, 2h/3).
        int y = currentFrame / columns;
        int x = currentFrame % columns;

        currentFrame = currentFrame % (rows * columns);
        srcRect.set(frameWidth * x / columns, frameHeight * y / rows, frameWidth * (x + 1) / columns, frameHeight * (y + 1) / rows);

        // After the last cell (5 in a 3×2 grid), the frame wraps to 0 so the animation loops.
        if (currentFrame == rows * columns - 1 || currentFrame == Integer.MAX_VALUE) {
            currentFrame = 0;
            invalidateFrame();
        } else {
            currentFrame++;
            invalidateFrame();
        }
    }

    private void invalidateFrame() {
        invalidateSelf();
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // Marks that a new frame is pending, so the next draw schedules exactly one follow-up run.
        needsUpdate = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isRunning()) {
            // Before start, the top-left cell is shown.
            srcRect.set(0, 0, frameWidth / columns, frameHeight / rows);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, getBounds(), null);
        }

        if (isRunning() && needsUpdate) {
            // The next run is timed from when run happened, not from when draw ran. A run at 1000
            // ms schedules the next at 1100 ms.
            scheduleSelf(this, startTime + frameDuration);
            needsUpdate = false;
        }
    }

    @Override
    @Deprecated
    public void setAlpha(int alpha) {

    }

    @Override
    @Deprecated
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    @Deprecated
    public int getOpacity() {
        // Reports OPAQUE whenever a bitmap is set, whatever the bitmap's alpha.
        return bitmap == null ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }
}

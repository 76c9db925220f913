/*
 * A Drawable that shows one fixed cell of a sprite-grid bitmap, stretched to its bounds. The
 * constructor chooses the cell from frameIndex in row-major order, and draw copies only that
 * source rectangle.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class AnimationClipsPreviewBitmapDrawable extends Drawable {
    private int rows = 3;
    private int columns = 2;
    private Bitmap bitmap;
    private Rect srcRect = new Rect();
    private int bitmapWidth;
    private int bitmapHeight;

    public AnimationClipsPreviewBitmapDrawable(Bitmap gridBitmap, int rows, int columns, int frameIndex) {
        bitmap = gridBitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Validation runs before the divisions below, so zero or negative rows or columns throw
        // IllegalArgumentException instead of dividing by zero.
        setGrid(rows, columns);
        int y = frameIndex / columns;
        int x = frameIndex % columns;
        // For example, a 600×900 bitmap with 3 rows and 2 columns and frameIndex 3 gives y=1 and
        // x=1, so the source rectangle is (300, 300, 600, 600).
        srcRect.set(bitmapWidth * x / columns, bitmapHeight * y / rows, bitmapWidth * (x + 1) / columns, bitmapHeight * (y + 1) / rows);
    }

    private void setGrid(int rows, int columns) {
        if (rows <= 0 || columns <= 0) {
            throw new IllegalArgumentException("rows and columns must be >0");
        }
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, getBounds(), null);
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
        // Reports OPAQUE whenever a bitmap is set, whatever the bitmap's own alpha.
        return bitmap == null ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }
}

/*
 * Image-loader target that reports an enlarged size to the loader and shows the loaded bitmap as a
 * grid preview drawable. setGridParams must be called before loading, because the reported size
 * and the drawable both use its values. Width and height are fixed sizes multiplied by the grid
 * counts, and loaded bitmaps are wrapped in AnimationClipsPreviewBitmapDrawable with the same
 * columns, rows and spacing.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ClipPreviewDisplayer extends com.nostra13.universalimageloader.core.imageaware.ImageViewAware {

    private int fixedWidth;
    private int fixedHeight;
    private int columns;
    private int rows;
    /**
     * Passed to the preview drawable and not used in the size calculations.
     */
    private int spacing;

    public ClipPreviewDisplayer(ImageView imageView) {
        super(imageView);
    }

    public void setGridParams(int w, int h, int columns, int rows, int spacing) {
        this.fixedWidth = w;
        this.fixedHeight = h;
        this.columns = columns;
        this.rows = rows;
        this.spacing = spacing;
    }

    /**
     * Until setGridParams is called, rows is 0 and this returns 0. A fixed width of 0 or less
     * falls back to super.getWidth().
     */
    @Override
    public int getWidth() {
        // Width is multiplied by rows, not columns. For example, fixedWidth 400 with rows 5
        // reports 2000.
        int width = fixedWidth > 0 ? fixedWidth : super.getWidth();
        int totalWidth = width * rows;
        return totalWidth;
    }

    @Override
    public int getHeight() {
        // Height is multiplied by columns, so fixedHeight 400 with columns 3 reports 1200; if
        // columns is 0 the result is 0.
        int height = fixedHeight > 0 ? fixedHeight : super.getHeight();
        int totalHeight = height * columns;
        return totalHeight;
    }

    // Bitmap drawables are passed on to the bitmap overload below
    @Override
    protected void setImageDrawableInto(Drawable drawable, View imageAware) {
        // Drawables that are not BitmapDrawable are dropped and nothing is set on the view.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmapInto(((BitmapDrawable) drawable).getBitmap(), imageAware);
        }
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View imageAware) {
        // A null bitmap leaves the view's current drawable unchanged.
        if (bitmap != null) {
            ((ImageView) imageAware).setImageDrawable(new AnimationClipsPreviewBitmapDrawable(bitmap, columns, rows, spacing));
        }
    }
}

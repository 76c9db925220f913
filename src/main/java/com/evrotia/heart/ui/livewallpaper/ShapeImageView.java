/*
 * an image view whose shape comes from the mask drawable set with setMaskDrawable, painted when
 * PorterImageView asks for its mask. a BitmapDrawable mask whose intrinsic size differs from the
 * view is scaled uniformly to fit inside the view and centred; any other mask, or a bitmap that
 * already fits or has no intrinsic size, is stretched to the full view bounds.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.mask.PorterImageView;
import com.evrotia.heart.log.SupLog;

public class ShapeImageView extends PorterImageView {

    private Drawable maskDrawable;
    /**
     * drawMatrix points at maskMatrix only when the last update found a scale was needed, and is
     * null otherwise; paintMaskCanvas tests it to choose the path.
     */
    private Matrix maskMatrix;
    private Matrix drawMatrix;

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMatrix(context, attrs, defStyle);
    }

    private void initMatrix(Context context, AttributeSet attrs, int defStyle) {
        maskMatrix = new Matrix();
    }

    public void setMaskDrawable(Drawable drawable) {
        maskDrawable = drawable;
    }

    @Override
    protected void paintMaskCanvas(Canvas canvas, Paint paint, int width, int height) {
        SupLog.debug(toString());
        if (maskDrawable != null) {
            if (maskDrawable instanceof BitmapDrawable) {
                updateMaskMatrix(width, height);
                if (drawMatrix != null) {
                    // restoring to the saved count keeps the mask transform from affecting later
                    // drawing on this canvas.
                    int cnt = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(maskMatrix);
                    maskDrawable.draw(canvas);
                    canvas.restoreToCount(cnt);
                    return;
                }
            }
            // fallback for non-bitmap masks and for bitmaps that already fit or have no intrinsic
            // size: stretch to width by height.
            maskDrawable.setBounds(0, 0, width, height);
            maskDrawable.draw(canvas);
        }
    }

    private void updateMaskMatrix(int dwidth, int dheight) {
        drawMatrix = null;
        int intrinsicWidth = maskDrawable.getIntrinsicWidth();
        int intrinsicHeight = maskDrawable.getIntrinsicHeight();
        boolean fits = (intrinsicWidth < 0 || dwidth == intrinsicWidth)
                && (intrinsicHeight < 0 || dheight == intrinsicHeight);
        if (intrinsicWidth > 0 && intrinsicHeight > 0 && !fits) {
            maskDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            float scaleX = dwidth / (float) intrinsicWidth;
            float scaleY = dheight / (float) intrinsicHeight;
            // the smaller factor keeps the whole mask inside the view; e.g. a 100x50 mask in a
            // 200x200 view gives scaleX 2, scaleY 4, scale 2, so the mask becomes 200x100.
            float scale = Math.min(scaleX, scaleY);
            maskMatrix.setScale(scale, scale);

            // adding 0.5 before the int cast rounds the centring offset; continuing the example,
            // dx = 0 and dy = (200 - 100) * 0.5 + 0.5 = 50.5, which becomes 50.
            int dx = (int) ((dwidth - intrinsicWidth * scale) * 0.5f + 0.5f);
            int dy = (int) ((dheight - intrinsicHeight * scale) * 0.5f + 0.5f);
            maskMatrix.postTranslate(dx, dy);
            drawMatrix = maskMatrix;
        }
    }
}

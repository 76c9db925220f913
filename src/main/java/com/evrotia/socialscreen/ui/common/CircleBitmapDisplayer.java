/*
 * Draws a loaded bitmap as a circle. display wraps the bitmap in RoundedDrawable, which stretches
 * the whole bitmap over the drawable's bounds through a shader matrix and paints a rounded
 * rectangle whose corner radius is half the canvas width.
 */
package com.evrotia.socialscreen.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class CircleBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // Anything other than an ImageViewAware is refused with an exception instead of being displayed.
        if (!(imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. "
                    + "ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap));
    }

    public static class RoundedDrawable extends Drawable {

        protected final RectF dstRect = new RectF();
        protected final BitmapShader shader;
        protected final Paint paint;
        protected final RectF srcRect;

        public RoundedDrawable(Bitmap bitmap) {

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            // The origin is fixed at 0,0, and only the size of the bounds is used.
            dstRect.set(0, 0, bounds.width(), bounds.height());

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so a non-square bitmap is stretched rather than
            // cropped: a 200x100 bitmap in 50x50 bounds is scaled by 0.25 horizontally and 0.5
            // vertically.
            shaderMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // A radius of half the canvas width turns a square canvas into a full circle; integer
            // division applies, so a width of 51 gives a radius of 25.
            canvas.drawRoundRect(dstRect, canvas.getWidth() / 2, canvas.getWidth() / 2, paint);
        }

        @Override
        public int getOpacity() {
            // Translucent because the area outside the circle is left transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter act on the shader paint, so they apply to the bitmap
            // pixels.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }

}

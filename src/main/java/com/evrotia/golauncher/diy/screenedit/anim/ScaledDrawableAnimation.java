/*
 * Draws a drawable scaled by its laid-out width over its original width, clipped to the laid-out
 * size. Until layoutDrawable runs, the scale is 1 and the clip is 0 by 0.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;

public class ScaledDrawableAnimation extends ScaledDrawable {
	
	private int clipWidth;
	private int clipHeight;
	private float scale = 1;

	public ScaledDrawableAnimation(Drawable drawable, int width, int height) {
		super(drawable, width, height);
	}

	@Override
    public void draw(GLCanvas canvas) {
        if (drawable != null) {
            int saveCount = canvas.save();
            canvas.scale(scale, scale);
            canvas.clipRect(0, 0, clipWidth, clipHeight);
            canvas.drawDrawable(drawable);
            canvas.restoreToCount(saveCount);
        }
    }

	@Override
    public void layoutDrawable(int width, int height) {
	    // Non-positive sizes keep the previous layout unchanged.
	    if(width <= 0 || height <= 0) {
	        return;
	    }
        clipWidth = width;
        clipHeight = height;
        // Bounds form a square on the longer side; the clip in draw trims it to width by height.
        int size = Math.max(width, height);
        drawable.setBounds(0, 0, size, size);
        // Width 60 against an original width of 120 gives a scale of 0.5.
        scale = (float)width / this.width;
   }
}

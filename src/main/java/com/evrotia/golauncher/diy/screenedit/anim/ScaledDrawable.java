/*
 * Wraps a drawable and a target box, computes a placement matrix once per box size the way
 * image-view scale types do, and stores it as a 16-float 3D matrix. draw applies that matrix to
 * the canvas before drawing the drawable. The layout uses the scale type in effect when the size
 * last changed, because calling setScaleType alone does not recompute it.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.widget.GLImageView.ScaleType;

/**
 * A scaled drawable class
 * 
 */
public class ScaledDrawable {

	protected Drawable drawable;
	protected int width;
	protected int height;
	private ScaleType scaleType = ScaleType.CENTER_INSIDE;
	private Matrix matrix;
	private float[] matrixValues;
	private int layoutWidth;
	private int layoutHeight;

	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}
	
	public ScaledDrawable(Drawable drawable, int w, int h) {
		this.drawable = drawable;
		this.matrix = new Matrix();
		// This runs before width and height are assigned, so layoutDrawable works only from its
		// arguments.
		layoutDrawable(w, h);
		this.width = w;
		this.height = h;
	}

	public void draw(GLCanvas mCanvas) {
		if(drawable != null) {
			if (this.matrixValues != null) {
				// When matrixValues is null, the drawable is drawn at its bounds with no extra
				// transform.
				mCanvas.concat(this.matrixValues, 0);
			}
			mCanvas.drawDrawable(drawable);
		}
	}
	
	   public void layoutDrawable(final int width, final int height) {
	        // A repeat call with the same size returns early, keeping the earlier matrix.
	        if (this.layoutWidth == width && this.layoutHeight == height) {
	            return;
	        }
	        this.layoutWidth = width;
	        this.layoutHeight = height;

	        Matrix matrix = null;
	        final int dwidth = this.drawable.getIntrinsicWidth();
	        final int dheight = this.drawable.getIntrinsicHeight();
	        // A negative intrinsic dimension counts as fitting on that axis.
	        final boolean fits = (dwidth < 0 || width == dwidth)
	                && (dheight < 0 || height == dheight);
	        // When the intrinsic size is unknown, or the scale type is FIT_XY, the bounds simply
	        // stretch to the box and no matrix is used.
	        if ((dwidth <= 0 || dheight <= 0) || (ScaleType.FIT_XY == this.scaleType)) {
	            this.drawable.setBounds(0, 0, width, height);
	        } else {
	            this.drawable.setBounds(0, 0, dwidth, dheight);

	            if (ScaleType.MATRIX == this.scaleType) {
	                // 使用自定义矩阵
	                if (this.matrix.isIdentity()) {
	                } else {
	                    matrix = this.matrix;
	                }
	            } else if (fits) {
	                // 图像大小适合，什么也不做。
	            } else if (ScaleType.CENTER == this.scaleType) {
	                // 居中显示
	                matrix = this.matrix;
	                this.matrix.setTranslate((int) ((width - dwidth) * 0.5f + 0.5f),
	                        (int) ((height - dheight) * 0.5f + 0.5f));
	            } else if (ScaleType.CENTER_CROP == this.scaleType) {
	                // 按要求缩放显示大的一边，然后居中
	                matrix = this.matrix;

	                float scale;
	                float dx = 0, dy = 0;

	                // For example, a 100x50 drawable in an 80x80 box: 8000 > 4000, so scale = 1.6
	                // and dx = (80 - 160) / 2 = -40, which crops the sides.
	                if (dwidth * height > width * dheight) {
	                    scale = (float) height / (float) dheight;
	                    dx = (width - dwidth * scale) * 0.5f;
	                } else {
	                    scale = (float) width / (float) dwidth;
	                    dy = (height - dheight * scale) * 0.5f;
	                }

	                this.matrix.setScale(scale, scale);
	                this.matrix.postTranslate((int) (dx + 0.5f),
	                        (int) (dy + 0.5f));
	            } else if ((ScaleType.CENTER_INSIDE == this.scaleType)
	                    || (ScaleType.FIT_CENTER == this.scaleType)) {
	                matrix = this.matrix;

	                // 缩放图像和居中显示
	                float scale;
	                float dx;
	                float dy;

	                // The drawable is only shrunk, never enlarged. For example, 200x100 in 100x100
	                // gives scale 0.5, dx 0 and dy = (int) 25.5 = 25.
	                if ((dwidth <= width) && (dheight <= height)) {
	                    scale = 1.0f;
	                } else {
	                    scale = Math.min((float) width / (float) dwidth,
	                            (float) height / (float) dheight);
	                }

	                dx = (int) ((width - dwidth * scale) * 0.5f + 0.5f);
	                dy = (int) ((height - dheight * scale) * 0.5f + 0.5f);

	                this.matrix.setScale(scale, scale);
	                this.matrix.postTranslate(dx, dy);
	            }
	        }

	        if (matrix != null) {
	            if (this.matrixValues == null) {
	                this.matrixValues = new float[16];
	            }
	            GLCanvas.convertMatrix2DTo3D(matrix, this.matrixValues, 0);
	        } else {
	            // Any branch that leaves matrix null clears the old values, so draw adds no
	            // transform.
	            this.matrixValues = null;
	        }
	    }

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
}

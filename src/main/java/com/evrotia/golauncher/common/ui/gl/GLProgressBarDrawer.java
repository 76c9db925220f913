/*
 * Draws one frame of a pulsing progress animation for a GLProgressBar. Each draw grows or shrinks
 * the progressbar1 drawable while sliding it to the right. The drawable's bounds are fixed once in
 * the constructor from the bar's size.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.graphics.Rect;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.evrotia.golauncher.R;

class GLProgressBarDrawer {

	GLDrawable mDrawable;
	private Rect mBounds;
	final GLProgressBar mBar;

	private float mScale;
	private float mOffsetX;
	private float mScaleStep;
	private float mOffsetStep;

	private int mDrawWidth;
	private int mDrawHeight;

	public GLProgressBarDrawer(GLProgressBar bar) {
		mBar = bar;
		mDrawable = GLDrawable.getDrawable(mBar.mContext.getResources(), R.drawable.progressbar1);
		mScale = 0;
		mOffsetX = -50;
		mScaleStep = 1 / 30f;
		mOffsetStep = 50f / 30;
		mBounds = new Rect();

		mDrawWidth = mDrawable.getIntrinsicWidth();
		mDrawHeight = mDrawable.getIntrinsicHeight();
		mBounds.left = (bar.mWidth - mDrawWidth) / 2;
		mBounds.top = bar.mHeight / 2;
		mBounds.right = mBounds.left + mDrawWidth;
		mBounds.bottom = mBounds.top + mDrawHeight;
		mDrawable.setBounds(mBounds);
	};

	public void draw(GLCanvas canvas) {
		// Scale moves by 1/30 a frame from 0 up to about 1 and back, about 60 frames a pulse; the
		// offset climbs 50/30 a frame from -50, near 0 at full size and near 50 at the end, then
		// restarts.
		mScale += mScaleStep;
		if (mScale >= 1 || mScale <= 0) {
			mScaleStep = -mScaleStep;
		}
		if (mScale <= 0) {
			mOffsetX = -50;
		}
		mOffsetX += mOffsetStep;
		canvas.save();
		// The pivot is the drawable's centre after the translate, so it scales about its own
		// shifted middle.
		canvas.scale(mScale, mScale, mBar.mWidth / 2 + mOffsetX, (mBar.mHeight + mDrawHeight) / 2);
		canvas.translate(mOffsetX, 0);
		mDrawable.draw(canvas);
		canvas.restore();
	}

}

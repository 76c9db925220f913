/*
 * A single page-indicator dot measured as its drawable's intrinsic size plus padding, then drawn
 * inside that padding. With no drawable it measures as padding only and draws nothing.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;

/**
 * One dot of a GLDotIndicator: its drawable inside its padding.
 */
public class GLDotIndicatorItem extends GLView {
	int index;
	private Drawable drawable;

	public GLDotIndicatorItem(Context context) {
		super(context);
	}

	public void setItemDrawable(Drawable d) {
		// Setting the same drawable again skips the work. A new one may have another intrinsic
		// size, so layout is requested as well as a redraw.
		if (drawable != d) {
			drawable = d;
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
		int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(GLCanvas canvas) {
		if (drawable != null) {
			canvas.translate(getPaddingLeft(), getPaddingTop());
			canvas.drawDrawable(drawable);
			// Undoing the shift keeps later drawing on the shared canvas from being offset by this
			// view's padding.
			canvas.translate(-getPaddingLeft(), -getPaddingTop());
		}
	}
}

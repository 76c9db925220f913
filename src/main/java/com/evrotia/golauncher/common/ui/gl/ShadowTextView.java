/*
 * Text view that draws its label with a small shadow and its own text colour. It applies these
 * only while it is shown: if it is not shown, mShadowPending defers the work. The next visibility
 * change to visible, or the next draw, then applies it.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLTextView;
import com.evrotia.heart.util.DisplayMetricsUtil;

public class ShadowTextView extends GLTextView {
	private int mTextColor = Color.WHITE;
	/**
	 * True while the shadow is owed but the view was not shown when asked.
	 */
	private boolean mShadowPending = false;

	public ShadowTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShadowTextView(Context context) {
		this(context, null);
	}

	public ShadowTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyShadowWhenShown();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		hideSoftShadow();
	}

	/**
	 * Called on attach; applies at once when shown, otherwise defers.
	 */
	void applyShadowWhenShown() {
		if (isShown()) {
			applyShadow();
		} else {
			mShadowPending = true;
		}
	}

	@Override
	protected void onVisibilityChanged(GLView changedView, int visibility) {
		if (visibility == GLView.VISIBLE && isShown() && mShadowPending) {
			applyShadow();
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// Catches any deferred case on the first draw.
		if (mShadowPending) { // Resume visibility and apply shadow
			applyShadow();
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Kept so applyShadow can set the same colour again on the inner text view.
		mTextColor = color;
	}

	/**
	 * Clears any colour filter on the background, sets the stored text colour again, shows the
	 * shadow and ends the pending state.
	 */
	void applyShadow() {
		Drawable background = getBackground();
		if (background != null) {
			background.clearColorFilter();
		}

		getTextView().setTextColor(mTextColor);
		showTextShadow();

		mShadowPending = false;
	}

	@Override
	public void showTextShadow() {
		// Blur of 2dp, moved 1dp down and not sideways, in translucent black.
		getTextView().setShadowLayer(DisplayMetricsUtil.dipToPxWithInit(getContext(), 2),
				0,
				DisplayMetricsUtil.dipToPxWithInit(getContext(), 1),
				0x30000000);
	}
}

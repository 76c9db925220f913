/*
 * Draws a GL slider indicator: a track drawable as wide as the view, and a thumb one count-th of
 * that width shifted right by offset. setCurrentIndex and setOffset move the thumb. setCount and
 * setDrawables request a relayout, so onLayout resizes both drawables. dispatchTouchEvent turns
 * touches into listener calls that report scroll progress or a chosen index. Old drawables are
 * cleared when replaced and again in doCleanup.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.evrotia.golauncher.device.DeviceUtils;

public class GLSliderIndicator extends GLIndicator {
	private GLDrawable thumbDrawable;
	private GLDrawable trackDrawable;
	private int sidePadding;

	public GLSliderIndicator(Context context) {
		this(context, null, 0);
	}

	public GLSliderIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLSliderIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A single page is the default, so the thumb spans the whole width, and dispatchDraw skips
		// it until count exceeds 1.
		count = 1;
		currentIndex = 0;
	}

	/**
	 * The previous drawables are cleared before the fields are overwritten. A null track makes
	 * onMeasure report a height of 0.
	 */
	public void setDrawables(GLDrawable progress, GLDrawable track) {
		if (thumbDrawable != null) {
			thumbDrawable.clear();
		}
		if (trackDrawable != null) {
			trackDrawable.clear();
		}

		thumbDrawable = progress;
		trackDrawable = track;

		requestLayout();
	}

	public void setDrawableRes(int thumbRes, int track) {
		try {
			Resources res = getContext().getResources();
			Drawable thumb = res.getDrawable(thumbRes);
			Drawable trackD = res.getDrawable(track);

			setDrawables(GLDrawable.getDrawable(thumb), GLDrawable.getDrawable(trackD));
		} catch (OutOfMemoryError e) {

			// If loading the drawables runs out of memory, the indicator ends up with no drawables
			// and the error does not propagate.
			setDrawables(null, null);
		}
	}

	@Override
	public void setCount(int i) {
		if (count != i) {
			count = i;
			requestLayout();
		}
	}

	@Override
	public void setCurrentIndex(int i) {
		if (i < 0) {
			return;
		}

		currentIndex = i;

		// The screen width minus both side paddings is split into count slots. For example, width
		// 1080, padding 40, count 4 and index 2 give (1000 * 2) / 4 = 500.
		offset = ((DeviceUtils.getScreenWidth() - sidePadding * 2) * currentIndex) / count;
		postInvalidate();
	}

	@Override
	public void setOffset(int i) {
		if (offset != i) {
			offset = i;
			postInvalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (thumbDrawable != null) {
			// The thumb is one slot wide, for example 200 for a width of 800 and a count of 4.
			thumbDrawable.setBounds(0, 0, getWidth() / count, getMeasuredHeight());
		}
		if (trackDrawable != null) {
			trackDrawable.setBounds(0, 0, getWidth(), getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
				trackDrawable != null ? trackDrawable.getIntrinsicHeight() : 0);
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);

		if (trackDrawable != null) {
			trackDrawable.draw(canvas);
		}

		if (thumbDrawable != null && count > 1) {
			// Saving and restoring the canvas keeps the translation from affecting anything drawn
			// later.
			int saveCount = canvas.save();
			canvas.translate((float) offset, 0);
			thumbDrawable.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	protected void doCleanup() {
		super.doCleanup();

		if (thumbDrawable != null) {
			thumbDrawable.clear();
		}
		if (trackDrawable != null) {
			trackDrawable.clear();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);

		// Every event is consumed, even when there is no listener or touch is disabled.
		if (listener == null || !touchEnabled) {
			return true;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			progress = 0;
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// x is clamped to the range 0 to width and then mapped to a slot. x equal to the width
			// would give count, so it is pulled back to count - 1. For example, width 400, count 4
			// and x 250 give 2.
			int tmp = (int) ev.getX();
			tmp = tmp < 0 ? 0 : tmp;
			int pointerx = tmp > getWidth() ? getWidth() : tmp;
			int p = (int) ((pointerx / (float) getWidth()) * count);
			p = p >= count ? count - 1 : p;
			this.listener.onIndicatorSelected(p);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Progress is reported only while gestureState is non-zero, as a percentage of the
			// width. For example, x 100 on a width of 400 gives 25.
			if (gestureState != 0) {
				float x = ev.getX();
				if (0 <= x && x <= (float) getWidth()) {
					progress = x * 100 / (float) getWidth();
					listener.onIndicatorScroll(progress);
				}
			}
			break;
		}
		}
		return true;
	}

	public void setSidePadding(int sidePadding) {
		this.sidePadding = sidePadding;
	}
}

/*
 * Page indicator made of dots: one ImageView child per page, with the current dot showing
 * selectedDrawable and the rest normalDrawable. setTotal adds or removes dots, and setCurrent
 * swaps the images on the old and new dot. onLayout places the dots in dotSize-wide cells centred
 * in the view, and removes all of them when there is at most one page. Touch handling, on top of
 * the base drag detection, maps a release position to a page index and a drag position to a
 * percentage for the listener.
 */
package com.evrotia.golauncher.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.golauncher.utils.IconCacheManager;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.R;

public class ScreenIndicator extends Indicator {
	private Drawable selectedDrawable;
	private Drawable normalDrawable;
	private int dotSize;

	public ScreenIndicator(Context context) {
		this(context, null);
	}

	public ScreenIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScreenIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(
				attrs,
				R.styleable.DotIndicator);

		// Falls back to 32 pixels when the style attribute is absent.
		dotSize = a.getDimensionPixelSize(
				R.styleable.DotIndicator_gom_dot_size, 32);
		a.recycle();
	}

	/**
	 * Bounds are set to each drawable's intrinsic size, then the images and padding of existing
	 * dots are refreshed.
	 */
	private void setDrawables(Drawable selected, Drawable normal) {
		this.selectedDrawable = selected;
		this.normalDrawable = normal;

		if (selectedDrawable != null) {
			selectedDrawable.setBounds(0, 0,
					selectedDrawable.getIntrinsicWidth(),
					selectedDrawable.getIntrinsicHeight());
		}
		if (normalDrawable != null) {
			normalDrawable.setBounds(0, 0,
					normalDrawable.getIntrinsicWidth(),
					normalDrawable.getIntrinsicHeight());
		}

		updateDotImages();
		updateDotPadding();
	}

	public void setDrawableRes(int selected, int normal) {
		try {
			setDrawables(loadDrawable(selected), loadDrawable(normal));
		} catch (OutOfMemoryError e) {
			setDrawables(null, null);
		}
	}

	/**
	 * Every child is treated as an ImageView.
	 */
	private void updateDotImages() {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView v = (ImageView) getChildAt(i);
			if (i != current) {
				v.setImageDrawable(normalDrawable);
			} else {
				v.setImageDrawable(selectedDrawable);
			}
		}
	}

	@Override
	public void setTotal(int i) {
		if (i < 0) {
			return;
		}

		total = i;
		// A positive d adds dots and a negative d removes them from the end. For example, 3 dots
		// and a total of 5 add two dots.
		int d = total - getChildCount();
		if (d == 0) {
			return;
		}
		while (d > 0) {
			Drawable selected;
			// getChildCount is the index the new dot will take, so only the dot at current gets
			// the selected image.
			if (current == getChildCount()) {
				selected = selectedDrawable;
			} else {
				selected = normalDrawable;
			}

			ImageView dot = new ImageView(getContext());
			dot.setImageDrawable(selected);
			dot.setOnClickListener(new ScreenIndicatorClickListener(this));
			addView(dot);

			d--;
		}

		updateDotPadding();

		// Dots are removed from the end, so the remaining dots keep their indices.
		while (d < 0) {
			removeViewAt(getChildCount() - 1);
			d++;
		}
	}

	private void updateDotPadding() {
		Drawable selected;
		// The reference icon size comes from selectedDrawable only when current equals the child
		// count; otherwise it comes from normalDrawable.
		if (current == getChildCount()) {
			selected = selectedDrawable;
		} else {
			selected = normalDrawable;
		}
		int iconSize = selected == null ? 0 : selected.getIntrinsicWidth();
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			// The icon is centred in its cell. For example, dotSize 32 and an icon width of 20
			// give 6 pixels on each side.
			int paddingLeft = (dotSize - iconSize) >> 1;
			int paddingTop = (dotSize - iconSize) >> 1;
			int paddingRight = (dotSize - iconSize) >> 1;
			int paddingBottom = (dotSize - iconSize) >> 1;
			getChildAt(i).setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		}
	}

	@Override
	public void setCurrent(int current) {
		int size = getChildCount();
		// Out-of-range indexes are ignored and current keeps its value.
		if (current >= 0 && current < size) {
			if (this.current >= 0 && this.current < size) {
				((ImageView) getChildAt(this.current))
						.setImageDrawable(normalDrawable);
			}
			((ImageView) getChildAt(current))
					.setImageDrawable(selectedDrawable);
			this.current = current;
		}
	}

	public void setCurrentAndTotal(int current, int total) {
		// Nothing changes unless total is positive and current is below it.
		if (current < total && total > 0) {
			setTotal(total);
			setCurrent(current);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// No layout happens until both drawables are set.
		if (selectedDrawable == null || normalDrawable == null) {
			return;
		}
		if (total <= 1) {
			removeAllViews();
		} else {
			layoutDots(changed, l, t, r, b);
		}
	}

	private void layoutDots(boolean changed, int l, int t, int r, int b) {
		// The row is centred on total cells. For example, width 480, dotSize 32 and total 5 give a
		// first left of (480 - 160) / 2 = 160.
		int paddingLeft = (r - l - dotSize * total) / 2;
		int paddingTop = (b - t - normalDrawable.getIntrinsicHeight()) / 2;
		int right = paddingLeft;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			v.layout(right, paddingTop, right + dotSize, paddingTop
					+ normalDrawable.getIntrinsicHeight());
			right += dotSize;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = 0;
		if (selectedDrawable != null) {

			selectedDrawable.setBounds(0, 0,
					selectedDrawable.getIntrinsicWidth(),
					selectedDrawable.getIntrinsicHeight());
			// The height is twice the taller drawable, or 32 dp rounded to pixels when neither
			// drawable is set.
			h = selectedDrawable.getIntrinsicHeight() * 2;
		}

		if (normalDrawable != null) {

			normalDrawable.setBounds(0, 0,
					normalDrawable.getIntrinsicWidth(),
					normalDrawable.getIntrinsicHeight());
			h = Math.max(h, normalDrawable.getIntrinsicHeight() * 2);
		}
		if (h == 0) {
			h = (int) (ScreenMetrics.density * 32 + 0.5f);
		}
		setMeasuredDimension(widthMeasureSpec, h);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean ret = super.onInterceptTouchEvent(ev);

		if (listener == null) {
			return ret;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				offsetPercent = 0;
				// The extent of the dot row is captured at touch-down, so the release can be
				// mapped against it.
				firstDotLeft = 0;
				lastDotRight = 0;
				int childCount = getChildCount();
				if (childCount > 0) {
					firstDotLeft = getChildAt(0).getLeft();
					lastDotRight = getChildAt(childCount - 1).getRight();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				int childCount = getChildCount();
				if (childCount > 0) {
					int x = (int) ev.getX();
					// A release left of the first dot selects 0, and a release right of the last
					// dot selects the last index. Between them the position maps proportionally.
					// For example, a row from 160 to 320 with 5 dots and x 230 gives rate 0.4375,
					// which selects index 2.
					if (x <= firstDotLeft) {
						listener.onIndexSelected(0);
					} else if (firstDotLeft < x && x < lastDotRight) {
						int totalW = lastDotRight - firstDotLeft;
						float rate = (float) (x - firstDotLeft) / totalW;
						int index = (int) (childCount * rate);
						listener.onIndexSelected(index);
					} else if (lastDotRight <= x) {
						listener.onIndexSelected(childCount - 1);
					}
				}

				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Sliding is reported only after the base class has detected a horizontal drag.
				if (this.dragState != 0) {
					float x = ev.getX();
					int left = 0, right = 0;
					int childCount = getChildCount();
					if (childCount > 0) {
						left = getChildAt(0).getLeft();
						right = getChildAt(childCount - 1).getRight();
					}
					int totalW = right - left;
					if (left < x && x < right) {
						// The percentage is measured across the dot row. For example, left 160,
						// right 320 and x 200 give 25.
						offsetPercent = (x - left) * 100 / totalW;
						listener.onSlide(offsetPercent);
					}
				}
				break;
			}
		}
		return ret;
	}

	private int firstDotLeft;
	private int lastDotRight;

	private Drawable loadDrawable(int id) {
		// The shared icon cache is tried first, falling back to the app resources.
		Drawable d = IconCacheManager.getInstance().getDrawable(id);
		if (d == null) {
			d = getResources().getDrawable(id);
		}
		return d;
	}
}

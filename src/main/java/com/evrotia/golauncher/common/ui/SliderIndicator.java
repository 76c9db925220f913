/*
 * Non-GL slider indicator. A TrackView child shows the track across the width, and onDraw paints
 * the progress drawable, one total-th of the width wide, shifted by offset. setCurrent derives
 * offset from the index, and setTotal requests a relayout. With fewer than two pages draw is
 * skipped entirely. onInterceptTouchEvent turns a release position into an index and, once
 * dragging, a position into a percentage for the listener.
 */
package com.evrotia.golauncher.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrotia.golauncher.utils.ScreenMetrics;

public class SliderIndicator extends Indicator {
	private Drawable progressDrawable;
	private Drawable trackDrawable;

	private TrackView trackView;

	/**
	 * Only this constructor sets total to 1; every constructor adds the TrackView.
	 */
	public SliderIndicator(Context context) {
		super(context);
		total = 1;
		current = 0;
		addTrackView();
	}

	private void addTrackView() {
		trackView = new TrackView(this, getContext());
		// Taps on the track go to SliderIndicatorClickListener, which receives this indicator.
		trackView.setOnClickListener(new SliderIndicatorClickListener(this));
		addView(trackView);
	}

	public SliderIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTrackView();
	}

	public SliderIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTrackView();
	}

	/**
	 * The first argument becomes the progress drawable and the second the track, which TrackView
	 * displays.
	 */
	public void setDrawables(Drawable track, Drawable trackDrawable) {
		progressDrawable = track;
		this.trackDrawable = trackDrawable;

		trackView.setImageDrawable(this.trackDrawable);

		requestLayout();
	}

	public void setDrawableRes(int progressRes, int track) {
		try {
			Resources res = getContext().getResources();
			Drawable thumb = res.getDrawable(progressRes);
			Drawable trackD = res.getDrawable(track);
			setDrawables(thumb, trackD);
		} catch (OutOfMemoryError e) {
			// If loading runs out of memory, no drawables are set and onMeasure falls back to 32
			// dp.
			setDrawables(null, null);
		}
	}

	@Override
	public void setTotal(int i) {
		if (total != i) {
			total = i;
			requestLayout();
		}
	}

	@Override
	public void setCurrent(int i) {
		if (i < 0) {
			return;
		}

		current = i;

		// For example, width 600, total 3 and current 1 give an offset of 200.
		offset = (getWidth() * current) / total;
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
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = 0;
		// The height is the taller of the two drawables. With neither set, it is 32 dp rounded,
		// for example 64 at density 2.
		if (progressDrawable != null) {
			h = Math.max(h, progressDrawable.getIntrinsicHeight());
		}
		if (trackDrawable != null) {
			h = Math.max(h, trackDrawable.getIntrinsicHeight());
		}
		if (h == 0) {
			h = (int) (ScreenMetrics.density * 32 + 0.5f);
		}
		setMeasuredDimension(widthMeasureSpec, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The progress drawable is one slot wide. The track view is laid out only when a progress
		// drawable is set.
		if (progressDrawable != null) {
			progressDrawable.setBounds(0, 0, getWidth() / total,
					progressDrawable.getIntrinsicHeight());
			if (trackView != null) {
				Rect viewRect = new Rect(0, 0, getWidth(),
						trackDrawable.getIntrinsicHeight());
				trackView.layout(viewRect.left, viewRect.top, viewRect.right,
						viewRect.bottom);
				Drawable drawable = trackView.getDrawable();
				if (drawable != null) {
					drawable.setBounds(viewRect);
				}
			}
		}

	}

	@Override
	public void draw(Canvas canvas) {
		// 小于2个子项目是没法滑动的，所以不需要画滑动条了
		if (total > 1) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (progressDrawable != null) {
			// Translating back after drawing keeps the shift off the children, which are drawn
			// after onDraw.
			canvas.translate(offset, 0);
			progressDrawable.draw(canvas);
			canvas.translate(-offset, 0);

		}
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
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			int x = (int) ev.getX();
			// A release outside the view's width selects nothing.
			if (x < 0 || x > getWidth()) {
				break;
			}
			// The min handles x equal to the width. For example, width 600, total 3 and x 600 give
			// 3, which becomes 2.
			int index = Math.min((int) ((x / (float) getWidth()) * total), total - 1);
			listener.onIndexSelected(index);

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// The percentage is reported only while dragging. For example, x 150 on a width of 600
			// gives 25.
			if (this.dragState != 0) {
				float x = ev.getX();
				if (0 <= x && x <= (float) getWidth()) {
					offsetPercent = x * 100 / (float) getWidth();
					listener.onSlide(offsetPercent);
				}
			}

			break;
		}
		}

		return ret;
	}

}

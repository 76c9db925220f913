/*
 * Draws one child item per page in a row, the item at currentIndex using the selected drawable and
 * the rest the normal one. setCount adds or removes items at the end, setCurrentIndex moves the
 * selected drawable, and rebuild recreates all items after reloading dot size and drawables.
 * onLayout centres the row in dotSize cells or in cells as wide as the normal drawable. A release
 * position over the row maps to a page index, and drags report 0 to 100 progress once the base
 * class has seen a swipe.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLTextView;
import com.evrotia.golauncher.utils.DrawableLoader;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.R;

public class GLDotIndicator extends GLIndicator {
	private int dotSize;
	public Drawable normalDrawable;
	public Drawable selectedDrawable;
	private int normalResId = R.drawable.dot_indicator_normal;
	private int selectedResId = R.drawable.dot_indicator_selected;
	/**
	 * 1 lays dots out in dotSize cells, 2 in cells of the normal drawable's width; any other value
	 * lays out nothing.
	 */
	private int mLayoutMode = 1;
	private boolean selectedState;
	private int selectedIndex = -1;
	/**
	 * Edges of the dot row captured on ACTION_DOWN and reused on release to map x to a page.
	 */
	private int firstDotLeft;
	private int lastDotRight;
	/**
	 * Set when a refresh is requested while hidden; cleared by applyPendingRefresh.
	 */
	private boolean mNeedsRefresh = false;

	public GLDotIndicator(Context context) {
		this(context, null);
	}

	public GLDotIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLDotIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.DotIndicator);
		dotSize = array.getDimensionPixelSize(R.styleable.DotIndicator_dotSize, 32);
		array.recycle();
		
		rebuild();
	}

	/**
	 * Only records the values; doCleanup resets the state to false for the stored index.
	 */
	public void setSelected(int index, boolean isSelected) {
		if (selectedIndex != index || selectedState != isSelected) {
			selectedIndex = index;
			selectedState = isSelected;
		}
	}
	
	/**
	 * Bounds are set to each drawable's intrinsic size before existing items take the new
	 * drawables and padding is recomputed.
	 */
	private void setDrawables(Drawable selected, Drawable normal) {
		selectedDrawable = selected;
		normalDrawable = normal;
		if (selectedDrawable != null) {
			selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(),
					selectedDrawable.getIntrinsicHeight());
		}
		if (normalDrawable != null) {
			normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(),
					normalDrawable.getIntrinsicHeight());
		}
		updateItemDrawables();
		updatePadding();
	}
	
	/**
	 * If loading runs out of memory both drawables become null, and onLayout then skips layout
	 * until valid drawables are set.
	 */
	public void setDotDrawableIds(int selectedId, int normalId) {
		try {
			Drawable selected = loadDrawable(selectedId);
			Drawable normal = loadDrawable(normalId);
			setDrawables(selected, normal);
		} catch (OutOfMemoryError e) {
			setDrawables(null, null);
		}
	}
	
	public void setResIds(int selectedId, int normalId) {
		normalResId = normalId;
		selectedResId = selectedId;
	}

	public void updateItemDrawables() {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			GLView child = getChildAt(i);
			
			final boolean isCurrentIndex = (i == currentIndex);
			final Drawable d = isCurrentIndex ? selectedDrawable : normalDrawable;
			if (child instanceof GLDotIndicatorItem) {
				((GLDotIndicatorItem)child).setItemDrawable(d);
			} else if (child instanceof GLNumericIndicatorItem) {
				((GLNumericIndicatorItem)child).setItemDrawable(d);
			}
		}
	}

	/**
	 * Negative counts are ignored, and count is stored even when the item count already matches.
	 * Items change only at the end: with 3 items, setCount(5) appends items 3 and 4, and
	 * setCount(1) removes items 2 and 1.
	 */
	@Override
	public void setCount(int count) {
		if (count < 0) {
			return;
		}
		this.count = count;

		int size = count - getChildCount();
		if (size == 0) {
			return;
		}
		
		if (size > 0) {
			while (size > 0) {
				Drawable drawable = (currentIndex == getChildCount() ? selectedDrawable : normalDrawable);
				GLDotIndicatorItem item = new GLDotIndicatorItem(getContext());
				item.setItemDrawable(drawable);
				item.index = getChildCount();
				addView(item);
				updatePadding();
				size--;
			}
		} else {
			while (size < 0) {
				int index = getChildCount() - 1;
				removeViewAt(index);
				size++;
			}
		}
			
	}

	/**
	 * Centres the drawable in a dotSize square with equal padding: dotSize 32 and a 20 px drawable
	 * give (32 - 20) >> 1 = 6 per side.
	 */
	private void updatePadding() {
		final Drawable d = currentIndex == getChildCount() ? selectedDrawable : normalDrawable;
		final int dw = d == null ? 0 : d.getIntrinsicWidth();
		final int dh = d == null ? 0 : d.getIntrinsicHeight();

		for (int i = 0, N = getChildCount(); i < N; i++) {
			int paddingLR = (dotSize - dw) >> 1;
			int paddingTB = (dotSize - dh) >> 1;
			GLView child = getChildAt(i);
			child.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
		}
	}
	
	/**
	 * The old item is reset before the new index is checked, so an out-of-range pageNow leaves no
	 * item selected while currentIndex keeps its old value.
	 */
	@Override
	public void setCurrentIndex(final int pageNow) {
		final int count = getChildCount();
		if (currentIndex >= 0 && currentIndex < count) {
			final GLView child = getChildAt(currentIndex);
			if (child instanceof GLNumericIndicatorItem) {
				((GLNumericIndicatorItem) child).setItemDrawable(normalDrawable);
			} else if (child instanceof GLDotIndicatorItem) {
				((GLDotIndicatorItem) child).setItemDrawable(normalDrawable);
			}
		}
		if (0 <= pageNow && pageNow < count) {
			final GLView child = getChildAt(pageNow);
			if (child instanceof GLNumericIndicatorItem) {
				((GLNumericIndicatorItem) child).setItemDrawable(selectedDrawable);
			} else if (child instanceof GLDotIndicatorItem) {
				((GLDotIndicatorItem) child).setItemDrawable(selectedDrawable);
			}
			
			currentIndex = pageNow;
		}
	}

	public void setCountAndIndex(int current, int count) {
		if (current < count && count > 0) {
			setCount(count);
			setCurrentIndex(current);
		}
	}

	/**
	 * With one page or fewer all items are removed so no dot shows; a later setCount rebuilds them
	 * from zero.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (selectedDrawable == null || normalDrawable == null) {
			return;
		}
		
		if (count <= 1) {
			removeAllViews();
		} else if (mLayoutMode == 1) {
			layoutSpaced(changed, l, t, r, b);
		} else if (mLayoutMode == 2) {
			layoutFixed(changed, l, t, r, b);
		}
	}

	private void layoutSpaced(boolean changed, int l, int t, int r, int b) {
		int dx = 0;
		int dy = 0;

		// Centres count cells of dotSize: a 400 px view with 5 dots of 32 px starts at (400 - 160)
		// / 2 = 120, then 152, 184 and so on.
		int startX = (r - l - dotSize * count) / 2;
		for (int i = 0, N = getChildCount(); i < N; i++) {
			GLView child = getChildAt(i);
			if (child instanceof GLTextView) {
				dx = startX;
				dy = (b - t - (((GLTextView) child).getTextView().getLineHeight() + ScreenMetrics.dipToPx(1.0F))) / 2;
				child.layout(dx, dy, dx + dotSize, b - t);
			} else {
				dx = startX;
				child.layout(dx, 0, dx + dotSize, b - t);
			}
			startX += dotSize;
		}
	}

	private void layoutFixed(boolean changed, int l, int t, int r, int b) {
		int dx = 0;
		int dy = 0;

		// Cells are as wide as the normal drawable and item padding is cleared, so drawables sit
		// flush in their cells.
		final int dw = normalDrawable.getIntrinsicWidth();
		int startX = (r - l - count * dw) / 2;
		for (int i = 0, N = getChildCount(); i < N; i++) {
			GLView child = getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			dx = startX;
			child.layout(dx, dy, dx + dw, b);
			startX += dw;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (selectedDrawable != null) {
			selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(),
					selectedDrawable.getIntrinsicHeight());
		}
		if (normalDrawable != null) {
			normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(),
					normalDrawable.getIntrinsicHeight());
		}
	}

	/**
	 * Items are removed before setCount so every item is recreated with the freshly loaded
	 * drawables; currentIndex survives and is reapplied.
	 */
	public void rebuild() {
		removeAllViews();
		reloadDimens();
		setCount(count);
		setCurrentIndex(currentIndex);
		refreshIfShown();
		requestLayout();
	}

	public void reloadDimens() {
		// The dimension resource replaces any dotSize from styled attributes.
		dotSize = getResources().getDimensionPixelSize(R.dimen.indicator_size);
		setDotDrawableIds(selectedResId, normalResId);
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first so gestureState is updated. Without a listener, or with touch
		// disabled, every event is consumed.
		super.dispatchTouchEvent(ev);
		if (listener == null || !touchEnabled) {
			return true;
		}
		
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {

			progress = 0;

			// Row edges are captured on every press and reused by the release branch below.
			this.firstDotLeft = 0;
			this.lastDotRight = 0;
			int count = getChildCount();
			if (count > 0) {
				firstDotLeft = getChildAt(0).getLeft();
				lastDotRight = getChildAt(count - 1).getRight();
			}
			int x = (int) ev.getX();
			// touches outside the dots are not handled
			if ((x <= this.firstDotLeft || this.lastDotRight <= x)) {
				return false;
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			int count = getChildCount();
			if (count <= 0) {
				break;
			}
			int x1 = (int) ev.getX();
			
			if (x1 <= this.firstDotLeft) {
				this.listener.onIndicatorSelected(0);
			} else if (this.firstDotLeft < x1 && x1 < this.lastDotRight) {
				int total = this.lastDotRight - this.firstDotLeft;
				int offset = x1 - this.firstDotLeft;
				// Maps x proportionally over the row: with edges 100 and 260 and 5 items, x = 180
				// gives 80 / 160 * 5 = 2.5, truncated to page 2. Releases at or past an edge pick
				// the first or last page.
				int index = (int) ((float) offset / (float) total * count);
				this.listener.onIndicatorSelected(index);
			} else if (this.lastDotRight <= x1) {
				this.listener.onIndicatorSelected(count - 1);
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// With a row from 100 to 260, x = 140 gives 100 * 40 / 160 = 25.
			if (gestureState == 0) {
				break;
			}
			float x2 = ev.getX();
			int count = getChildCount();
			if (count <= 0) {
				break;
			}
			int left = getChildAt(0).getLeft();
			int right = getChildAt(count - 1).getRight();
			int totalWidth = right - left;
			if (left < x2 && x2 < right) {
				progress = 100 * ((x2 - left)) / totalWidth;
				this.listener.onIndicatorScroll(progress);
			}
			break;
		}

		default:
			break;
		}
		return true;
	}
	
	public void setLayoutMode(int mode) {
		mLayoutMode = mode;
	}

	private Drawable loadDrawable(int id) {
		return DrawableLoader.load(id);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refreshOnAttach();
	}
	
	protected void refreshOnAttach() {
		refreshIfShown();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearFilters();
	}

	protected void clearFilters() {
		if (selectedDrawable != null) {
			selectedDrawable.clearColorFilter();
		}
		if (normalDrawable != null) {
			normalDrawable.clearColorFilter();
		}
	}
	
	/**
	 * Applies now if shown, otherwise waits for the next change to VISIBLE or the next draw.
	 */
	public void refreshIfShown() {
		if (isShown()) {
			applyPendingRefresh();
		} else {
			mNeedsRefresh = true;
		}
	}
	
	@Override
	protected void onVisibilityChanged(GLView changedView, int visibility) {
		if (visibility == GLView.VISIBLE && isShown() && mNeedsRefresh) {
			applyPendingRefresh();
		}
	}
	
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (mNeedsRefresh) {
			applyPendingRefresh();
		}
		super.dispatchDraw(canvas);
	}
	
	protected void applyPendingRefresh() {
		if (selectedDrawable != null) {
			selectedDrawable.clearColorFilter();
		}
		if (normalDrawable != null) {
			normalDrawable.clearColorFilter();
		}
		mNeedsRefresh = false;
	}
	
	@Override
	protected void doCleanup() {
		super.doCleanup();
		setSelected(selectedIndex, false);
	}
}

/*
 * Pages a grid of adapter views whose layout, scrolling, drawing and hit testing go through the
 * GLGridBase held in the public scrollController field. Items come from a GridAdapter through
 * obtainItemView, optionally reusing views from a ViewRecycler, and each layout scraps and
 * detaches all children and then resets the controller. Touch handling is a small state machine.
 * onInterceptTouchEvent claims gestures, and onTouchEvent tracks a pressed item and posts
 * long-press and click runnables to the GL thread. Movement past the touch slop turns the gesture
 * into a scroll that cancels the press. After a press, the selection and a padded highlight
 * rectangle are moved back to the first child.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLContentView;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapter;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;
import com.evrotia.golauncher.common.listener.GLViewListener;

import java.util.ArrayList;
import java.util.List;

public abstract class GLScrollableBaseGrid extends GLAdapterView
		implements GLAdapterView.OnItemClickListener, GLAdapterView.OnItemLongClickListener {

	/**
	 * Layout, touch, drawing and paging all call this. Most methods use it without a null check,
	 * so it has to be set before the first layout.
	 */
	public GLGridBase scrollController;
	public GridAdapter adapter;

	protected boolean initialized;
	private float downX;
	private float downY;
	protected int touchSlop;

	LongPressRunnable pendingPress;
	protected Runnable pendingAction;
	private GLViewListener gridListener;

	/**
	 * NONE means no gesture is tracked. SCROLL means the pages are being dragged, PRESS is set by
	 * a DOWN while the pages rest, and REST is set once a pressed item is released as a click.
	 */
	protected static final int TOUCH_STATE_NONE = 0;
	protected static final int TOUCH_STATE_SCROLL = 1;
	protected static final int TOUCH_STATE_PRESS = 3;
	protected static final int TOUCH_STATE_REST = 4;

	protected int touchState = TOUCH_STATE_NONE;
	private Runnable longPressRunnable;
	int pressCount = 0;
	/**
	 * Set by performLongClick. The next intercept or touch call clears it and consumes that event,
	 * so it doesn't reach the items.
	 */
	protected boolean longPressHandled;
	private int reservedValue = 30;

	@Override
	public GLAdapter getAdapter() {
		return getGridAdapter();
	}

	@Override
	public void setAdapter(GLAdapter adapter) {
		// An adapter that is not a GridAdapter fails the cast with a ClassCastException.
		bindAdapter((GridAdapter) adapter);
	}

	// The pressed view
	protected GLView pressedView = null;

	public GLScrollableBaseGrid(Context context) {
		super(context);
		init();
	}

	public GLScrollableBaseGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GLScrollableBaseGrid(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	private ItemClickRunnable clickRunnable;

	private void init() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}

	/** Recycle the views */
	protected boolean recycleViews = false;
	protected final ViewRecycler viewRecycler = new ViewRecycler(this);

	public void setRecycleEnabled(boolean b) {
		recycleViews = b;
	}

	public int columnCount = 4;
	public int rowCount = 5;

	public void setRowCount(int nRows) {
		nRows = Math.max(1, nRows);
		if (nRows == rowCount) {
			return;
		}
		rowCount = nRows;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Returns null for positions at or beyond maxChildCount. With recycling on, the adapter is
	 * offered a scrap view for i; if it returns a different view, the unused scrap goes back to
	 * the recycler. The adapter lock keeps this apart from getItemView.
	 */
	public GLView obtainItemView(int i) {
		GLView view = null;
		if (i < maxChildCount) {
			if (recycleViews) {
				view = viewRecycler.getScrapView(i);
			}

			synchronized (adapter) {
				if (view != null) {
					GLView newView = adapter.getView(i, view, this);
					if (newView != view) {
						viewRecycler.addScrapView(view);
						view = newView;
					}
				} else {
					view = adapter.getView(i, null, this);
				}
			}
		}
		return view;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// After the base layout, every child is scrapped (when recycling is on) and then detached.
		// The controller is reset with no attached children, and the listener is told the grid is
		// ready.
		if (recycleViews) {
			final ViewRecycler viewRecycler = this.viewRecycler;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				viewRecycler.addScrapView(getChildAt(i));
			}
		}
		detachAllViewsFromParent();
		scrollController.reset();
		if (gridListener != null) {
			gridListener.onViewReady(this);
		}
	}

	/**
	 * Order doesn't matter: (7, 3) detaches the five children 3 through 7 and asks the controller
	 * to swap items 3 and 7. Equal indices do nothing.
	 */
	public void detachViewRange(int index, int lastIndex) {
		if (index != lastIndex) {
			int minIndex = Math.min(index, lastIndex);
			int maxIndex = Math.max(index, lastIndex);
			detachViewsFromParent(minIndex, maxIndex - minIndex + 1);
			scrollController.swapItems(minIndex, maxIndex);
			if (gridListener != null) {
				gridListener.onViewMeasured(this, minIndex, maxIndex);
			}
		}
	}

	// Opened to ViewRecycler, which drops scrapped views that are detached from this grid.
	@Override
	protected void removeDetachedView(GLView child, boolean animate) {
		super.removeDetachedView(child, animate);
	}

	@Override
	public void addView(GLView child, int index, ViewGroup.LayoutParams params) {
		// Items give no haptic feedback of their own; performLongClick gives it on the grid when a
		// long click is handled.
		child.setHapticFeedbackEnabled(false);
		super.addView(child, index, params);
	}

	/**
	 * An adapter that is also a GLViewListener becomes the grid listener; any other adapter leaves
	 * the previous listener in place. Recycled views are cleared on every bind, even a null one,
	 * and then a new layout is requested.
	 */
	public void bindAdapter(GridAdapter adapter) {
		if (adapter instanceof GLViewListener) {
			setGridListener((GLViewListener) adapter);
		}

		this.adapter = adapter;
		viewRecycler.clearRecycled();

		if (this.adapter != null && recycleViews) {
			viewRecycler.setViewTypeCount(this.adapter.getViewTypeCount());
		}
		requestLayout();
	}

	public GridAdapter getGridAdapter() {
		return adapter;
	}

	@Override
	public GLView getSelectedView() {
		// mSelectedPosition is used directly as a child index.
		if (getItemCount() > 0 && (mSelectedPosition >= 0)) {
			return getChildAt(mSelectedPosition);
		} else {
			return null;
		}
	}

	@Override
	public void setSelection(int position) {
		mSelectedPosition = position;
		invalidate();
	}

	@Override
	public synchronized boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		boolean intercept = true;
		if (longPressHandled) {
			longPressHandled = false;
			if (action == MotionEvent.ACTION_DOWN) {
				downX = x;
				downY = y;
				pressedView = null;
			}
			return true;
		} else if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_NONE) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN :
				downX = x;
				downY = y;
				// A DOWN while the pages rest becomes PRESS, otherwise SCROLL. Both are intercepted.
				if (scrollController.isAtRest()) {
					touchState = TOUCH_STATE_PRESS;
				} else {
					touchState = TOUCH_STATE_SCROLL;
				}

				break;
			case MotionEvent.ACTION_MOVE :
				// Slop is tested on each axis separately. With touchSlop 8, a move of 6 by 6
				// pixels stays below it, although its diagonal is about 8.5.
				int deltaX = (int) Math.abs(x - downX);
				int deltaY = (int) Math.abs(y - downY);
				boolean xMoved = deltaX > touchSlop;
				boolean yMoved = deltaY > touchSlop;

				if (xMoved || yMoved) {
					if (!isTouchScrollEnabled()) {
						break;
					}
					touchState = TOUCH_STATE_SCROLL;
					// The controller gets this MOVE with a DOWN action, so its gesture starts
					// where the slop was crossed.
					scrollController.handleTouch(event, MotionEvent.ACTION_DOWN);
				}
				break;

			case MotionEvent.ACTION_CANCEL :
				touchState = TOUCH_STATE_NONE;
				break;

			case MotionEvent.ACTION_UP :
				touchState = TOUCH_STATE_NONE;
				break;
			default :
				break;
		}

		if (touchState == TOUCH_STATE_NONE) {
			intercept = false;
		}
		return intercept;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		boolean touch = true;
		int action = event.getAction();

		if (longPressHandled) {
			longPressHandled = false;
		} else if (!scrollController.isAtRest() && isTouchScrollEnabled()) {
			touch = scrollController.handleTouch(event, action);
		} else {
			int x = (int) event.getX();
			int y = (int) event.getY();

			switch (action) {
				case MotionEvent.ACTION_DOWN :
					touchState = TOUCH_STATE_PRESS;

					// Only a DOWN on an item starts tracking a press. On empty space the state
					// still becomes PRESS and downX still moves.
					GLView v = scrollController.findViewAtPoint(event);
					if (v != null) {
						if (longPressRunnable == null) {
							longPressRunnable = new PressStateRunnable(this);
						}
						pressedView = v;
						// The press goes on to the item, so that a part of it (an icon's button) can take it.
						dispatchToItem(v, event);
						// Boolean tag checked before showing the pressed state
						if (!(Boolean) pressedView.getTag(45000000)) {
							pressedView.setPressed(true);
						}

						// 复制一个event一边long press处理
						if (downEvent != null) {
							downEvent.recycle();
						}
						downEvent = MotionEvent.obtain(event);
						// The long-press runnable is first posted on the GL thread after the tap
						// timeout.
						GLContentView.postToGLThreadDelayed(longPressRunnable, ViewConfiguration.getTapTimeout());

						pressedPosition = getPositionForView(v);
					}

					downX = x;

					break;
				case MotionEvent.ACTION_UP :
					if (touchState != TOUCH_STATE_SCROLL) {
						// A release counts as a click only when the finger is still over the item
						// that was pressed.
						if (pressedView != null && pressedView.equals(scrollController.findViewAtPoint(event))) {
							if (clickRunnable == null) {
								clickRunnable = new ItemClickRunnable(this);
							}
							ItemClickRunnable clickRunnable = this.clickRunnable;
							clickRunnable.mView = pressedView;
							clickRunnable.mPosition = pressedPosition;

							clickRunnable.captureAttachCount();
							if (touchState == TOUCH_STATE_PRESS || touchState == TOUCH_STATE_REST) {
								// The runnable pending for the current state is removed, so no
								// long press fires after the release.
								GLContentView.removeCallback(touchState == TOUCH_STATE_PRESS
										? longPressRunnable
										: pendingPress);
								pressCount = 0;
								touchState = TOUCH_STATE_REST;

								// The click is posted to the GL thread with no delay, and it is
								// skipped while the data has changed. Either way this returns
								// before the reset below.
								if (!mDataChanged && !(Boolean) pressedView.getTag(45000000)) {
									DelayedTouchRunnable r = new DelayedTouchRunnable(this, pressedView, event, clickRunnable);
									GLContentView.postToGLThreadDelayed(r, 0);
								}
								return touch;
							}
						} else {
							clearPressedState();
						}
					}
					// Past this point every UP clears the state, position and selection, and
					// removes pendingPress from the view's handler.
					if (touchState == TOUCH_STATE_SCROLL) {
						clearPressedState();
					}
					touchState = TOUCH_STATE_NONE;
					pressedPosition = -1;
					clearSelection();
					invalidate();

					Handler handler = getHandler();

					if (handler != null) {
						handler.removeCallbacks(pendingPress);
					}

					finishPress(event);
					if (pressedView != null) {
						if (isTouchScrollEnabled()) {
							scrollController.handleTouch(event, action);
						}
						return touch;
					}
					break;

				case MotionEvent.ACTION_CANCEL :
					GLContentView.removeCallback(
							touchState == TOUCH_STATE_PRESS ? longPressRunnable : pendingPress);
					touchState = TOUCH_STATE_NONE;
					clearPressedState();
					if (pressedView != null) {
						if (isTouchScrollEnabled()) {
							scrollController.handleTouch(event, action);
						}
						finishPress(event);
						return touch;
					}
					break;

				case MotionEvent.ACTION_MOVE :
					if (touchState == TOUCH_STATE_PRESS || touchState == TOUCH_STATE_REST
							|| touchState == TOUCH_STATE_SCROLL) {
						// Horizontal and vertical slop are checked separately. Once in SCROLL,
						// each move re-anchors downX and calls cancelPress again, which does
						// nothing once pressedView is null.
						if (Math.abs((int) (downX - x)) >= touchSlop || touchState == TOUCH_STATE_SCROLL) {
							touchState = TOUCH_STATE_SCROLL;
							downX = x;
							cancelPress(event);
						}
						if (Math.abs((int) (downY - y)) >= touchSlop || touchState == TOUCH_STATE_SCROLL) {
							touchState = TOUCH_STATE_SCROLL;
							cancelPress(event);
						}
					}
					// Sliding off the pressed item unpresses it, passes it the move and drops the
					// pending press runnable. pressedView itself stays set until UP or CANCEL.
					if (touchState != TOUCH_STATE_SCROLL && pressedView != null) {
						GLView view = scrollController.findViewAtPoint(event);
						if (view == null || view != pressedView) {
							if (pressedView.isPressed()) {
								pressedView.setPressed(false);
							}
							pressedView.dispatchTouchEvent(event);
							GLContentView.removeCallback(
									touchState == TOUCH_STATE_PRESS ? longPressRunnable : pendingPress);
						}
					}
					break;
				default :
					break;
			}
			touch = !isTouchScrollEnabled() || scrollController.handleTouch(event, action);
		}

		return touch;
	}

	/**
	 * Unpresses the item and sends it a CANCEL copy of the event, or a fresh CANCEL at (0,0) when
	 * event is null. The copy is recycled after dispatch, so the caller's event is untouched. Then
	 * the pending press runnable is dropped and the view is forgotten.
	 */
	private void cancelPress(MotionEvent event) {
		if (pressedView != null) {
			if (pressedView.isPressed()) {
				pressedView.setPressed(false);
			}
			MotionEvent cancelEvent;
			if (event != null) {
				cancelEvent = MotionEvent.obtain(event);
			} else {
				cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_CANCEL, 0, 0, 0);
			}
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			pressedView.dispatchTouchEvent(cancelEvent);
			cancelEvent.recycle();

			GLContentView.removeCallback(touchState == TOUCH_STATE_PRESS ? longPressRunnable : pendingPress);
			pressedView = null;
		}
	}

	/**
	 * Delivers the event to the pressed item as received, without the offset that dispatchToItem
	 * applies. It then moves the highlight to the first child and selects index 0.
	 */
	private void finishPress(MotionEvent event) {
		if (pressedView != null) {
			if (pressedView.isPressed()) {
				pressedView.setPressed(false);
			}
			pressedView.dispatchTouchEvent(event);
			pressedView = null;
		}
		GLView child = getChildAt(0);

		updateHighlight(child);
		setSelection(0);
	}

	/** Hands a touch on to an item, in the item's own coordinates; true if the item or a part of it took it. */
	boolean dispatchToItem(GLView item, MotionEvent event) {
		MotionEvent local = MotionEvent.obtain(event);
		// Example: an item at left 200, with scrollX 0, sees a touch at x 250 as x 50.
		local.offsetLocation(getScrollX() - item.getLeft(), getScrollY() - item.getTop());
		boolean taken = item.dispatchTouchEvent(local);
		local.recycle();
		return taken;
	}

	/**
	 * Acts only when something is selected, and leaves highlightRect empty.
	 */
	void clearSelection() {
		if (mSelectedPosition != -1) {
			setSelection(-1);
			highlightRect.setEmpty();
		}
	}

	/**
	 * Asks the adapter to create a view for the item at pos, under the same lock as
	 * obtainItemView. A negative or out-of-range pos, or no adapter, gives null.
	 */
	public GLView getItemView(int pos) {
		GLView ret = null;
		if (pos < 0 || adapter == null || pos >= adapter.getCount()) {
			return null;
		}
		synchronized (adapter) {
			ret = adapter.createView(adapter.getItem(pos));
		}
		return ret;
	}

	/**
	 * Returns true whenever the grid has children, after unpressing all of them and moving the
	 * highlight and selection to the first child.
	 */
	boolean clearPressedState() {
		boolean ret = false;
		if (getChildCount() > 0) {
			final int count = getChildCount();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					GLView child = getChildAt(i);
					if (child.isPressed()) {
						child.setPressed(false);
					}
				}
				GLView childPage = getChildAt(0);
				updateHighlight(childPage);
				ret = true;
				setSelection(0);
			}
		}
		return ret;
	}

	void updateHighlight(GLView child) {
		if (child != null) {
			highlightRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			setHighlightBounds(highlightRect.left, highlightRect.top, highlightRect.right, highlightRect.bottom);
			refreshDrawableState();
		}
	}

	/**
	 * Example: child bounds 10,20,110,120, with zero padding and scrollY 300, become
	 * 10,320,110,420, which is the rectangle shifted into scrolled content coordinates.
	 */
	private void setHighlightBounds(int left, int top, int right, int bottom) {
		// Make the highlight rectangle overlap the edges of the containing child
		// by the specified amounts.
		highlightRect.set(left - highlightPaddingLeft + getScrollX(), top - highlightPaddingTop + getScrollY(),
				right + highlightPaddingRight + getScrollX(), bottom + highlightPaddingBottom + getScrollY());
	}

	/**
	 * Padding added around the highlight rectangle. These values are applied to the left, top,
	 * right, and bottom offsets of the rectangle.
	 */
	int highlightPaddingLeft = 0;
	int highlightPaddingTop = 0;
	int highlightPaddingRight = 0;
	int highlightPaddingBottom = 0;

	/**
	 * The highlight rectangle
	 */
	Rect highlightRect = new Rect();

	protected int getLongPressTimeout() {
		return ViewConfiguration.getLongPressTimeout();
	}

	/**
	 * Position of the pressed item, from getPositionForView, handed to the click runnable; it is
	 * set to -1 on each UP that reaches the reset.
	 */
	int pressedPosition;

	/**
	 * Passes a long press to the item long click listener
	 *
	 * @param view
	 *            The view that was long pressed
	 * @param longPressPosition
	 *            The position that was long pressed
	 * @param longId
	 *            The ID of the item that was long pressed
	 * @return True if the long press was handled
	 */
	synchronized boolean performLongClick(GLView view, int longPressPosition, long longId) {
		boolean handled = false;
		// A long press that arrives after the gesture has turned into a scroll is ignored.
		if (touchState == TOUCH_STATE_SCROLL) {
			return handled;
		}
		// Setting the flag first makes the next touch event be swallowed. cancelPress sends the
		// item a cancel built from the saved DOWN, which is then recycled and dropped.
		longPressHandled = true;
		cancelPress(downEvent);
		if (downEvent != null) {
			downEvent.recycle();
		}
		downEvent = null;

		if (getOnItemLongClickListener() != null) {
			handled = getOnItemLongClickListener().onItemLongClick(this, view, longPressPosition, longId);
		}

		if (handled) {
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}
		return handled;
	}

	/**
	 * Copy of the last DOWN on an item. The grid owns it and recycles it when it is replaced or
	 * after a long click.
	 */
	private MotionEvent downEvent;

	public abstract GridAdapter createAdapter(Context mContext, List<?> data);

	public abstract void onItemLocated(GLView selectedView, int position, int[] xy);
	public abstract void onEditModeChanged(boolean inEditMode);
	public abstract void onBindComplete();
	protected abstract void onRecycle();

	protected void onPrepareLayout() {

	}

	/**
	 * Runs the action that scrollToPage stored for the end of a page scroll, then clears it so it
	 * runs at most once.
	 */
	protected void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	public int[] getWindowLocation() {
		final int[] appWidgetOffset = new int[2];
		AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(this, appWidgetOffset);
		return appWidgetOffset;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// All children are detached before the controller recomputes for the new size.
		detachAllViewsFromParent();
		scrollController.onGridSizeChanged(w, h);
	}

	@Override
	public void computeScroll() {
		scrollController.computeScroll();
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// Drawing is left entirely to the controller; the base class's child drawing is not
		// called.
		scrollController.draw(canvas);
	}

	public void setGridListener(GLViewListener view) {
		gridListener = view;
	}

	@Override
	public boolean addViewInLayout(GLView child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	public boolean drawChild(GLCanvas canvas, GLView child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

	public void setIndicator(GLView indicator) {
		scrollController.setIndicator(indicator);
		// A GLDesktopIndicator also reports back to the controller, which becomes its indicator
		// listener.
		if (indicator != null && indicator instanceof GLDesktopIndicator) {
			GLDesktopIndicator di = (GLDesktopIndicator) indicator;
			di.setIndicatorListener(scrollController);
		}
	}

	/**
	 * Cleans up and drops the adapter, refreshes the controller, then binds null, which clears
	 * recycled views and requests a layout. The grid listener set by the old adapter stays in
	 * place.
	 */
	public void releaseAdapter() {
		if (adapter != null) {
			adapter.cleanup();
			adapter = null;
		}
		if (scrollController != null) {
			scrollController.refresh();
		}
		this.bindAdapter(adapter);
	}

	@Override
	public void attachViewToParent(GLView child, int index, ViewGroup.LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public int getItemCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	public synchronized void setItems(List data) {
		// The subclass creates an adapter only when none is bound. An existing adapter gets the
		// new items and is bound again, which clears recycled views.
		if (adapter == null) {
			this.adapter = createAdapter(mContext, data);
		}
		if (adapter != null) {
			adapter.setItems(data);
			this.bindAdapter(adapter);
		}
	}

	protected boolean isTouchScrollEnabled() {
		return true;
	}

	public void setLayoutColumnCount(int i) {
		scrollController.setColumnCount(i);
	}

	public void setLayoutRowCount(int i) {
		scrollController.setRowCount(i);
	}

	private int maxChildCount = Integer.MAX_VALUE;

	protected int getPageLastPosition() {
		// Example: with 4 columns and last row 4, endIndex is 5*4-1 = 19, cut to 12 when only 13
		// children are attached.
		int endRow = scrollController.getPageLastRow() + 1;
		int endIndex = endRow * columnCount - 1;
		int childCount = getChildCount();
		if (endIndex >= childCount) {
			endIndex = childCount - 1;
		}
		return endIndex;
	}

	protected int getPageFirstPosition() {
		int firstRow = scrollController.getPageFirstRow();
		// Example: first row 5 with 4 columns gives position 20.
		return firstRow * columnCount;
	}

	protected int getAdjacentPageIndex(boolean isNext) {
		return scrollController.getPositionForDirection(isNext);
	}

	public ArrayList<GLView> getCurrentPageViews() {
		// These casts require scrollController to be a GridLayoutHelper. Missing screen views
		// throw only when screens exist; with no screens, null is returned.
		int currentPage = ((GridLayoutHelper) scrollController).getCurrentScreen();
		ArrayList<GLView> views = ((GridLayoutHelper) scrollController).getScreenViews(currentPage);
		if (views == null) {
			if (((GridLayoutHelper) scrollController).getScreenCount() != 0) {
				throw new IllegalArgumentException("Get the current screen is:" + currentPage + " current total screen is:"
						+ ((GridLayoutHelper) scrollController).getScreenCount());
			}
		}
		return views;
	}

	public int getMaxChildCount() {
		return maxChildCount;
	}

	protected int pageSize = 5;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	protected void doCleanup() {
		if (adapter != null) {
			adapter.cleanup();
		}
		super.doCleanup();
	}

	public void scrollToPage(final int index, final int duration, Runnable action) {
		if (scrollController == null) {
			return;
		}
		// When the grid is already on the page, the action runs now. Otherwise it replaces any
		// earlier pending action until runPendingAction runs it. A null controller drops the
		// action.
		if (((GridLayoutHelper) scrollController).getCurrentScreen() == index) {
			if (action != null) {
				action.run();
			}
		} else {
			scrollController.scrollToPage(index, duration);
			pendingAction = action;
		}
	}

	public void setCurrentPage(int index, boolean notify) {
		scrollController.showPage(index, notify);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		int cellIndex;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}

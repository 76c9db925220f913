package com.evrotia.golauncher.scroller;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;

/**
 * Pages laid side by side with a gap, the current one centred (the screen-edit cards). In circular
 * mode the row wraps round: scrolling past the last page shows the first again. The scroll is kept
 * as the host view's scrollX, so touches reach the page under the finger; draw() puts each page in
 * view at its place in the row.
 */
public class LoopPageScroller extends PageScroller {
	private static final int DEFAULT_DURATION = 400;

	private final ScrollListener host;
	private boolean circular;
	private boolean scrollEnabled = true;
	private boolean overshoot = true;
	private boolean drawing = true;
	private Interpolator interpolator = new DecelerateInterpolator(1.5f);
	private int pageCount;
	private int pageWidth;
	private int pageHeight;
	private int spacing;
	private int centerOffset;
	private int currentPage;
	private int targetPage;
	private float scroll;
	private float startScroll;
	private long startTime;
	private int animDuration;
	private boolean finished = true;
	private float lastX;
	private float velocity;
	private VelocityTracker tracker;

	public LoopPageScroller(Context context, ScrollListener host) {
		super(context, host);
		this.host = host;
	}

	public void setCircular(boolean circular) {
		this.circular = circular;
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	/** Without overshoot, a non-circular row cannot be pulled past its ends. */
	public void setOvershootEnabled(boolean enabled) {
		overshoot = enabled;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setPageSpacing(int spacing) {
		this.spacing = spacing;
		gap = spacing;
	}

	/** Room left of the first page's gap, so the current page sits centred. */
	public void setCenterOffset(int offset) {
		centerOffset = offset;
	}

	public void setPageCount(int count) {
		pageCount = count;
	}

	@Override
	public void setSize(int w, int h) {
		pageWidth = w;
		pageHeight = h;
		setScroll(currentPage * step());
	}

	public void setDrawing(boolean drawing) {
		this.drawing = drawing;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public int getCurrentScreen() {
		return currentPage;
	}

	@Override
	public int getPageSize() {
		return pageWidth;
	}

	@Override
	public int getPageWidth() {
		return pageWidth;
	}

	@Override
	public int getPageHeight() {
		return pageHeight;
	}

	@Override
	public int getScrollOffset() {
		return (int) scroll;
	}

	@Override
	public int getScrollDelta() {
		return (int) scroll - currentPage * step();
	}

	/** The page a running scroll heads for, else the current one. */
	public int getTargetPage() {
		return finished ? currentPage : wrap(targetPage);
	}

	/** Horizontal speed of the finger at its release, pixels a second; positive when moving right. */
	public float getVelocity() {
		return velocity;
	}

	/** Pixels a fling travels for one page. */
	public float getDeceleration() {
		return Math.max(1, step());
	}

	public float getZoom() {
		return 1f;
	}

	public float getOffset() {
		return scroll;
	}

	/** Where, from the row's left, the current page stands at rest. */
	public int getLoopOffset() {
		return centerOffset + spacing;
	}

	/** The page at the left of the two in view. */
	public int getLeftScreen() {
		int page = (int) Math.floor(scroll / Math.max(1, step()));
		return circular ? wrap(page) : page;
	}

	@Override
	public int getLeftIndex() {
		return getLeftScreen();
	}

	@Override
	public int getRightIndex() {
		int page = (int) Math.floor(scroll / Math.max(1, step())) + 1;
		return circular ? wrap(page) : page;
	}

	/** How far, in pixels, page stands right of the place where the current page rests. */
	public int getScreenProgress(int page) {
		float d = page * step() - scroll;
		if (circular && pageCount > 0) {
			float row = pageCount * step();
			d -= Math.round(d / row) * row;
		}
		return (int) d;
	}

	/** Where, from the view's left, page stands. */
	public int getScreenPosition(int page) {
		return getLoopOffset() + getScreenProgress(page);
	}

	public int getScrollPosition() {
		return (int) scroll;
	}

	/** Moves the row to percent (0 to 100) of the way from the first page to the last. */
	public void setOffset(float percent) {
		if (pageCount > 1) {
			finished = true;
			setScroll(percent / 100f * (pageCount - 1) * step());
			changePage(Math.round(scroll / Math.max(1, step())));
			host.redraw();
		}
	}

	/** Jumps to a page without animating; setCurrentPage is the same before the first layout. */
	public void snapToPage(int page) {
		finished = true;
		changePage(wrap(page));
		setScroll(currentPage * step());
		host.redraw();
	}

	public void setCurrentPage(int page) {
		snapToPage(page);
	}

	/**
	 * Scrolls to page over duration ms (-1: the default), cutting a running scroll short. In
	 * circular mode a page past either end is reached by going on round the row.
	 */
	public void scrollTo(int page, int duration, boolean immediately) {
		if (pageCount == 0) {
			return;
		}
		if (!circular) {
			page = Math.max(0, Math.min(page, pageCount - 1));
		}
		if (finished) {
			if (effector != null) {
				// The effector takes the effect this switch runs.
				effector.onScrollStart();
			}
			host.onScrollStart();
		}
		targetPage = page;
		startScroll = scroll;
		animDuration = duration >= 0 ? duration : DEFAULT_DURATION;
		startTime = SystemClock.uptimeMillis();
		finished = false;
		host.redraw();
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public boolean computeScrollOffset() {
		if (finished) {
			return false;
		}
		float end = targetPage * step();
		float t = animDuration <= 0 ? 1f
				: (SystemClock.uptimeMillis() - startTime) / (float) animDuration;
		if (t >= 1f) {
			finished = true;
			changePage(wrap(targetPage));
			// A page reached by going round is shown from its place in the row.
			setScroll(currentPage * step());
			host.onScrollStateChanged(0);
		} else {
			setScroll(startScroll + (end - startScroll) * interpolator.getInterpolation(t));
		}
		host.redraw();
		return true;
	}

	/** The finger's moves scroll the row; at its release the nearest page is settled on. */
	public boolean handleTouch(MotionEvent ev, int action) {
		if (!scrollEnabled || pageCount == 0) {
			return false;
		}
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(ev);
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			finished = true;
			lastX = ev.getX();
			velocity = 0;
			break;
		case MotionEvent.ACTION_MOVE: {
			float next = scroll + lastX - ev.getX();
			lastX = ev.getX();
			if (!circular && !overshoot) {
				next = Math.max(0, Math.min(next, (pageCount - 1) * step()));
			}
			setScroll(next);
			host.redraw();
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracker.computeCurrentVelocity(1000);
			velocity = tracker.getXVelocity();
			tracker.recycle();
			tracker = null;
			scrollTo(Math.round(scroll / Math.max(1, step())), -1, true);
			// The host may replace that settle with a fling.
			host.onScrollEnd();
			break;
		}
		return true;
	}

	/** Draws the pages in view through the effector, or each moved to its place in the row. */
	public void draw(GLCanvas canvas) {
		int step = step();
		if (!drawing || pageCount == 0 || step == 0 || effector != null && effector.draw(canvas)) {
			return;
		}
		int left = centerOffset + spacing;
		int width = host instanceof GLView ? ((GLView) host).getWidth() : step;
		int first = (int) Math.floor((scroll - left) / step) - 1;
		int last = (int) Math.ceil((scroll + width - left) / step);
		for (int p = first; p <= last; p++) {
			int index = circular ? wrap(p) : p;
			if (index < 0 || index >= pageCount) {
				continue;
			}
			int save = canvas.save();
			canvas.translate(left + p * step, 0);
			host.drawScreen(canvas, index);
			canvas.restoreToCount(save);
		}
	}

	private int step() {
		return pageWidth + spacing;
	}

	private int wrap(int page) {
		return pageCount == 0 ? 0 : ((page % pageCount) + pageCount) % pageCount;
	}

	private void setScroll(float value) {
		scroll = value;
		if (host instanceof GLView) {
			((GLView) host).scrollTo((int) value, 0);
		}
		int step = step();
		if (step > 0) {
			int page = (int) Math.floor(value / step);
			host.onScrollProgress(page, (int) (value - page * step));
		}
	}

	private void changePage(int page) {
		int old = currentPage;
		currentPage = page;
		if (old != page) {
			host.onScreenChanged(page, old);
		}
	}
}

/*
 * Hosts a desktop page indicator that shows either a dot row or a slider as its only child: the
 * slider when the page count exceeds sliderThreshold, the dots otherwise. Page count, scroll
 * offset and current page arrive through setPageCount, setScrollPosition and setCurrentPage, or
 * bundled through dispatchUpdate, and are forwarded to the current child. With autoHide and
 * autoShow on, each scroll or page update makes the view visible and reschedules hideTask 600 ms
 * later. onAnimationEnd makes the view invisible. Drawing bypasses normal child dispatch so the
 * child can be shifted by scrollOffset and faded by alpha.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.R;

public class GLDesktopIndicator extends GLViewGroup implements AnimationListener {
	private int visibleMode = 1;
	protected GLDotIndicator dotIndicator;
	protected GLIndicator indicator;
	protected int pageCount = 0;
	protected int currentPage = 0;
	private Handler handler = new Handler();
	private int selectedRes = R.drawable.scrollscreen_single_c;
	private int normalRes = R.drawable.scrollscreen_single_n;
	/**
	 * Pages above this count switch to the slider; with the default 12, 12 pages still show dots
	 * and 13 show the slider.
	 */
	protected int sliderThreshold = 12;
	private GLSliderIndicator sliderIndicator;
	private int sidePadding;
	Animation animation;
	private boolean autoHide = false;
	/**
	 * Separate from view visibility: setVisible only toggles this flag, and dispatchDraw draws
	 * nothing while it is false.
	 */
	private boolean visibleFlag = true;
	private boolean autoShow = true;
	private int alpha = 255;
	
	protected int indicatorHeight; 
	private int sliderHeight;
	/**
	 * Horizontal translation applied to the child in dispatchDraw; setScrollOffset keeps it zero
	 * or positive.
	 */
	private int scrollOffset;

	public GLDesktopIndicator(Context context) {
		super(context);
		initialize(context);
	}
	
	public GLDesktopIndicator(Context context, int threshold) {
		super(context);
		this.sliderThreshold = threshold;
		initialize(context);
	}

	public GLDesktopIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public GLDesktopIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		Resources res = getResources();
		indicatorHeight = res.getDimensionPixelSize(R.dimen.indicator_height);
		sliderHeight = res.getDimensionPixelSize(R.dimen.slider_indicator_height);

		dotIndicator = new GLDotIndicator(context);
		dotIndicator.setDotDrawableIds(normalRes, selectedRes);
		dotIndicator.setCountAndIndex(pageCount, currentPage);
		sliderIndicator = new GLSliderIndicator(context);
		sliderIndicator.setDrawableRes(R.drawable.slider_indicator_bg, R.drawable.slider_indicator_slider);
		refreshDrawables();
		
		if (isSliderMode()) {
			addView(sliderIndicator);
		} else {
			addView(dotIndicator);
		}
	}
	
	public void setSliderHeight(int height) {
		sliderHeight = height;
	}
	
	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
	}
	

	public void setSidePadding(int padding) {
		sidePadding = padding;
		sliderIndicator.setSidePadding(sidePadding);
	}

	public void setDrawableIds(int idNormal, int idSelected) {
		selectedRes = idSelected;
		normalRes = idNormal;
		// Storing the ids on the dot indicator means a later rebuild reloads these drawables
		// instead of its defaults.
		if (dotIndicator != null) {
			dotIndicator.setResIds(selectedRes, normalRes);
			dotIndicator.setDotDrawableIds(selectedRes, normalRes);
		}
	}	
	
	/**
	 * Each call leaves the new child as the only one, so the other mode's view is detached rather
	 * than hidden; the indicator field follows the child when it is a GLIndicator, and a null
	 * child is ignored.
	 */
	@Override
	public void addView(GLView child) {
		if (child != null) {
			if (child instanceof GLIndicator) {
				indicator = (GLIndicator) child;
			}
			removeAllViews();
			super.addView(child);
		}
	}

	/**
	 * Acts only when the count changes; the child is re-added by mode even if the mode stays the
	 * same. With threshold 12, going from 10 to 15 pages swaps dots for the slider and
	 * setCount(15) goes to the view held in indicator.
	 */
	public void setPageCount(int N) {
		if (N != this.pageCount) {
			this.pageCount = N;
			if (pageCount > sliderThreshold) {
				addView(sliderIndicator);
			} else {
				addView(dotIndicator);
			}
			if (indicator != null) {
				indicator.setCount(N);
			}
		}
	}

    // what: 0 = total page count, 1 = scroll offset, 2 = current page
    public void dispatchUpdate(int what, Bundle data) {
    	if (what == 0) {
    		setPageCount(data.getInt("total"));
    	} else if (what == 1) {
    		final int offset = data.getInt("offset");
    		// Scales the raw offset to the padded track, multiplying before dividing to keep
    		// integer precision: on a 1080 px screen with sidePadding 40, offset 1080 becomes 1080
    		// * 1000 / 1080 = 1000.
    		final int translatedX = offset * (DeviceUtils.getScreenWidth() - sidePadding * 2) / DeviceUtils.getScreenWidth();
    		setScrollPosition(translatedX);
    	} else if (what == 2) {
    		final int current = data.getInt("current");
    		setCurrentPage(current);
    	}
	}
    
    /**
     * Height is forced to exactly sliderHeight in slider mode or indicatorHeight otherwise,
     * whatever the parent asked; the width spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int height = 0;
    	if (isSliderMode()) {
    		height = sliderHeight;
    	} else {
    		height = indicatorHeight;
    	}
    	indicator.measure(getWidth(), height);
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
    
    public void setDotLayoutMode(int layoutMode) {
    	if (dotIndicator != null) {
    		dotIndicator.setLayoutMode(layoutMode);
    	}
    }
    
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (isSliderMode()) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			indicator.measure(getWidth(), sliderHeight);
			indicator.setLayoutParams(params);
			indicator.layout(0, 0, getWidth(), sliderHeight);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			indicator.measure(getWidth(), indicatorHeight);
			indicator.setLayoutParams(params);
			indicator.layout(0, 0, getWidth(), indicatorHeight);
		}
	}

	/**
	 * Nothing happens when x equals the child's offset, so identical updates neither redraw nor
	 * restart the hide timer. Otherwise the pending hide is cancelled, and with autoHide and
	 * autoShow on it is rescheduled 600 ms out, keeping the indicator up while scrolling
	 * continues.
	 */
	public void setScrollPosition(int x) {
		if (indicator != null && x != indicator.offset) {
			indicator.setOffset(x);
			indicator.postInvalidate();
			handler.removeCallbacks(hideTask);	
			if (autoHide && autoShow) {
				setVisibility(VISIBLE);
				handler.postDelayed(hideTask, 600);
			}
		}
	}
	
	/**
	 * Selection reaches the child only in dot mode and for non-negative positions; the slider
	 * never receives the page index here.
	 */
	protected void updateSelected(int position) {
		if (indicator != null
				&& pageCount <= sliderThreshold
				&& position >= 0) {
			indicator.setCurrentIndex(position);
		}
	}

	public void setCurrentPage(int position) {
		setVisibility(VISIBLE);
		updateSelected(position);
		handler.removeCallbacks(hideTask);
		if (autoHide && autoShow) {
			setVisibility(VISIBLE);
			handler.postDelayed(hideTask, 600);
		}
		if (position >= 0) {
			currentPage = position;
			postInvalidate();
		}
	}

	/**
	 * Unlike setCurrentPage, this forwards the page in either mode and changes visibility only
	 * when autoHide and autoShow are both on.
	 */
	public void setCurrentPageSilently(int page) {
		if (indicator != null && page >= 0) {
			indicator.setCurrentIndex(page);
		}
		
		handler.removeCallbacks(hideTask);
		if (autoHide && autoShow) {
			setVisibility(VISIBLE);
			handler.postDelayed(hideTask, 600);
		}

		if (page >= 0) {
			currentPage = page;
			postInvalidate();
		}
	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
		if (autoHide) {
			setVisibility(INVISIBLE);
		} else {
			setVisibility(VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	/**
	 * Every post of this task is preceded by removeCallbacks, so at most one hide is pending on
	 * handler.
	 */
	private Runnable hideTask = new FadeOutRunnable(this);
	@Override
	public void onAnimationProcessing(Animation animation, float interpolatedTime) {
		
	}
	
	/**
	 * When visibleFlag is set, this cancels any pending hide, but makes the view visible only with
	 * autoHide off; an auto-hiding indicator waits for the next update.
	 */
	public void show() {
		autoShow = true;
		if (visibleFlag) {
			if (!autoHide) {
				setVisibility(VISIBLE);
			}
			handler.removeCallbacks(hideTask);
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		if (visibleFlag != visible) {
			visibleFlag = visible;
			invalidate();
		}
	}
	
	public boolean isIndicatorVisible() {
		return visibleFlag;
	}
	
	/**
	 * Computes max(0, screenWidth - offset): on a 1080 px screen an offset of 800 shifts the
	 * indicator right by 280 px, and any offset of 1080 or more gives 0. Redraws only on change.
	 */
	public void setScrollOffset(int offset) {
		final int screenWidth = DisplayMetricsUtil.getScreenWidth(getContext());
		int temp = offset - screenWidth;
		if (temp > 0 ) {
			temp = 0;
		}
		temp = -temp;
		if (scrollOffset != temp) {
			scrollOffset = temp;
			invalidate();
		}
	}
	
	/**
	 * The child is drawn directly rather than through the group so translation and alpha apply to
	 * it alone; nothing is drawn unless visibleFlag is set, the view is VISIBLE and a child
	 * exists.
	 */
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		final int viewVisible = getVisibility();
		if (visibleFlag && viewVisible == VISIBLE && indicator != null) {
			canvas.save();
			canvas.translate(scrollOffset, 0);
			canvas.multiplyAlpha(alpha);
			indicator.draw(canvas);
			canvas.restore();
		}
	}

	private boolean isSliderMode() {
		return pageCount > sliderThreshold;
	}

	public void refreshDrawables() {
		dotIndicator.rebuild();
		sliderIndicator.setDrawableRes(R.drawable.slider_indicator_bg, R.drawable.slider_indicator_slider);
	}
	
	public void setIndicatorListener(IndicatorListener listener) {
		if (dotIndicator != null) {
			dotIndicator.setListener(listener);
		}
		if (sliderIndicator != null) {
			sliderIndicator.setListener(listener);
		}
	}

	/**
	 * Only the current child's flag changes; after setPageCount swaps modes, the newly attached
	 * child keeps its own flag.
	 */
	public void setTouchEnabled(boolean enable) {
		if (indicator != null) {
			indicator.touchEnabled = enable;
		}
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !indicator.touchEnabled ? true : super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Alpha 0 hides the view and disables touch, values above 200 re-enable touch, and 1 to 200
	 * show the view but leave touch as it was. The stored value takes effect in the next
	 * dispatchDraw.
	 */
	@Override
	public void setAlpha(int alpha) {
		int visibility = VISIBLE;
		if (alpha == 0) {
			visibility = INVISIBLE;
			setTouchEnabled(false);
		} else if (alpha > 200) {
			setTouchEnabled(true);
		}
		
		if (getVisibility() != visibility) {
			setVisibility(visibility);
		}
		indicator.postInvalidate();
		this.alpha = alpha;
	}
	
	public GLIndicator getIndicator() {
		return indicator;
	}
	
	public void setDotSelected(int index, boolean state) {
		if (dotIndicator != null) {
			dotIndicator.setSelected(index, state);
		}
	}
}

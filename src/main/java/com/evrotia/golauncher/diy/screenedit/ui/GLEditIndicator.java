/*
 * A page indicator for the edit screen built on GLDesktopIndicator. A number indicator is created
 * up front alongside the inherited dot indicator. setPageCount adds the number indicator when the
 * count exceeds sliderThreshold and adds the dots otherwise. updateSelected passes the page to
 * whichever indicator is active: zero-based for dots and one-based for the number. doCleanup also
 * releases the number indicator.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;
import com.evrotia.golauncher.common.indicator.gl.GLDotIndicator;
import com.evrotia.golauncher.common.indicator.gl.GLNumberIndicator;

/**
 * 桌面滑动指示器
 * 
 */
public class GLEditIndicator extends GLDesktopIndicator {
	protected GLNumberIndicator numberIndicator;

	public GLEditIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public GLEditIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public GLEditIndicator(Context context) {
		super(context);
		initialize(context);
	}

	/**
	 * Called from every constructor, so numberIndicator exists before any setPageCount call; dot 0
	 * starts out selected.
	 */
	private void initialize(Context context) {
		numberIndicator = new GLNumberIndicator(context);
		setDotSelected(0, true);
	}

	@Override
	public void setPageCount(int count) {
		// A repeated count changes nothing, so a child is added only when the count changes. For
		// example, if sliderThreshold were 9, a count of 12 would add numberIndicator and a count
		// of 5 would add dotIndicator.
		if (count != pageCount) {
			pageCount = count;
			if (pageCount > sliderThreshold) {
				addView(numberIndicator);
			} else {
				addView(dotIndicator);
			}
			if (indicator != null) {
				indicator.setCount(count);
			}
		}
	}

	@Override
	protected void updateSelected(int realPage) {
		if (indicator != null) {
			if (pageCount <= sliderThreshold && realPage >= 0
					&& indicator instanceof GLDotIndicator) {
				indicator.setCurrentIndex(realPage);
			} else if (pageCount > sliderThreshold && realPage >= 0
					&& indicator instanceof GLNumberIndicator) {
				indicator.setCurrentIndex(realPage + 1);
			}
		}
	}

	@Override
	public void doCleanup() {
		super.doCleanup();

		// The null check and the reset to null make a second cleanup call do nothing.
		if (numberIndicator != null) {
			numberIndicator.cleanup();
			numberIndicator = null;
		}
	}
}

/*
 * Shows the page as current / total with three shadowed text views side by side. setCount and
 * setCurrentIndex only store numbers; the views get them in updateText, which onLayout calls, so
 * new values appear after the next layout or a direct updateText call. The group is centred
 * horizontally and each view vertically.
 */
package com.evrotia.golauncher.common.indicator.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.socialscreen.R;

public class GLNumberIndicator extends GLIndicator {
	private int totalNum;
	private int currentNum;

	private ShadowTextView currentView;
	private ShadowTextView totalView;
	private ShadowTextView separatorView;

	private int separatorSpacing;

	public GLNumberIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public GLNumberIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GLNumberIndicator(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		final int textColor = context.getResources().getColor(R.color.shadow_text_color);
		final float textSize = ScreenMetrics.scaleToPx(getResources().getDimensionPixelSize(R.dimen.indicator_text_size));

		currentView = new ShadowTextView(context);
		currentView.setTextSize(textSize);
		currentView.setTextColor(textColor);
		addView(currentView);

		totalView = new ShadowTextView(context);
		totalView.setTextSize(textSize);
		totalView.setTextColor(textColor);
		addView(totalView);

		separatorView = new ShadowTextView(context);
		separatorView.setTextSize(textSize);
		separatorView.setTextColor(textColor);
		separatorView.setText("/");
		addView(separatorView);

		separatorSpacing = (int) getResources().getDimension(R.dimen.indicator_number_spacing);
	}

	/**
	 * Child views are cleaned up before the base cleanup drops the listener.
	 */
	@Override
	public void doCleanup() {
		currentView.cleanup();
		totalView.cleanup();
		separatorView.cleanup();
		super.doCleanup();
	}
	
	@Override
	public void setCount(int count) {
		totalNum = count;
	}

	@Override
	public void setCurrentIndex(int now) {
		currentNum = now;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		Log.d("indicator", "onLayout mTotalNum= " + totalNum + " mCurrentNum= " + currentNum);
		updateText();

		// A spec of 0 is UNSPECIFIED with size 0, so each view measures to its natural text size.
		currentView.measure(0, 0);
		totalView.measure(0, 0);
		separatorView.measure(0, 0);

		// Adds separatorSpacing on both sides of the slash: widths 20, 10 and 20 with spacing 4
		// give 58, so in a 200 px view the current number starts at 71, the slash at 95 and the
		// total at 109.
		int width = currentView.getMeasuredWidth() + separatorView.getMeasuredWidth()
				+ totalView.getMeasuredWidth() + separatorSpacing * 2;
		int dx = (r - l - width) / 2;
		int dy = (b - t - currentView.getMeasuredHeight()) / 2;
		currentView.layout(dx, dy, dx + currentView.getMeasuredWidth(), dy
				+ currentView.getMeasuredHeight());

		dx = dx + (currentView.getMeasuredWidth() + separatorSpacing);
		dy = (b - t - separatorView.getMeasuredHeight()) / 2;
		separatorView.layout(dx, dy, dx + separatorView.getMeasuredWidth(), dy
				+ separatorView.getMeasuredHeight());

		dx = dx + (separatorView.getMeasuredWidth() + separatorSpacing);
		dy = (b - t - totalView.getMeasuredHeight()) / 2;
		totalView.layout(dx, dy, dx + totalView.getMeasuredWidth(), dy + totalView.getMeasuredHeight());
	}

	public void updateText() {
		Log.d("indicator", "updateIndicator mTotalNum= " + totalNum + " mCurrentNum= " + currentNum);
		totalView.setText(totalNum + "");
		currentView.setText(currentNum + "");
	}
}

package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.go.gl.widget.GLImageView;

/**
 * Widget preview image of the screen-edit widget tabs. A preview width, when set, fixes the
 * measured width; while layout is disabled, layout requests are dropped so the parent keeps the
 * size it gave.
 */
public class GLWidgetPrevImg extends GLImageView {
	private int previewWidth = -1;
	private boolean layoutDisabled;

	public GLWidgetPrevImg(Context context) {
		super(context);
	}

	public GLWidgetPrevImg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPreviewWidth(int width) {
		previewWidth = width;
		requestLayout();
	}

	public void setLayoutDisabled(boolean disabled) {
		layoutDisabled = disabled;
	}

	@Override
	public void requestLayout() {
		if (!layoutDisabled) {
			super.requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (previewWidth > 0) {
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(previewWidth, View.MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

/*
 * A tile in the edit picker that can draw a check badge over its icon. The constructor loads the
 * checked and unchecked drawables, setChecked picks which one is current, and setBadgeVisible
 * turns badge drawing on or off. dispatchDraw draws the children first and then the badge, so the
 * badge sits on top; setter changes appear the next time the view draws.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.R;

public class GLEditIconView extends GLLinearLayout {
	protected Drawable selectedDrawable;
	protected Drawable normalDrawable;
	/**
	 * Starts as the unchecked drawable and is never null after construction, which drawBadge
	 * relies on.
	 */
	protected Drawable currentDrawable;

	protected boolean showBadge;

	private GLView anchorView;
	private GLImageView icon;

	public GLEditIconView(Context context) {
		this(context, null);
	}

	public GLEditIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = context.getResources();
		selectedDrawable = GLDrawable.getDrawable(r, R.drawable.svn_checked);
		normalDrawable = GLDrawable.getDrawable(r, R.drawable.svn_unchecked);
		currentDrawable = normalDrawable;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		icon = (GLImageView) findViewById(R.id.item_icon);
		anchorView = findViewById(R.id.badge_anchor);
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		if (showBadge) {
			drawBadge(canvas);
		}
	}

	/**
	 * The badge's left edge is the icon's layout width plus the anchor's left minus half the badge
	 * width. Its top is the anchor's top plus the icon's top minus a third of the badge height.
	 * For example, an icon width of 96, an anchor left of 10 and a 24 by 24 badge give left
	 * 96+10-12=94; with anchor top 0 and icon top 8, top is 0+8-8=0. The icon's params must be
	 * FrameLayout.LayoutParams with an explicit width, since MATCH_PARENT or WRAP_CONTENT would be
	 * used as a negative pixel value.
	 */
	public void drawBadge(GLCanvas canvas) {
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) icon.getLayoutParams();

		int basewidth = currentDrawable.getIntrinsicWidth();
		int baseheight = currentDrawable.getIntrinsicHeight();
		int left = p.width + anchorView.getLeft() - basewidth / 2;
		int top = anchorView.getTop() + icon.getTop() - baseheight / 3;

		// Saving and restoring to the count confines the translate to the badge, so later drawing
		// is not shifted.
		int save = canvas.save();
		{
			canvas.translate(left, top);
			canvas.drawDrawable(currentDrawable);
		}
		canvas.restoreToCount(save);
	}

	public void setChecked(boolean b) {
		if (b) {
			currentDrawable = selectedDrawable;
		} else {
			currentDrawable = normalDrawable;
		}
	}

	public void setBadgeVisible(boolean b) {
		this.showBadge = b;
	}
}
